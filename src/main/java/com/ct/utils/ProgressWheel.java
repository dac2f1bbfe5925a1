/*
 * Draws a 90-degree arc that advances 8 degrees each frame while spinning. spin() and
 * stopSpinning() flip a flag and invalidate. onDraw draws only while the flag is set and schedules
 * the next frame itself, so the animation ends once the flag is cleared.
 */
package com.ct.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc shown while a picture loads: spin() starts it, stopSpinning() stops and hides
 * the arc.
 */
public class ProgressWheel extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean isSpinning;
    private float mAngle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.parseColor("#DD2828"));
    }

    public void spin() {
        isSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        isSpinning = false;
        invalidate();
    }

    public boolean isSpinning() {
        return isSpinning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isSpinning) return;
        float stroke = mPaint.getStrokeWidth();
        // The oval is inset by the stroke width so the 3 dp stroke is not clipped at the view
        // edges.
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(mRect, mAngle, 90, false, mPaint);
        // The modulo keeps the start angle within 0 to 360.
        mAngle = (mAngle + 8) % 360;
        postInvalidateOnAnimation();
    }
}
