/*
 * Inflates a title bar layout and attaches it either to a given parent or above the activity's
 * existing content. It then replays the texts and click listeners stored in its builder, and lets
 * the subclass finish with applyParams. apply() must run before setText, setOnClickListener or
 * findViewById, because those look up views inside the inflated bar held in mTitleBar.
 */
package com.miritra.base.titlebar.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BaseTitleBar<B extends BaseBarBuild> implements IBar {

    public Activity mActivity;

    public B build;

    public View mTitleBar;
    public LinearLayout mWrapParent;

    public BaseTitleBar(B builder) {
        build = builder;
    }

    @Override
    public abstract int getBarLayoutId();

    public abstract void applyParams(B builder);

    @Override
    public void apply() {
        mActivity = build.mActivity;
        ViewGroup parent = build.mParent;
        // With a parent, the bar is inflated with attachToRoot false so it gets layout params from
        // the parent, then appended as the parent's last child.
        if (parent != null)
        {
            mTitleBar = LayoutInflater.from(mActivity).inflate(getBarLayoutId(), parent, false);
            parent.addView(mTitleBar);
        } else {
            // Without a parent, the target becomes the window's content frame; a failed cast or
            // lookup is printed and parent keeps the last value it was given, possibly null.
            if (parent == null && mActivity != null) {
                try {
                    parent = (ViewGroup) mActivity.getWindow().getDecorView();
                    parent.setBackgroundColor(Color.TRANSPARENT);
                    FrameLayout content = (FrameLayout) parent.findViewById(android.R.id.content);
                    parent = content;
                    if (parent != null) {
                        content.setForeground(new ColorDrawable(Color.TRANSPARENT));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // With no target there is nothing to attach to, so no bar is inflated and texts,
            // listeners and applyParams are all skipped.
            if (parent == null) {
                return;
            }
            // Only the first child moves, and it is removed first because a view cannot be added
            // while it still has a parent.
            View oldViewWrap = parent.getChildAt(0);
            if (oldViewWrap != null) {
                parent.removeView(oldViewWrap);
            }
            mTitleBar = LayoutInflater.from(build.mActivity).inflate(getBarLayoutId(), parent, false);
            mWrapParent = new LinearLayout(build.mActivity);
            if (oldViewWrap != null) {
                // The wrapper takes the old child's layout params so it fills the same place,
                // stacking the bar above the old content vertically.
                mWrapParent.setLayoutParams(oldViewWrap.getLayoutParams());
            }
            mWrapParent.setOrientation(LinearLayout.VERTICAL);
            //标题栏
            mWrapParent.addView(mTitleBar, 0);
            if (oldViewWrap != null) {
                //整个页面内容
                mWrapParent.addView(oldViewWrap);
            }
            parent.addView(mWrapParent);
            parent.setBackgroundColor(Color.TRANSPARENT);
        }


        // Texts go first, then listeners, then applyParams, so a subclass's applyParams can
        // override what the builder set.
        int textsSize = build.mTexts.size();
        for (int i = 0; i < textsSize; ++i) {
            setText(build.mTexts.keyAt(i), (CharSequence) build.mTexts.valueAt(i));
        }

        int clicksSize = build.mClicks.size();
        for (int i = 0; i < clicksSize; ++i) {
            setOnClickListener(build.mClicks.keyAt(i), (View.OnClickListener) build.mClicks.valueAt(i));
        }

        //设置属性
        applyParams(build);

    }

    /***
     * 根据id 显示text和内容
     * @param pId
     * @param pValue
     */
    public void setText(int pId, CharSequence pValue) {
        TextView textView = findViewById(pId);
        // Null or empty text clears the view but leaves its visibility as it was; non-empty text
        // also makes it visible.
        if (textView != null && !TextUtils.isEmpty(pValue)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(pValue);
        } else if (textView != null) {
            textView.setText("");
        }
    }

    /***
     * 根据id 显示text和内容
     * @param pId
     * @param pValue
     */
    public void setText(int pId, int pValue) {
        // pValue is passed to TextView.setText(int), so it is a string resource id, and the view
        // is always shown.
        TextView textView = findViewById(pId);
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(pValue);
        }
    }


    public void setOnClickListener(int pId, View.OnClickListener pListener) {
        View view = findViewById(pId);
        if (view != null) {
            view.setOnClickListener(pListener);
        }
    }

    public <T extends View> T findViewById(int resId) {
        // Throws NullPointerException if apply() has not inflated the bar, including when apply()
        // returned early.
        return mTitleBar.findViewById(resId);
    }

    public View getTitleBar() {
        return mTitleBar;
    }
}
