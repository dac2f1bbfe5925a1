/*
 * Collects an activity, an optional parent view group, and per-view-id texts and click listeners,
 * then hands them to a title bar that a subclass supplies. build() fetches that bar and calls its
 * apply() before returning it, so texts and listeners must be set before build() to take effect.
 */
package com.miritra.base.titlebar.base;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseBarBuild<B extends BaseTitleBar> {
    public Activity mActivity;
    public ViewGroup mParent;

    /**
     * 设置text内容
     */
    public SparseArray<CharSequence> mTexts = new SparseArray<>();

    /***
     * 设置点击事件
     */
    public SparseArray<View.OnClickListener> mClicks = new SparseArray<>();

    /***
     * 标题
     * @param pParent  ；如果为null 则直接添加到当前的
     */
    public BaseBarBuild(Activity pActivity, ViewGroup pParent) {
        mParent = pParent;
        mActivity = pActivity;
    }

    public BaseBarBuild(Activity pActivity) {
        this(pActivity, null);
    }

    public B build() {
        B titleBar = getTitleBar();
        // A subclass may return null here; build() then skips apply() and returns null.
        if (titleBar != null) {
            titleBar.apply();
        }
        return titleBar;
    }

    public abstract B getTitleBar();

    /***
     * 控件的文本内容
     * @param pId
     * @param pValue
     */
    public void setText(int pId, CharSequence pValue) {
        // SparseArray.put replaces any earlier value for the same id, so the last call for an id
        // wins.
        mTexts.put(pId, pValue);
    }

    /***
     * 控件的点击事件
     * @param pId
     */
    public void setOnClickListener(int pId, View.OnClickListener pListener) {
        mClicks.put(pId, pListener);
    }
}
