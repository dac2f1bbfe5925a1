/*
 * Builds and restyles the default title bar whose layout is layout_title_bar. applyParams copies a
 * DefBarBuild's collected settings onto views found by id, and the chained setters change the same
 * views later. Left, right and center slots are LinearLayout containers that each add method
 * empties first, so the last call for a slot wins. The style methods combine root and content
 * backgrounds with TitleBarUtil status bar calls, the wrapper's fitsSystemWindows flag and the
 * window background, choosing steps by SDK level.
 */
package com.miritra.base.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.miritra.base.R;
import com.miritra.base.titlebar.base.BaseTitleBar;
import com.miritra.track.aspect.ClickAspect;
import com.utils.ColorUtils;

public class DefTitleBar extends BaseTitleBar<DefBarBuild> {
    public DefTitleBar(DefBarBuild builder) {
        super(builder);
    }

    /**
     * Supplies the layout whose ids title_root, title_content, v_title_line and the m_bar_ views
     * every lookup in this class expects.
     */
    @Override
    public int getBarLayoutId() {
        return R.layout.layout_title_bar;
    }

    /**
     * Reads the builder field by field; each 0 or null field is skipped so the layout's default
     * stays. Order matters where the same view or container is touched twice, as noted below.
     */
    @Override
    public void applyParams(DefBarBuild builder) {
        //背景色
        if (builder.mBgColor != 0) {
            findViewById(R.id.title_root).setBackgroundColor(builder.mBgColor);
        }
        //左边的icon
        if (builder.mLeftResId != 0) {
            ((ImageView) findViewById(R.id.m_bar_iv_left)).setImageResource(builder.mLeftResId);
        }
        //默认返回事件点击
        setOnClickListener(R.id.m_bar_iv_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() sits inside try so the ClickAspect call in finally still runs if
                // finishing throws; with no activity on the builder the tap only reaches that
                // call.
                try {
                    if (builder.mActivity != null) {
                        builder.mActivity.finish();
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        //自定义返回事件点击
        if (builder.mLeftClickListener != null) {
            // Set after the default on the same view, so a caller's listener is the one left
            // attached and the activity is no longer finished on that tap.
            setOnClickListener(R.id.m_bar_iv_left, builder.mLeftClickListener);

        }
        // 左边的View
        addLeftView(builder.mLeftLayoutId);
        // Runs after the layout-id variant; each empties the left container first, so if both are
        // set only this View remains.
        addLeftView(builder.mLeftView);
        //右边的view
        addRightView(builder.mRightLayoutId);
        // Same order on the right, and addRightIcons then empties the container again, so a
        // non-empty icon array replaces either right view.
        addRightView(builder.mRightView);
        //右边的icon
        addRightIcons(builder.mRightResIcons, builder.mRightResClicks);
        //中间标题
        setText(R.id.m_bar_tv_title, builder.mTitle);
        //右边文字
        setText(R.id.m_bar_tv_right, builder.mRightText);
        //右边文字点击事件
        if (builder.mRightTextClickListener != null) {
            setOnClickListener(R.id.m_bar_tv_right, builder.mRightTextClickListener);

        }
    }


    public DefTitleBar setTitle(CharSequence title) {
        setText(R.id.m_bar_tv_title, title);
        return this;
    }

    public View getRootView() {
        return findViewById(R.id.title_root);
    }

    /**
     * 获取title文本控件
     *
     * @return
     */
    public TextView getTitleTextView() {
        TextView tv = findViewById(R.id.m_bar_tv_title);
        return tv;
    }

    /**
     * 设置标题文字颜色
     *
     * @param titleTextColor
     * @return
     */
    public DefTitleBar setTitleTextColor(int titleTextColor) {
        ((TextView) findViewById(R.id.m_bar_tv_title)).setTextColor(titleTextColor);
        return this;
    }

    /**
     * The size is in dp (COMPLEX_UNIT_DIP), so unlike sp it does not follow the system font scale.
     */
    public DefTitleBar setTitleTextSize(int titleTextSize) {
        ((TextView) findViewById(R.id.m_bar_tv_title)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
        return this;
    }

    public TextView getTitle() {
        return ((TextView) findViewById(R.id.m_bar_tv_title));
    }

    public DefTitleBar setTitle(int title) {
        setText(R.id.m_bar_tv_title, title);
        return this;
    }

    /**
     * Requires the title TextView's parent to be a RelativeLayout, otherwise the cast throws
     * ClassCastException; vertical padding is reset to 0 and the same dp value is converted for
     * left and right.
     */
    public DefTitleBar setTitleLeftRightPadding(int padding) {

        ((RelativeLayout) findViewById(R.id.m_bar_tv_title).getParent()).setPadding(
                dip2px(build.mActivity, padding),
                0,
                dip2px(build.mActivity, padding),
                0);
        return this;
    }

    public DefTitleBar setRightText(CharSequence rightText) {
        setText(R.id.m_bar_tv_right, rightText);
        return this;
    }

    public DefTitleBar setRightTextClick(View.OnClickListener rightTextClick) {
        setOnClickListener(R.id.m_bar_tv_right, rightTextClick);
        return this;
    }

    public View getLeftView() {
        return findViewById(R.id.m_bar_iv_left);
    }

    /**
     * Blanks the back icon and removes its listener, which also drops the finish() handler set in
     * applyParams; a layout without that view is left alone.
     */
    public DefTitleBar clearBackClick() {
        ImageView iv = findViewById(R.id.m_bar_iv_left);
        if (iv != null) {
            iv.setImageResource(android.R.color.transparent);
            iv.setOnClickListener(null);
        }
        return this;
    }

    public DefTitleBar setLeftImageResource(int res) {
        ImageView iv = findViewById(R.id.m_bar_iv_left);
        if (iv != null) {
            iv.setImageResource(res);
        }
        return this;
    }

    /**
     * setColorFilter(int) tints in SRC_ATOP mode, so every opaque pixel of the icon takes the
     * color while transparency is kept.
     */
    public DefTitleBar setLeftImageColor(int color) {
        ImageView iv = findViewById(R.id.m_bar_iv_left);
        if (iv != null) {
            iv.setColorFilter(color);
        }
        return this;
    }

    public DefTitleBar setLeftOnClickListener(View.OnClickListener leftClickListener) {
        ImageView iv = findViewById(R.id.m_bar_iv_left);
        if (iv != null) {
            iv.setOnClickListener(leftClickListener);
        }
        return this;
    }


    /**
     * Inflating with attachToRoot false resolves the layout's root params against the container
     * without adding it, so the single addView below does the adding; 0 is ignored.
     */
    public DefTitleBar addLeftView(int layoutId) {
        if (layoutId != 0) {
            LinearLayout llLeft = findViewById(R.id.m_bar_ll_left);
            llLeft.removeAllViews();
            View view = LayoutInflater.from(build.mActivity).inflate(layoutId, llLeft, false);
            llLeft.addView(view);
        }
        return this;
    }

    /**
     * A View that already has a parent makes addView throw IllegalStateException, so it must be
     * detached first; null is ignored.
     */
    public DefTitleBar addLeftView(View leftView) {
        if (leftView != null) {
            LinearLayout llLeft = findViewById(R.id.m_bar_ll_left);
            llLeft.removeAllViews();
            llLeft.addView(leftView);
        }
        return this;
    }

    /**
     * 添加右边按钮
     *
     * @param rightViewId
     * @return
     */
    public DefTitleBar addRightView(int rightViewId) {
        // Mirrors addLeftView(int) for the right container, replacing whatever icons or views it
        // held.
        if (rightViewId != 0) {
            LinearLayout llRight = findViewById(R.id.m_bar_ll_right);
            llRight.removeAllViews();
            View view = LayoutInflater.from(build.mActivity).inflate(rightViewId, llRight, false);
            llRight.addView(view);
        }
        return this;
    }

    /**
     * 添加右边按钮
     *
     * @param rightView
     * @return
     */
    public DefTitleBar addRightView(View rightView) {
        // Like addLeftView(View): replaces the right container's content, and the View must not
        // already have a parent.
        if (rightView != null) {
            LinearLayout llRight = findViewById(R.id.m_bar_ll_right);
            llRight.removeAllViews();
            llRight.addView(rightView);
        }
        return this;
    }

    /**
     * 设置标题背景色
     *
     * @param color
     * @return
     */
    public DefTitleBar setBgColor(@ColorInt int color) {
        findViewById(R.id.title_root).setBackgroundColor(color);
        return this;
    }

    /**
     * 设置标题背景
     *
     * @return
     */
    public DefTitleBar setBackgroundResource(@DrawableRes int resId) {
        findViewById(R.id.title_root).setBackgroundResource(resId);
        return this;
    }

    /**
     * 返回总的布局
     *
     * @return
     */
    public LinearLayout getLinearLayoutTitleRoot() {
        // The generic findViewById result is cast to LinearLayout, so title_root must be one in
        // the layout.
        return findViewById(R.id.title_root);
    }

    /**
     * 添加右边icon
     *
     * @param rightIcon
     * @return
     */
    public DefTitleBar addRightIcons(int rightIcon, View.OnClickListener onClickListener) {
        // Wraps one icon and listener into one-element arrays for the array version.
        return addRightIcons(new int[]{rightIcon}, new View.OnClickListener[]{onClickListener});
    }

    /**
     * 添加右边icon
     *
     * @param rightIcons
     * @return
     */
    public DefTitleBar addRightIcons(int[] rightIcons, View.OnClickListener[] onClickListener) {
        // A null or empty array returns without touching the container, so existing right content
        // stays; otherwise the container is emptied and one ImageView per icon is added in array
        // order.
        if (rightIcons != null && rightIcons.length > 0) {
            LinearLayout llRight = findViewById(R.id.m_bar_ll_right);
            llRight.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Converted once per call; at density 3.0 this is 5 * 3.0 + 0.5 = 15.5, so 15 px on
            // every side.
            int padding = dip2px(build.mActivity, 5);
            for (int i = 0; i < rightIcons.length; i++) {
                ImageView iv = new ImageView(build.mActivity);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageResource(rightIcons[i]);
                iv.setPadding(padding, padding, padding, padding);
                // Only the last icon gets 10 dp right padding instead of 5 dp; with a single icon
                // that icon is also the last.
                if (i == rightIcons.length - 1) {
                    // 最后的interval
                    iv.setPadding(padding, padding, dip2px(build.mActivity, 10), padding);
                }
                // Listeners pair with icons by index: with three icons and two listeners the third
                // gets none, and a null array leaves all of them without one.
                if (onClickListener != null && onClickListener.length > i) {
                    iv.setOnClickListener(onClickListener[i]);
                }
                llRight.addView(iv, params);
            }
        }
        return this;
    }


    /**
     * 获取右边的iconView
     *
     * @return
     */
    public View getRightView() {
        return findViewById(R.id.m_bar_ll_right);
    }


    /**
     * 获取右边的iconView
     *
     * @return
     */
    public View getRightChild() {
        // getChildAt returns null when the container is empty, so callers must check.
        View view = ((LinearLayout) findViewById(R.id.m_bar_ll_right)).getChildAt(0);
        return view;
    }

    /**
     * 获取右边的linearlayout布局，用于右边布局删除重新添加
     *
     * @return
     */
    public LinearLayout getRightContent() {
        // Not a plain getter: it removes every child of the right container before returning it,
        // so calling it discards icons or views added earlier.
        LinearLayout llRight = findViewById(R.id.m_bar_ll_right);
        llRight.removeAllViews();
        return llRight;
    }

    /**
     * Multiplies by screen density and adds 0.5 before the int cast, rounding positive results to
     * the nearest pixel, e.g. 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, so 14 px.
     */
    public static int dip2px(Context context, int dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5);
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for text it cannot parse; a null string or missing view changes
     * nothing.
     */
    public DefTitleBar setRightTextColor(String textColor) {
        TextView view = findViewById(R.id.m_bar_tv_right);
        if (view != null && textColor != null) {
            view.setTextColor(Color.parseColor(textColor));
        }
        return this;
    }


    /**
     * @param visibility {@link android.view.View}包含View.GONE,View.VISIBLE,View.INVISIBLE
     */
    public void setLineVisibility(int visibility) {
        findViewById(R.id.v_title_line).setVisibility(visibility);
    }


    public TextView getRightTextView() {
        return findViewById(R.id.m_bar_tv_right);
    }


    /**
     * Replaces the center container's content with the given View; null is ignored.
     */
    public DefTitleBar addTitleView(View view) {
        if (view != null) {
            LinearLayout llCenter = findViewById(R.id.m_bar_ll_title);
            llCenter.removeAllViews();
            llCenter.addView(view);
        }
        return this;
    }

    /**
     * 设置背景色
     *
     * @param color
     */
    public void setBackgroundColor(int color) {
        // Paints both the root and the content view, unlike setBgColor, which paints the root
        // only.
        findViewById(R.id.title_root).setBackgroundColor(color);
        findViewById(R.id.title_content).setBackgroundColor(color);
    }

    /**
     * 可颜色设置背景色
     *
     * @param color
     */
    public void setTitleBackgroundColor(@ColorInt int color) {
        // Content color 0 is fully transparent, so only the root carries a color.
        findViewById(R.id.title_root).setBackgroundColor(color);
        findViewById(R.id.title_content).setBackgroundColor(0);
    }


    /**
     * 可颜色设置title bar的背景
     *
     * @param rootColor
     * @param contentColor
     */
    public void setTitleBackgroundColor(@ColorInt int rootColor, @ColorInt int contentColor) {
        findViewById(R.id.title_root).setBackgroundColor(rootColor);
        findViewById(R.id.title_content).setBackgroundColor(contentColor);
    }

    // 默认字体颜色和icon色为白色，titlebar默认大红
    public void setRedTitle() {
        // colorStyle's second argument is the window background, so this makes the bar red and the
        // window white, with isDarkFont and hasTitlePadding both false; the title and back icon
        // are then tinted white.
        colorStyle(ColorUtils.colorRedTitle(), ColorUtils.colorWhite());
        setTitleTextColor(ColorUtils.colorWhite());
        setLeftImageColor(ColorUtils.colorWhite());
    }

    /**
     * 显示底部line
     */
    public void showLine() {
        setLineVisibility(View.VISIBLE);
    }

    public void setStatuFitsSystemWindows(Activity activity) {
        // Any exception from the window or helper calls is printed and swallowed, so the bar may
        // be left partly styled.
        try {
            activity.getWindow().getDecorView().setFitsSystemWindows(true);
            // On 6.0 and up the title background turns white and setMStateBarFontColor receives
            // true; on 4.4 to 5.x only translucency and padding are applied, and below 4.4 only
            // the decor view flag is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //增高title高度
                TitleBarUtil.setTitlePadding(activity, getTitleBar());
                //设置状态栏透明
                TitleBarUtil.setStatusTranslucent(activity);
                //设置title背景为白色或者其他颜色
                setTitleBackgroundColor(Color.WHITE);
                //设置字体颜色 设置为灰班
                TitleBarUtil.setMStateBarFontColor(activity, true);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //设置状态栏透明
                TitleBarUtil.setStatusTranslucent(activity);
                //增高title高度
                TitleBarUtil.setTitlePadding(activity, getTitleBar());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------------------------ TitleBarStyle start---

    /**
     * 白色标题，黑色返回图标（注意：白色标题遇到界面内容点击时候，点击会穿透），
     * 推荐colorStyle(0xFFFFFFFF, 0xFFFFFFFF, true, false);
     */
    public void whiteStyle() {
        whiteStyle(Color.WHITE, false);
    }

    /**
     * 白色标题，黑色返回图标（注意：白色标题遇到界面内容点击时候，点击会穿透），
     *
     * @param windowBgColor   窗口背景色
     * @param hasTitlePadding 是否设置Title的padding（true为textView等垂直居中对齐，false为头部对齐）
     */
    public void whiteStyle(@ColorInt int windowBgColor, boolean hasTitlePadding) {
        // Without an activity nothing is changed, not even the view colors.
        if (mActivity == null) {
            return;
        }

        // Root and content go transparent so the window background set at the end shows behind the
        // bar.
        setRootBackgroundColor(Color.TRANSPARENT);
        setTitleContentColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0
            TitleBarUtil.setStatusTranslucent(mActivity, Color.WHITE);
            fitsSystem(true);
            // With title padding, the content view gets the padding and the wrapper's
            // fitsSystemWindows is turned back off; without it the wrapper keeps fitting system
            // windows.
            if (hasTitlePadding) {
                TitleBarUtil.setTitlePadding(getContentView());
                fitsSystem(false);
            }
            TitleBarUtil.setMStateBarFontColor(mActivity, true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4
            TitleBarUtil.setStatusTranslucent(mActivity, Color.BLACK);
            fitsSystem(true);
            if (hasTitlePadding) {
                TitleBarUtil.setTitlePadding(getContentView());
                fitsSystem(false);
            }
        } else {
            fitsSystem(true);
        }

        // Runs on every SDK level, including below 4.4 where no status bar change is made.
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(windowBgColor));
    }


    /**
     * No-op when there is no wrapping parent, so the style methods still work on a bar without
     * one.
     */
    private void fitsSystem(boolean fitsSystemWindows) {
        if (mWrapParent == null) {
            return;
        }
        mWrapParent.setFitsSystemWindows(fitsSystemWindows);
    }

    /**
     * 设置TitleContent的颜色
     *
     * @param rootBgRes
     * @param windowBgColor
     */
    public void resourceStyle(@DrawableRes int rootBgRes, @ColorInt int windowBgColor) {
        resourceStyle(rootBgRes, windowBgColor, false, false);
    }

    /**
     * 设置根部背景并且设置TitlePadding
     *
     * @param rootBgRes       Title 根标题背景
     * @param windowBgColor   ，可设置主窗口背景色
     * @param isDarkFont      >=19  是否设置为灰色状态栏字体
     * @param hasTitlePadding Title Content 是否设置padding，如果content中的内容（TextView等）垂直对齐标题栏为true，反之垂直为顶部对齐为false
     */
    public void resourceStyle(@DrawableRes int rootBgRes, @ColorInt int windowBgColor, boolean isDarkFont, boolean hasTitlePadding) {
        // Like colorStyle, but the root gets a drawable resource, and that resource id is what
        // goes to the status bar helper.
        setRootBackgroundResource(rootBgRes);
        setTitleContentColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4
            TitleBarUtil.setStatusTranslucent(mActivity, rootBgRes, true);
            fitsSystem(true);
            if (hasTitlePadding) {
                TitleBarUtil.setTitlePadding(getContentView());
                fitsSystem(false);
            }
            TitleBarUtil.setMStateBarFontColor(mActivity, isDarkFont);
        } else {
            fitsSystem(true);
        }
        fitsSystem(true);
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(windowBgColor));
    }

    /**
     * 设置背景并且设置TitlePadding
     *
     * @param rootBgColor     Title 根标题的背景色
     * @param windowBgColor   ，可设置主窗口背景色
     * @param isDarkFont      >=19  是否设置为灰色状态栏字体
     * @param hasTitlePadding Title Content 是否设置padding，如果content中的内容（TextView等）垂直对齐标题栏为true，反之垂直为顶部对齐为false
     */
    public void colorStyle(@ColorInt int rootBgColor, @ColorInt int windowBgColor, boolean isDarkFont, boolean hasTitlePadding) {
        // The same root color is handed to the status bar helper; below 4.4 only the wrapper flag
        // is set before the window background.
        setRootBackgroundColor(rootBgColor);
        setTitleContentColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4
            TitleBarUtil.setStatusTranslucent(mActivity, rootBgColor);
            fitsSystem(true);
            if (hasTitlePadding) {
                TitleBarUtil.setTitlePadding(getContentView());
                fitsSystem(false);
            }
            TitleBarUtil.setMStateBarFontColor(mActivity, isDarkFont);
        } else {
            fitsSystem(true);
        }
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(windowBgColor));
    }

    /**
     * 设置背景并且设置TitlePadding
     *
     * @param rootBgColor
     * @param windowBgColor ，可设置主窗口背景色
     */
    public void colorStyle(@ColorInt int rootBgColor, @ColorInt int windowBgColor) {
        colorStyle(rootBgColor, windowBgColor, false, false);
    }

    // ----------------- TitleBarStyle end ---


    /**
     * 设置根容器的背景色
     *
     * @param color
     */
    private void setRootBackgroundColor(@ColorInt int color) {
        findViewById(R.id.title_root).setBackgroundColor(color);
    }

    /**
     * 设置内容bl的背景色
     *
     * @param color
     */
    private void setTitleContentColor(@ColorInt int color) {
        // Each style method sets this to transparent while setting the root's background.
        findViewById(R.id.title_content).setBackgroundColor(color);
    }

    /**
     * 设置根容器的背景图
     *
     * @param background
     */
    private void setRootBackgroundResource(@DrawableRes int background) {
        findViewById(R.id.title_root).setBackgroundResource(background);
    }

    /**
     * 获取title bar的content view
     */
    private View getContentView() {
        // Returns the inherited mTitleBar field; it is the view that receives title padding in the
        // style methods.
        return mTitleBar;
    }
}
