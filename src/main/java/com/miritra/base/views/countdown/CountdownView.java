/*
 * Shows a remaining time as text and counts it down with a CountDownTimer, each tick calling
 * updateShow. updateShow splits the milliseconds into day, hour, minute, second and hundredth
 * parts and writes the enabled ones. customTimeShow and dynamicShow change the parts and suffixes
 * and redraw at once from the last shown remaining time. Only one timer runs at a time: start and
 * detaching from the window both cancel the current one.
 */
package com.miritra.base.views.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Counts down from a number of milliseconds and shows what is left, e.g. "1天 02:03:04"
 * (the parts shown are set with customTimeShow / dynamicShow). At zero it tells the
 * OnCountdownEndListener.
 */
public class CountdownView extends AppCompatTextView {

    /**
     * Defaults show hh:mm:ss; days and hundredths are off until customTimeShow or dynamicShow
     * turns them on.
     */
    private boolean isShowDay;
    private boolean isShowHour = true;
    private boolean isShowMinute = true;
    private boolean isShowSecond = true;
    private boolean isShowMillisecond;
    /**
     * A null suffix means a ":" comes before the next shown part; suffixes are set only through
     * dynamicShow.
     */
    private String mSuffixHour;
    private String mSuffixMinute;
    private String mSuffixSecond;
    private CountDownTimer mTimer;
    /**
     * Last value passed to updateShow, so it follows the ticks and is 0 after onFinish or after a
     * start with a non-positive time.
     */
    private long mRemainTime;
    private OnCountdownEndListener mOnCountdownEndListener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts counting down from millisecond (any running count is stopped).
     */
    public void start(long millisecond) {
        stop();
        // Zero or negative shows all zeros at once; no timer is created and the end listener is
        // not called.
        if (millisecond <= 0) {
            updateShow(0);
            return;
        }
        // Hundredths need a fast tick to look live, otherwise one tick a second; the interval is
        // fixed when start runs, so turning hundredths on later does not speed up a running timer.
        long interval = isShowMillisecond ? 10 : 1000;
        mTimer = new CountDownTimer(millisecond, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateShow(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                updateShow(0);
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
            }
        };
        // Draws the starting value right away instead of waiting for the first tick.
        updateShow(millisecond);
        mTimer.start();
    }

    public void stop() {
        if (mTimer != null) {
            // Nulling the field lets stop be called again harmlessly; the shown text and
            // mRemainTime are left as they were.
            mTimer.cancel();
            mTimer = null;
        }
    }

    public long getRemainTime() {
        return mRemainTime;
    }

    public void customTimeShow(boolean isShowDay, boolean isShowHour, boolean isShowMinute, boolean isShowSecond, boolean isShowMillisecond) {
        this.isShowDay = isShowDay;
        this.isShowHour = isShowHour;
        this.isShowMinute = isShowMinute;
        this.isShowSecond = isShowSecond;
        this.isShowMillisecond = isShowMillisecond;
        // Redraws from the stored remaining time, so the new layout appears even while no timer
        // runs.
        updateShow(mRemainTime);
    }

    public void dynamicShow(DynamicConfig config) {
        if (config == null) return;
        mSuffixHour = config.suffixHour;
        mSuffixMinute = config.suffixMinute;
        mSuffixSecond = config.suffixSecond;
        // Suffixes are copied first so the redraw inside customTimeShow already uses them.
        customTimeShow(config.isShowDay, config.isShowHour, config.isShowMinute, config.isShowSecond, config.isShowMillisecond);
    }

    public void setTimeTextColor(int color) {
        setTextColor(color);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mOnCountdownEndListener = listener;
    }

    /**
     * Shows the time left. Hours carry the days when days are hidden. A part with a suffix
     * (dynamicShow) is followed by it instead of the ":" separator.
     */
    public void updateShow(long ms) {
        mRemainTime = ms;
        // Example: ms = 93,784,000 (1 d 2 h 3 min 4 s) gives day 1; hour is 2 with days shown, or
        // 26 with days hidden; minute 3, second 4, hundredths 0.
        long day = ms / (1000 * 60 * 60 * 24);
        // With days hidden, whole days fold into the hours, so the hour count can exceed 99.
        long hour = isShowDay ? (ms % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60) : ms / (1000 * 60 * 60);
        long minute = (ms % (1000 * 60 * 60)) / (1000 * 60);
        long second = (ms % (1000 * 60)) / 1000;
        // Hundredths of a second, 0 to 99, so two digits always fit.
        long millisecond = (ms % 1000) / 10;
        StringBuilder sb = new StringBuilder();
        if (isShowDay) sb.append(day).append("天");
        StringBuilder time = new StringBuilder();
        // True when the previous shown part ended without a suffix, so the next part starts with
        // ":".
        boolean colon = false;
        if (isShowHour) {
            time.append(two(hour));
            colon = append(time, mSuffixHour);
        }
        if (isShowMinute) {
            time.append(colon ? ":" : "").append(two(minute));
            colon = append(time, mSuffixMinute);
        }
        if (isShowSecond) {
            time.append(colon ? ":" : "").append(two(second));
            colon = append(time, mSuffixSecond);
        }
        // Hundredths always follow a ".", whatever the suffixes are.
        if (isShowMillisecond) time.append(".").append(two(millisecond));
        // The space goes in only when both the day text and the time text exist.
        if (sb.length() > 0 && time.length() > 0) sb.append(" ");
        sb.append(time);
        setText(sb.toString());
    }

    /**
     * Appends the suffix when there is one; returns whether the next part needs a ":".
     */
    private static boolean append(StringBuilder time, String suffix) {
        // Null suffix: nothing is appended, and the caller puts ":" before the next shown part.
        if (suffix == null) return true;
        time.append(suffix);
        return false;
    }

    private static String two(long value) {
        // Pads 0 to 9 with a leading zero; larger values such as 26 hours print all their digits.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the timer so its ticks stop updating a detached view; counting resumes only with
        // a new start call.
        stop();
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
