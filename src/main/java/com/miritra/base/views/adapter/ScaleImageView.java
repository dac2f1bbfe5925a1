/*
 * Measures an image view so its height follows the drawable's aspect ratio for the width it is
 * given.
 */
package com.miritra.base.views.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view as wide as its parent gives it and as high as the picture's aspect ratio needs.
 */
public class ScaleImageView extends AppCompatImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Falls back to normal measuring without a drawable, when the drawable reports no
        // intrinsic width, or when the width spec gives 0. Example: width 1080 and an 800×600
        // picture give a height of 1080 × 600 / 800 = 810; the height spec is not consulted.
        if (d != null && d.getIntrinsicWidth() > 0 && width > 0) {
            int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
