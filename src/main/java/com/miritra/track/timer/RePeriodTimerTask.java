package com.miritra.track.timer;

import java.lang.reflect.Field;
import java.util.TimerTask;

/**
 * A TimerTask whose repeat period can be changed after it was scheduled.
 */
public abstract class RePeriodTimerTask extends TimerTask {

    /**
     * Sets the period (ms) of this scheduled task; the next run comes one new period from now.
     * TimerTask keeps the period in private fields, which are set by reflection.
     */
    public void rePeriod(long period) {
        if (period <= 0) {
            return;
        }
        try {
            Field periodField = TimerTask.class.getDeclaredField("period");
            periodField.setAccessible(true);
            Field nextField = TimerTask.class.getDeclaredField("nextExecutionTime");
            nextField.setAccessible(true);
            synchronized (this) {
                periodField.setLong(this, period);
                nextField.setLong(this, System.currentTimeMillis() + period);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
