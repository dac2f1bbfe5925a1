// Stand-in for MobSDK (com.mob, not served on Maven Central): the Mob services (share, SMS code) are not rebuilt;
// init only keeps the application context.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
