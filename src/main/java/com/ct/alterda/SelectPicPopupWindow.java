/*
 * Wraps a caller-supplied view in a popup that dismisses itself when a finger is lifted on that
 * view. The five-argument constructor fills the screen and, through set, uses a dimmed background.
 * The four-argument constructor wraps its height and uses a fully transparent background. Both
 * make the popup focusable, touchable and outside-touchable, and both attach the same touch
 * listener through ontouch. showAsDropDown places the popup below the anchor by hand on newer
 * platforms.
 */
package com.ct.alterda;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * popup窗口
 */
public class SelectPicPopupWindow extends PopupWindow {
    private Activity context;
    /**
     * When non-null, it receives a message after each touch-driven dismissal.
     */
    private Handler parentHandler;

    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    public SelectPicPopupWindow(Activity context, View mMenuView, LinearLayout ll, int style, View.OnClickListener itemsOnClick) {
        super(context);
        this.context = context;
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        set(mMenuView, ll, style);
    }

    public SelectPicPopupWindow(Activity context, View mMenuView, LinearLayout ll, int style) {
        super(context);
        this.context = context;
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        if (style != 0) this.setAnimationStyle(style);
        // Alpha 00 makes this backdrop fully transparent, unlike the dimmed one used by set.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00ffffff"));
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setTouchable(true);
        ontouch(mMenuView, ll);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void set(View mMenuView, LinearLayout ll, int style) {
        this.setFocusable(true);
        if (style != 0) this.setAnimationStyle(style);
        // Alpha 0x22 over black gives a light dim across the full-screen popup.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#22000000"));
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setTouchable(true);
        ontouch(mMenuView, ll);
    }


    @Override
    public void showAsDropDown(View anchor) {
        if (anchor != null) {
            // From API 24 the position is computed by hand: x is 0 and y is the anchor's top in
            // the window plus its height, so a top of 200 and a height of 48 give 248. A null
            // anchor shows nothing.
            if (Build.VERSION.SDK_INT >= 24) {
                int[] a = new int[2];
                anchor.getLocationInWindow(a);
                super.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, anchor.getHeight() + a[1]);
            } else {
                super.showAsDropDown(anchor);
            }
        }
    }

    /**
     * 抬起手指时关闭窗口并通知parentHandler
     */
    @SuppressLint("ClickableViewAccessibility")
    private void ontouch(View mMenuView, final LinearLayout ll) {
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("Recycle")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = ll.getHeight();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // True whenever y differs from ll's height, so almost every finger release
                    // dismisses the popup.
                    if (y < height || y > height) {
                        dismiss();
                        if (parentHandler != null) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.arg1 = 1;
                            // handleMessage is called directly, so the parent handles what=1,
                            // arg1=1 at once on the touch thread rather than through its message
                            // queue.
                            parentHandler.handleMessage(msg);
                        }
                    }
                }
                // Returning true consumes every touch event on the content view.
                return true;
            }
        });
    }
}
