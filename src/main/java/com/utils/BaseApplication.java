/*
 * Keeps a static Application reference so code without a Context can still reach the app.
 */
package com.utils;

import android.app.Application;

public class BaseApplication extends Application {
    private static Application mApplication;

    /**
     * 全局拿application
     */
    public static Application getApplication() {
        // Returns null until setApplication has been called.
        return mApplication;
    }

    public static void setApplication(Application mApplication) {
        BaseApplication.mApplication = mApplication;
    }


}
