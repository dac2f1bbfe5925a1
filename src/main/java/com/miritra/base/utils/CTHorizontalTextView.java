/*
 * A TextView that always reports itself as focused, so behaviour that needs focus, such as marquee
 * scrolling with ellipsize set to marquee, keeps running without real focus. Focus gains are
 * passed on to the superclass; focus losses are ignored.
 */
package com.miritra.base.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class CTHorizontalTextView extends AppCompatTextView {
    public CTHorizontalTextView(Context context) {
        super(context);
    }

    public CTHorizontalTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CTHorizontalTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //是否获取焦点。true：获取。
    @Override
    public boolean isFocused() {
        // Constant true, regardless of actual focus state.
        return true;
    }

    //如果获取焦点，那么走onFocusChanged。
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Ignoring the loss of focus keeps the superclass from reacting to it, for example by
        // stopping a marquee.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }
}
