/*
 * Static helpers for running work on the main thread. They use one Handler bound to the main
 * Looper, created when the class loads, with post and cancel wrappers around it.
 */
package com.miritra.base.app.request;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.miritra.base.app.utils.BaseActivityUtils;

public class HandlerUtils {

    private static Handler mHandler;

    static {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static void post(Runnable runnable) {
        runInMainThread(runnable);
    }

    /**
     * 取消一个待执行的runnable
     */
    public static void cancel(Runnable runnable) {
        // Only removes runnables that were posted through mHandler, not those queued by an
        // activity's runOnUiThread.
        if (runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    public static void cancelAll() {
        // Removes every pending runnable and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    public static Handler getHandler() {
        return mHandler;
    }

    /**
     * 判断是否在主线程
     *
     * @return true 在主线程，否则为false
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 在主线程执行一个runnable
     */
    public static void runInMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // Prefers the current activity's runOnUiThread, which runs the runnable immediately on the
        // UI thread and otherwise queues it. With no activity, it runs inline on the main thread
        // or posts through mHandler.
        Activity currentActivity = BaseActivityUtils.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.runOnUiThread(runnable);
        } else {
            if (isMainThread()) {
                runnable.run();
            } else {
                mHandler.post(runnable);
            }
        }
    }
}
