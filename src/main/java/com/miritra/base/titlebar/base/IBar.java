/*
 * Declares a title bar's layout resource and the step that attaches it.
 */
package com.miritra.base.titlebar.base;

public interface IBar {

    /***
     * 标题布局id
     * return
     */
    int getBarLayoutId();

    /**
     * 应用标题栏
     */
    void apply();
}
