// Stand-in for MobPush's logger (com.mob.pushsdk.base, not served on Maven Central): writes to Android's log.
package com.mob.pushsdk.base;

import android.util.Log;

public class PLog {
    private static final PLog INSTANCE = new PLog();

    public static PLog getInstance() {
        return INSTANCE;
    }

    public void d(String message) {
        Log.d("MobPush", message);
    }
}
