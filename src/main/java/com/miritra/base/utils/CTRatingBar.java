/*
 * Rating view that draws five stars itself with one Paint and one reused Path. The first
 * mCountSelected stars get the selected colour and the rest the normal colour. onMeasure asks for
 * five 14dp stars with 4dp gaps. starSize derives the real star size from the space it is given,
 * and onDraw and onTouchEvent both use that size, so drawing and touch map to the same slots.
 * Editing is off until setCanEdit(true) or setOnRatingChangeListener.
 */
package com.miritra.base.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars, the first countSelected of them filled. When editable, a tap or drag sets the
 * count (at least 1) and tells the OnRatingChangeListener.
 */
public class CTRatingBar extends View {

    private static final int STAR_COUNT = 5;
    /**
     * Always kept in 0..5 by setCountSelected.
     */
    private int mCountSelected;
    private boolean mCanEdit;
    private OnRatingChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final int mSelectedColor = Color.parseColor("#FFB400");
    private final int mNormalColor = Color.parseColor("#DDDDDD");

    public CTRatingBar(Context context) {
        this(context, null);
    }

    public CTRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCountSelected(int countSelected) {
        // Out-of-range input is clamped, e.g. 9 becomes 5 and -2 becomes 0.
        mCountSelected = Math.max(0, Math.min(STAR_COUNT, countSelected));
        invalidate();
    }

    public int getCountSelected() {
        return mCountSelected;
    }

    public void setCanEdit(boolean canEdit) {
        mCanEdit = canEdit;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
        // Setting a listener also switches editing on.
        mCanEdit = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int star = (int) (14 * density);
        int gap = (int) (4 * density);
        // At density 2 each star is 28px and each gap 8px, so the width asked for is 28*5 + 8*4 =
        // 172 plus horizontal padding.
        int width = star * STAR_COUNT + gap * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int height = star + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float starSize() {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The width is split into 5 stars plus 4 gaps of 0.3 star, i.e. 6.2 star widths; at 172px
        // wide and no padding that gives about 27.7.
        float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / (STAR_COUNT + (STAR_COUNT - 1) * 0.3f);
        // The smaller of the two fits, never under 1px, so a tiny or zero-sized view still draws.
        return Math.max(1, Math.min(h, w));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        float gap = size * 0.3f;
        // Centres the row of stars vertically in the space between the top and bottom padding.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            mPaint.setColor(i < mCountSelected ? mSelectedColor : mNormalColor);
            drawStar(canvas, left + size / 2, top + size / 2, size / 2);
        }
    }

    private void drawStar(Canvas canvas, float cx, float cy, float r) {
        mPath.reset();
        // Ten points spaced 36 degrees apart, starting straight up at -90 degrees, alternate
        // between the outer radius and 0.45 of it to form a five-pointed star.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.45f;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (i == 0) mPath.moveTo(x, y);
            else mPath.lineTo(x, y);
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanEdit || !isEnabled()) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            float size = starSize();
            // Each slot is one star plus its gap, 1.3 star sizes wide; at size 27.7 a touch at x =
            // 80 gives 80 / 36 = 2, so 3 stars.
            int count = (int) ((event.getX() - getPaddingLeft()) / (size * 1.3f)) + 1;
            // Touches left of the first star or right of the last are clamped, so editing never
            // sets fewer than 1 or more than 5.
            count = Math.max(1, Math.min(STAR_COUNT, count));
            if (count != mCountSelected) {
                setCountSelected(count);
                if (mListener != null) mListener.onChange(count);
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the move and up events of the gesture
        // coming to this view.
        return true;
    }

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }
}
