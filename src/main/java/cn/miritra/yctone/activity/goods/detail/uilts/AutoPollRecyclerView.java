/*
 * Makes a RecyclerView scroll by itself by posting one runnable to the view's own message queue.
 * start() sets both flags and posts the task; each run scrolls 2 px on both axes and posts itself
 * again while both flags hold. stop() clears running and removes any pending post. A touch-down
 * stops the scrolling, and a release or cancel restarts it once start() has been called. Detaching
 * from the window also stops it, so start() must be called again after the view is reattached.
 */
package cn.miritra.yctone.activity.goods.detail.uilts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * A RecyclerView that scrolls by itself (the goods detail's rolling "who bought" records) once
 * start() is called. A touch pauses the scrolling; releasing resumes it.
 */
public class AutoPollRecyclerView extends RecyclerView {
    /**
     * Delay between scroll steps in ms: 2 px every 16 ms is 62.5 steps, about 125 px per second.
     */
    private static final long TIME_AUTO_POLL = 16;
    private final AutoPollTask mAutoPollTask;
    private boolean running;
    /**
     * Becomes true only through start(); until then a touch release does not begin scrolling.
     */
    private boolean canRun;

    public AutoPollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mAutoPollTask = new AutoPollTask(this);
    }

    /**
     * Holds the view weakly so a pending post does not keep a closed screen alive.
     */
    private static class AutoPollTask implements Runnable {
        private final WeakReference<AutoPollRecyclerView> mReference;

        AutoPollTask(AutoPollRecyclerView reference) {
            mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = mReference.get();
            // Both flags are read on every tick, so the chain of posts ends at the first run after
            // stop() has cleared running.
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                recyclerView.scrollBy(2, 2);
                recyclerView.postDelayed(recyclerView.mAutoPollTask, TIME_AUTO_POLL);
            }
        }
    }

    /**
     * 开始滚动
     */
    public void start() {
        // Stopping first removes any pending post, so a second start() does not run two chains at
        // double speed.
        if (running) stop();
        canRun = true;
        running = true;
        postDelayed(mAutoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(mAutoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) stop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (canRun) start();
                break;
        }
        // The event still reaches RecyclerView, so the user can drag the list while the auto
        // scroll is paused.
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending post when the view leaves the window, so the loop does not keep
        // scrolling a detached view.
        stop();
    }
}
