/*
 * Title bar setup hooks; ITitleBar's createTitleBar runs attachParent and then attachParams.
 */
package com.miritra.base.titlebar;

import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义bar必须实现{@link IBar#createTitleBar()}该方法
 */
public interface IBar {

    void createTitleBar();

    void attachParent();

    void attachParams(View titleBar, ViewGroup parent);
}
