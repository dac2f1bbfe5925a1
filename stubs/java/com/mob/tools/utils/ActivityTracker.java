// Stand-in for MobTools' ActivityTracker (com.mob.tools.utils, not served on Maven Central): passes the
// application's activity lifecycle to the trackers added.
package com.mob.tools.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class ActivityTracker {
    private static ActivityTracker sInstance;
    private final Application application;

    public interface Tracker {
        void onCreated(Activity activity, Bundle savedInstanceState);

        void onStarted(Activity activity);

        void onResumed(Activity activity);

        void onPaused(Activity activity);

        void onStopped(Activity activity);

        void onSaveInstanceState(Activity activity, Bundle outState);

        void onDestroyed(Activity activity);
    }

    private ActivityTracker(Context context) {
        application = (Application) context.getApplicationContext();
    }

    public static synchronized ActivityTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ActivityTracker(context);
        }
        return sInstance;
    }

    public void addTracker(final Tracker tracker) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                tracker.onCreated(activity, savedInstanceState);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                tracker.onStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                tracker.onResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                tracker.onPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                tracker.onStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                tracker.onSaveInstanceState(activity, outState);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                tracker.onDestroyed(activity);
            }
        });
    }
}
