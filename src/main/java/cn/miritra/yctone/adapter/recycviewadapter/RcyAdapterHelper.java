package cn.miritra.yctone.adapter.recycviewadapter;

import java.util.List;

/**
 * One-layout RcyQuickAdapter taking the layout first.
 */
public abstract class RcyAdapterHelper<T> extends RcyQuickAdapter<T> {

    public RcyAdapterHelper(int layoutId, List<T> datas) {
        super(datas, layoutId);
    }
}
