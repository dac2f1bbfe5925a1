/*
 * Text view that animates a number from 0 up to a target value. The target and its display mode
 * are set through one of the two withNumber calls and the duration through setDuration. start then
 * builds a new ValueAnimator on every call. Every frame writes the current value into the text,
 * and the end listener fires once the animation has reached its last frame.
 */
package com.miritra.base.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;

/**
 * A text view that counts up from 0 to a number over a duration (default 1 s), then calls the
 * end listener.
 */
public class CTAutoNumberTextView extends AppCompatTextView implements CTAutoNumberBase {

    private float mNumber;
    /**
     * True when the last withNumber call took an int; that decides between whole-number and
     * two-decimal text.
     */
    private boolean isInt;
    /**
     * Milliseconds, 1000 unless setDuration changes it before start.
     */
    private long mDuration = 1000;
    private EndListener mEndListener;

    public CTAutoNumberTextView(Context context) {
        super(context);
    }

    public CTAutoNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTAutoNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void start() {
        // Reads mNumber and mDuration when called, so they must be set before start to take
        // effect.
        ValueAnimator animator = ValueAnimator.ofFloat(0, mNumber);
        animator.setDuration(mDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // In int mode the value is truncated, e.g. 7.9 shows as "7"; otherwise it is shown
                // with two decimals, e.g. 3.5 as "3.50".
                setText(isInt ? String.valueOf((int) value) : new DecimalFormat("0.00").format(value));
                // The fraction reaches 1 only on the last frame, so the listener is called at the
                // end and not at every update.
                if (animation.getAnimatedFraction() >= 1 && mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    public CTAutoNumberTextView setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    @Override
    public CTAutoNumberTextView withNumber(int number) {
        mNumber = number;
        isInt = true;
        return this;
    }

    @Override
    public CTAutoNumberTextView withNumber(float number) {
        mNumber = number;
        isInt = false;
        return this;
    }

    @Override
    public void setOnEnd(EndListener listener) {
        mEndListener = listener;
    }

    public interface EndListener {
        void onEndFinish();
    }
}
