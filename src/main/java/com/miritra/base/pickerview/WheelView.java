/*
 * Custom View that draws an adapter's items as a centered column, with mCurrentItem in the band
 * between two lines and mOffset holding the drag distance not yet turned into whole steps. On a
 * drag, each move adds the finger's movement to mOffset, and each half row crossed moves the
 * selection by one through setCurrentItem, which calls the listeners at once; on release the
 * offset snaps back to 0. setAdapter resets to item 0 without calling listeners. No fling or
 * animation is done.
 */
package com.miritra.base.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ct.pickerview.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the items of the adapter in a column, the selected one in the middle
 * between two lines. Dragging turns it (item by item); with cyclic on it wraps around.
 */
public class WheelView extends View {

    /**
     * Only getItemsCount and getItem are used from the adapter.
     */
    private WheelAdapter mAdapter;
    /**
     * Index into the adapter; setCurrentItem keeps it within the item count, while setAdapter sets
     * it to 0 even for an empty list.
     */
    private int mCurrentItem;
    private int mVisibleItems = 5;
    private boolean isCyclic;
    private String mLabel;
    /**
     * Pixels the column is shifted by the current drag, positive downward; reset to 0 on release
     * or a new adapter.
     */
    private float mOffset;
    private float mLastY;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 16 sp converted to pixels; item height and thus the view height follow from it.
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mCurrentItem = 0;
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setVisibleItems(int count) {
        // At least one row is kept so the measured height is never zero.
        mVisibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    /**
     * A text shown after the selected item, e.g. a unit.
     */
    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        // With no adapter or no items the call does nothing.
        if (count == 0) return;
        if (index < 0 || index >= count) {
            if (!isCyclic) return;
            // Wraps both ways: -1 with 12 items gives ((-1 % 12) + 12) % 12 = 11, and 12 gives 0.
            index = ((index % count) + count) % count;
        }
        // Setting the same index calls no listener.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            // Listeners run synchronously inside this call, so linked wheels reload before it
            // returns.
            for (OnWheelChangedListener l : mChangingListeners) {
                l.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    private float itemHeight() {
        // Row height is 2.2 times the text size: 48 px text gives 105.6 px rows.
        return mPaint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for room for mVisibleItems rows plus padding, 5 × 105.6 = 528 px; resolveSize lets
        // the parent's limit win. The width is whatever the parent offers.
        int height = (int) (itemHeight() * mVisibleItems) + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) return;
        int count = mAdapter.getItemsCount();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        // One extra row above and below is drawn so rows sliding in during a drag appear: 5
        // visible rows give half = 3, i from -3 to 3, seven rows.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            // Without cyclic, rows before the first and after the last item stay blank.
            if (index < 0 || index >= count) {
                if (!isCyclic) continue;
                index = ((index % count) + count) % count;
            }
            String text = mAdapter.getItem(index);
            if (text == null) continue;
            if (i == 0 && mLabel != null) text = text + mLabel;
            // Row i is centered i rows from the middle, moved by the drag offset.
            float y = centerY + i * itemHeight + mOffset;
            mPaint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // Shifts the baseline by half of descent plus ascent so the text is centered on y.
            canvas.drawText(text, cx, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
        // The two lines sit half a row above and below the centre, framing the selected row.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no adapter or when disabled, touches get View's default handling.
        if (mAdapter == null || !isEnabled()) return super.onTouchEvent(event);
        float itemHeight = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Dragging down shows earlier items: with 100 px rows an offset of 130 steps once,
                // leaving 30 and item - 1. Without cyclic the loop stops at item 0, and the offset
                // keeps growing until release.
                while (mOffset > itemHeight / 2 && (isCyclic || mCurrentItem > 0)) {
                    mOffset -= itemHeight;
                    setCurrentItem(mCurrentItem - 1);
                }
                // The upward case, stopping at the last item unless cyclic.
                while (mOffset < -itemHeight / 2 && (isCyclic || mCurrentItem < mAdapter.getItemsCount() - 1)) {
                    mOffset += itemHeight;
                    setCurrentItem(mCurrentItem + 1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel drops the rest of the drag, snapping the column onto the
                // current item.
                mOffset = 0;
                invalidate();
                break;
            default:
                break;
        }
        // Every event is consumed so the drag keeps coming to this view.
        return true;
    }
}
