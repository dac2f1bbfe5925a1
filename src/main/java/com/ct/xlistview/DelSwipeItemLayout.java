/*
 * Lets a list row be swiped left to uncover a view behind it, using a ViewDragHelper that captures
 * only the top child. The bottom child is laid against the right edge, and the top child can
 * travel left by exactly the bottom child's width. A release, openWithAnim or closeWithAnim all go
 * through settleTo, which animates through computeScroll and tells the delegate when the open
 * state flips. The touch handling keeps drags, and taps on an open row, from reaching the base
 * handling as clicks.
 */
package com.ct.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * List row that slides left to show the view behind it (e.g. a delete button). The first child is
 * the bottom view (right aligned), the last child the top view that is dragged.
 */
public class DelSwipeItemLayout extends FrameLayout {
    private ViewDragHelper mDragHelper;
    private View mTopView;
    private View mBottomView;
    private BGASwipeItemLayoutDelegate mDelegate;
    /**
     * Set as soon as settleTo picks the open position, before the animation ends; onLayout uses it
     * to keep an open row open across relayouts.
     */
    private boolean mOpened;

    /**
     * Told when the row opens, closes, or starts to open.
     */
    public interface BGASwipeItemLayoutDelegate {
        void onBGASwipeItemLayoutOpened(DelSwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutClosed(DelSwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutStartOpen(DelSwipeItemLayout swipeItemLayout);
    }

    public DelSwipeItemLayout(Context context) {
        this(context, null);
    }

    public DelSwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DelSwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Start-open is reported on every capture of the top view while the row is closed,
                // even if that drag ends closed.
                if (child == mTopView && !mOpened && mDelegate != null) {
                    mDelegate.onBGASwipeItemLayoutStartOpen(DelSwipeItemLayout.this);
                }
                return child == mTopView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getSwipeDistance();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // The left edge is clamped between minus the swipe distance and 0; for example,
                // with a 120 px bottom view the top view moves within -120 to 0.
                return Math.max(-getSwipeDistance(), Math.min(0, left));
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A leftward fling opens the row and a rightward one closes it. With zero velocity
                // the row opens only if dragged past half the distance, for example beyond 60 of
                // 120 px.
                boolean open = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > getSwipeDistance() / 2);
                settleTo(open);
            }
        });
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    private int getSwipeDistance() {
        // This is 0 until the bottom view exists and has been laid out, which leaves no room to
        // drag.
        return mBottomView == null ? 0 : mBottomView.getWidth();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With fewer than two children both views stay null, and touch handling falls back to
        // FrameLayout.
        if (getChildCount() >= 2) {
            mBottomView = getChildAt(0);
            mTopView = getChildAt(getChildCount() - 1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBottomView != null && mTopView != null) {
            int w = mBottomView.getMeasuredWidth();
            // Moves the bottom view to the right edge inside the padding, keeping its vertical
            // position.
            mBottomView.layout(getWidth() - getPaddingRight() - w, mBottomView.getTop(),
                    getWidth() - getPaddingRight(), mBottomView.getBottom());
            if (mOpened) {
                // A relayout puts the top view back at its start, so an open row is shifted again
                // to paddingLeft minus w.
                mTopView.offsetLeftAndRight(-w - mTopView.getLeft() + getPaddingLeft());
            }
        }
    }

    private void settleTo(boolean open) {
        if (mTopView == null) return;
        int target = open ? getPaddingLeft() - getSwipeDistance() : getPaddingLeft();
        // smoothSlideViewTo returns true while movement remains, and computeScroll then steps it
        // each frame.
        if (mDragHelper.smoothSlideViewTo(mTopView, target, mTopView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        // The delegate hears only real state changes, so settling to the current state sends
        // nothing.
        if (open != mOpened) {
            mOpened = open;
            if (mDelegate != null) {
                if (open) {
                    mDelegate.onBGASwipeItemLayoutOpened(this);
                } else {
                    mDelegate.onBGASwipeItemLayoutClosed(this);
                }
            }
        }
    }

    public void openWithAnim() {
        settleTo(true);
    }

    public void closeWithAnim() {
        settleTo(false);
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mTopView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // The helper decides when a horizontal drag begins and then takes the events from the
        // children.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTopView == null) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        boolean dragged = mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE;
        // Once a drag is under way, the parent is asked not to intercept the rest of the gesture.
        if (dragged && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (dragged || (event.getAction() == MotionEvent.ACTION_UP && mOpened)) {
            // A drag, or a tap on an open row (which closes it), is no click.
            if (!dragged) {
                closeWithAnim();
            }
            // A copy marked ACTION_CANCEL clears the pressed state in the base handling so no
            // click fires; the copy is recycled afterwards.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        super.onTouchEvent(event);
        // Consuming every event keeps the later events of the gesture coming to this layout.
        return true;
    }
}
