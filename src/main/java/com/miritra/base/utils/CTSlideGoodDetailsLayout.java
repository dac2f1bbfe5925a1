/*
 * Layout that holds two full-height pages stacked vertically and switches between them by
 * scrolling. onMeasure gives each child exactly the layout's own size, and onLayout places the
 * children one below the other. CLOSE means scrollY is 0 and OPEN means scrollY is one page
 * height. smoothOpen and smoothClose change mStatus, start the scroll and notify the listener.
 * computeScroll then moves the content frame by frame while a smooth scroll runs.
 */
package com.miritra.base.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages on top of each other, each as high as the layout: the first child is shown when
 * CLOSE, the second when OPEN. smoothOpen / smoothClose slide between them and the listener
 * hears the new status.
 */
public class CTSlideGoodDetailsLayout extends ViewGroup {

    public enum Status {
        OPEN, CLOSE
    }

    /**
     * Starts closed, showing the first child.
     */
    private Status mStatus = Status.CLOSE;
    private OnSlideDetailsListener mListener;
    private final Scroller mScroller;

    public CTSlideGoodDetailsLayout(Context context) {
        this(context, null);
    }

    public CTSlideGoodDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTSlideGoodDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        mListener = listener;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void smoothOpen(boolean smooth) {
        if (mStatus != Status.OPEN) {
            mStatus = Status.OPEN;
            // The status changes and the listener is told right away, before a smooth scroll has
            // finished moving.
            scrollToPage(getMeasuredHeight(), smooth);
            if (mListener != null) mListener.onStateChanged(mStatus);
        }
    }

    public void smoothClose(boolean smooth) {
        if (mStatus != Status.CLOSE) {
            mStatus = Status.CLOSE;
            scrollToPage(0, smooth);
            if (mListener != null) mListener.onStateChanged(mStatus);
        }
    }

    private void scrollToPage(int y, boolean smooth) {
        if (smooth) {
            // Scrolls from wherever the view is now, e.g. from 0 to a page height of 1000 is a dy
            // of 1000 over 400 ms.
            mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 400);
            invalidate();
        } else {
            scrollTo(0, y);
        }
    }

    @Override
    public void computeScroll() {
        // Only moves while the Scroller still has steps left; postInvalidate asks for the next
        // frame until it is done.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Both children are forced to the layout's full size, so each page fills the screen
            // area of the layout.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        // With no scroll running, a new layout, for example after a size change, snaps back to the
        // page of the current status using the new height.
        if (mScroller.isFinished()) scrollTo(0, mStatus == Status.OPEN ? b - t : 0);
    }

    public interface OnSlideDetailsListener {
        void onStateChanged(Status status);
    }
}
