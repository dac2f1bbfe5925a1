package com.miritra.track.timer;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * A started timer: remembers when it began and gives the time passed in its unit.
 */
public class TimerEvent {

    private final long startTime;
    private final TimeUnit timeUnit;

    public TimerEvent(TimeUnit timeUnit) {
        this.startTime = SystemClock.elapsedRealtime();
        this.timeUnit = timeUnit;
    }

    /**
     * Time passed since the start, in this timer's unit, as text.
     */
    public String computeDuration() {
        long duration = timeUnit.convert(SystemClock.elapsedRealtime() - startTime, TimeUnit.MILLISECONDS);
        return String.valueOf(duration < 0 ? 0 : duration);
    }
}
