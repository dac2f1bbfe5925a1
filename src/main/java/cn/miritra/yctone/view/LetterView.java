/*
 * Draws a column of 26 letters, each in an equal slice of the padded height, and turns touch
 * positions into slice indexes. A press or drag reports a letter only when the index changes and
 * highlights it through mTouchIndex. Release or cancel clears the highlight and reports
 * onChangeUp.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z index bar. Touching or sliding over it reports the letter under the finger;
 * lifting the finger reports onChangeUp.
 */
public class LetterView extends View {

    private static final String[] WORDS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private Paint mPaint;
    /**
     * -1 means nothing is highlighted; it is reset on release so that touching the same letter
     * again is reported again.
     */
    private int mTouchIndex = -1;
    private OnWordChangeListener mListener;

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        // A view no taller than its padding gives a zero or negative slice, which would break the
        // index division.
        if (itemHeight <= 0) {
            return;
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Puts the baseline so the glyph box is centred in its slice; fm.top is negative, so for a
        // slice of 40, top -14 and bottom 4 the baseline is (40 - 4 + 14) / 2 = 25.
        float baseOffset = (itemHeight - fm.bottom - fm.top) / 2;
        for (int i = 0; i < WORDS.length; i++) {
            mPaint.setColor(i == mTouchIndex ? Color.parseColor("#DD2828") : Color.parseColor("#666666"));
            canvas.drawText(WORDS[i], getWidth() / 2f, getPaddingTop() + i * itemHeight + baseOffset, mPaint);
        }
    }

    private float getItemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f / WORDS.length;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = getItemHeight();
                if (itemHeight <= 0) {
                    return true;
                }
                // E.g. paddingTop 10, slice 20 and y 55 give (55 - 10) / 20 = 2.25, truncated to
                // 2, which is "C"; dragging past either end is clamped to A or Z.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                if (index < 0) {
                    index = 0;
                } else if (index >= WORDS.length) {
                    index = WORDS.length - 1;
                }
                // Only a change of letter is reported.
                if (index != mTouchIndex) {
                    mTouchIndex = index;
                    if (mListener != null) {
                        mListener.onWordChanged(WORDS[index]);
                    }
                    invalidate();
                }
                return true;
            // Cancel is handled like a release, so listeners always get onChangeUp when the
            // gesture ends.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchIndex = -1;
                invalidate();
                if (mListener != null) {
                    mListener.onChangeUp();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void setOnWordChangeListener(OnWordChangeListener listener) {
        mListener = listener;
    }

    public interface OnWordChangeListener {
        void onWordChanged(String word);

        void onChangeUp();
    }
}
