/*
 * Collects title bar settings through chained setters that each return this, then hands itself to
 * a new DefTitleBar from getTitleBar, whose applyParams reads these public fields. Zero ids and
 * colors and null views, text and listeners mean "not set" there. For each side a View takes
 * precedence over a layout id, and on the right a non-empty icon array replaces both, because the
 * bar applies them in that order and each step empties its container.
 */
package com.miritra.base.titlebar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.miritra.base.titlebar.base.BaseBarBuild;

public class DefBarBuild extends BaseBarBuild<DefTitleBar> {
    /**
     * Compared with 0 before use, so the fully transparent color 0 can never be set through the
     * builder.
     */
    public int mBgColor;
    public CharSequence mTitle;
    public View.OnClickListener mLeftClickListener;
    public int mLeftResId;
    // 添加左边按钮
    public int mLeftLayoutId;
    public View mLeftView;
    // 添加右边按钮
    public int mRightLayoutId;
    public View mRightView;
    /**
     * Paired with mRightResClicks by index; an icon with no listener at its index gets none.
     */
    public int[] mRightResIcons;
    public View.OnClickListener[] mRightResClicks;
    public CharSequence mRightText;
    public View.OnClickListener mRightTextClickListener;

    public DefBarBuild(Activity context) {
        super(context);
    }

    public DefBarBuild(Activity context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * Every call builds a fresh DefTitleBar from this builder rather than reusing one.
     */
    @Override
    public DefTitleBar getTitleBar() {
        return new DefTitleBar(this);
    }

    /**
     * 设置标题
     *
     * @param title
     * @return
     */
    public DefBarBuild setTitle(CharSequence title) {
        // The string concatenation stores a String; a null title becomes the text "null".
        this.mTitle = "" + title;
        return this;
    }

    /**
     * 设置背景颜色
     *
     * @param color
     * @return
     */
    public DefBarBuild setBgColor(int color) {
        this.mBgColor = color;
        return this;
    }

    /**
     * 设置右边文字
     *
     * @param rightText
     * @return
     */
    public DefBarBuild setRightText(CharSequence rightText) {
        mRightText = rightText;
        return this;
    }

    /**
     * 设置右边文字点击事件
     *
     * @param onClickListener
     * @return
     */
    public DefBarBuild setRightTextClick(View.OnClickListener onClickListener) {
        mRightTextClickListener = onClickListener;
        return this;
    }

    /**
     * 设置左边按钮的点击事件
     *
     * @param listener
     * @return
     */
    public DefBarBuild setLeftClick(View.OnClickListener listener) {
        mLeftClickListener = listener;
        return this;
    }

    /**
     * 添加左边按钮
     *
     * @param layoutId
     * @return
     */
    public DefBarBuild addLeftView(int layoutId) {
        mLeftLayoutId = layoutId;
        return this;
    }


    public DefBarBuild addLeftView(View view) {
        mLeftView = view;
        return this;
    }


    /**
     * 添加右边按钮
     *
     * @param rightViewId
     * @return
     */
    public DefBarBuild addRightView(int rightViewId) {
        this.mRightLayoutId = rightViewId;
        return this;
    }


    /**
     * 添加右边icon
     *
     * @param rightIcons
     * @return
     */
    public DefBarBuild addRightIcons(int[] rightIcons, View.OnClickListener... rightResClicks) {
        // Varargs lets callers list listeners inline, e.g. addRightIcons(new int[]{a, b}, l1, l2);
        // omitting them gives an empty array, so no icon gets a listener.
        this.mRightResIcons = rightIcons;
        this.mRightResClicks = rightResClicks;
        return this;
    }

    /**
     * 添加右边按钮
     *
     * @param rightView
     * @return
     */
    public DefBarBuild addRightView(View rightView) {
        this.mRightView = rightView;
        return this;
    }

    /**
     * 设置左边按钮icon
     *
     * @param leftIcon
     * @return
     */
    public DefBarBuild setLeftRes(int leftIcon) {
        mLeftResId = leftIcon;
        return this;
    }
}
