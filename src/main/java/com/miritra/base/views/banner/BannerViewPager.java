/*
 * Auto-advances pages by posting one Runnable on a main-thread Handler, and that Runnable reposts
 * itself after each turn while isRolling is true. startRoll and stopRoll set that flag and add or
 * remove the pending post. Touches, detaching and reattaching only drop or reschedule the post and
 * leave the flag alone. setDuration swaps ViewPager's internal scroller through reflection, so
 * every animated page change lasts the given time.
 */
package com.miritra.base.views.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager that turns to the next page every roll time (default 3 s) while rolling is on.
 * A touch pauses the rolling until the finger is lifted. Without loop it stops at the last page
 * and starts again at the first.
 */
public class BannerViewPager extends ViewPager {

    /**
     * Delay in ms between turns, and also after a finger is lifted or the view is reattached; it
     * is read at each post, so a new value takes effect from the next post.
     */
    private long mRollTime = 3000;
    /**
     * Only chooses whether the jump from the last page back to page 0 is animated; the wrap to
     * page 0 happens either way.
     */
    private boolean isLoop = true;
    /**
     * Set only by startRoll and stopRoll; the task checks it before turning, so a run that was
     * already queued when stopRoll was called does nothing and ends the chain.
     */
    private boolean isRolling;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With no adapter or a single page there is nothing to turn; returning here also skips
            // the repost, so rolling stays stopped until startRoll, a touch-up or a reattach posts
            // the task again.
            if (!isRolling || adapter == null || adapter.getCount() <= 1) return;
            int next = getCurrentItem() + 1;
            // Example: 4 pages on page 3 gives next = 4, which is not below 4, so the pager goes
            // back to page 0.
            if (next >= adapter.getCount()) {
                setCurrentItem(0, isLoop);
            } else {
                setCurrentItem(next, true);
            }
            // Reposting from inside run keeps a single chain alive; each removeCallbacks elsewhere
            // cuts that chain.
            mHandler.postDelayed(this, mRollTime);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRollTime(long rollTime) {
        mRollTime = rollTime;
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public void startRoll() {
        // Drop any pending post first, so repeated startRoll calls don't start a second chain that
        // would turn pages twice as often.
        mHandler.removeCallbacks(mRollTask);
        isRolling = true;
        mHandler.postDelayed(mRollTask, mRollTime);
    }

    public void stopRoll() {
        isRolling = false;
        mHandler.removeCallbacks(mRollTask);
    }

    /**
     * Length in ms of the animated page change.
     */
    public void setDuration(final int duration) {
        try {
            // Reflection on ViewPager's private field names; if a field is missing or can't be
            // set, the exception is printed and the default scroller stays in use.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // The interpolator field is static, hence get(null); reusing it keeps ViewPager's
            // easing and changes only the length.
            Interpolator interpolator = (Interpolator) interpolatorField.get(null);
            field.set(this, new Scroller(getContext(), interpolator) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int d) {
                    // The duration ViewPager computed is ignored in favour of the fixed one, so
                    // swipe settles and setCurrentItem animations all take the same time.
                    super.startScroll(startX, startY, dx, dy, duration);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch-down pauses only while rolling; up and cancel pass this gate even when not
        // rolling, but the inner isRolling check then posts nothing.
        if (isRolling || ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A finger held on the banner drops the pending turn so the page does not move
                    // under it.
                    mHandler.removeCallbacks(mRollTask);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isRolling) {
                        mHandler.removeCallbacks(mRollTask);
                        // The full delay counts from the moment of release, not from the last
                        // turn.
                        mHandler.postDelayed(mRollTask, mRollTime);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so a detached view is not advanced; isRolling stays true, so
        // reattaching resumes rolling.
        mHandler.removeCallbacks(mRollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isRolling) {
            mHandler.removeCallbacks(mRollTask);
            mHandler.postDelayed(mRollTask, mRollTime);
        }
    }
}
