package cn.miritra.yctone.base.titlebar;

/**
 * Older name of {@link com.miritra.base.titlebar.IBar}: a bar built by {@link ITitleBar}.
 */
public interface IBar extends com.miritra.base.titlebar.IBar {
}
