/*
 * Runs a countdown on the main looper, one step a second. start sets the counter, clears pending
 * messages, calls the listener's start and posts the first message. Each handled message reports
 * the count and posts the next. start(3) gives onCountdown(3), (2) and (1) a second apart, then
 * onEnd a second later. stop drops what is pending, so no more callbacks arrive.
 */
package cn.miritra.yctone.activity.welcome;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 倒数器: counts down once a second on the main thread and reports each step to its listener.
 */
public class CountdownHandler extends Handler {

    private int mCount;
    private OnCountdownListener mListener;

    public CountdownHandler() {
        super(Looper.getMainLooper());
    }

    public void setOnCountdownListener(OnCountdownListener listener) {
        mListener = listener;
    }

    public void start(int count) {
        mCount = count;
        // Clearing first makes a second start restart the count instead of running two chains of
        // messages at once.
        removeCallbacksAndMessages(null);
        if (mListener != null) mListener.start();
        sendEmptyMessage(0);
    }

    public void stop() {
        removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {
        // With no listener the chain ends here without posting again, so a listener set after
        // start takes effect only once start is called again.
        if (mListener == null) return;
        if (mCount <= 0) {
            mListener.onEnd();
            return;
        }
        mListener.onCountdown(mCount--);
        sendEmptyMessageDelayed(0, 1000);
    }

    public interface OnCountdownListener {
        void start();

        void onCountdown(int count);

        void onEnd();
    }
}
