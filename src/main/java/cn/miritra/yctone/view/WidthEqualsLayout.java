/*
 * A FrameLayout whose measured width is the parent's offered width divided by a count taken from
 * its layout attribute, with a default of 1. The offered height is kept as is. Children are first
 * measured by super against the full width spec.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.miritra.yctone.R;

public class WidthEqualsLayout extends FrameLayout {
    private int mCount = 1;

    public WidthEqualsLayout(@NonNull Context context) {
        this(context, null);
    }

    public WidthEqualsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidthEqualsLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WidthEqualsLayout);
        // Reads the first attribute of the WidthEqualsLayout styleable, keeping 1 when it is not
        // set.
        mCount = typedArray.getInt(0, mCount);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec size whatever its mode, so a 900 px spec with a count of 3 yields a 300 px
        // wide layout.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec) / mCount, View.MeasureSpec.getSize(heightMeasureSpec));
    }
}
