/*
 * Draws one row of a horizontal bar chart in a view of fixed height: the label text, then a bar
 * scaled by value / total, then the value with two decimals. setStart and the colour setter store
 * state and invalidate, and onDraw lays everything out again from the current width each time.
 */
package com.ct.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.DecimalFormat;

/**
 * Horizontal bar of a list row: a label (e.g. the date) on the left, then a bar whose length is
 * value / total of the space left, followed by the value.
 */
public class CTShapeRectangle extends View {
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mCurrentProgressColor = Color.parseColor("#aaaaaa");
    /**
     * This is the full-bar value until setStart is called; since mValue starts at 0, an unset row
     * draws an empty bar.
     */
    private float mTotal = 1000;
    private float mValue;
    private String mLabel = "";

    public CTShapeRectangle(Context context) {
        this(context, null);
    }

    public CTShapeRectangle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTShapeRectangle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(sp(12));
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setmCurrentProgressColor(int color) {
        mCurrentProgressColor = color;
        invalidate();
    }

    /**
     * @param total the value of a full bar
     * @param label text shown before the bar
     * @param value the value of this row
     */
    public void setStart(float total, String label, float value) {
        mTotal = total;
        mLabel = label == null ? "" : label;
        mValue = value;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 40 dp plus vertical padding unless the parent's spec forces or caps it;
        // the width follows the parent's spec.
        int height = resolveSize((int) dp(40) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + dp(10);
        float right = getWidth() - getPaddingRight() - dp(10);
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Moves the baseline by half of ascent plus descent so the text is centred vertically on
        // centerY.
        float baseline = centerY - (fm.ascent + fm.descent) / 2;

        canvas.drawText(mLabel, left, baseline, mTextPaint);
        float barLeft = left + mTextPaint.measureText(mLabel) + dp(10);

        String valueText = new DecimalFormat("0.00").format(mValue);
        float valueWidth = mTextPaint.measureText(valueText) + dp(6);
        // The bar gets the space left after the label, the gaps and the value text, which is
        // always drawn right after the bar's end.
        float barSpace = right - barLeft - valueWidth;
        // A total of zero or less gives an empty bar, and the ratio is held within 0 to 1; for
        // example, a value of 250 with a total of 1000 fills a quarter of barSpace.
        float ratio = mTotal > 0 ? mValue / mTotal : 0;
        if (ratio < 0) ratio = 0;
        if (ratio > 1) ratio = 1;
        // A negative barSpace, from a narrow view or a long label, counts as 0 so the bar never
        // runs backwards.
        float barRight = barLeft + Math.max(0, barSpace) * ratio;

        mBarPaint.setColor(mCurrentProgressColor);
        // The bar is 12 dp tall, centred on the same line as the text.
        float barHalf = dp(6);
        mRect.set(barLeft, centerY - barHalf, barRight, centerY + barHalf);
        canvas.drawRect(mRect, mBarPaint);
        canvas.drawText(valueText, barRight + dp(6), baseline, mTextPaint);
    }
}
