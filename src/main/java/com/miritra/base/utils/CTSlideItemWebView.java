package com.miritra.base.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebView;

/**
 * The web view of a slide-in detail page. With setSetLeftOrRight(true) it keeps its touches
 * (the parent pager does not take sideways swipes from it).
 */
public class CTSlideItemWebView extends WebView {

    private boolean mLeftOrRight;

    public CTSlideItemWebView(Context context) {
        super(context);
    }

    public CTSlideItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSetLeftOrRight(boolean leftOrRight) {
        mLeftOrRight = leftOrRight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mLeftOrRight && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
