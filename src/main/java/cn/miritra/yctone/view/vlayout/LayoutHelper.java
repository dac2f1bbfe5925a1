package cn.miritra.yctone.view.vlayout;

/**
 * Describes how the rows of one DelegateAdapter.Adapter are arranged by VirtualLayoutManager.
 */
public abstract class LayoutHelper {
}
