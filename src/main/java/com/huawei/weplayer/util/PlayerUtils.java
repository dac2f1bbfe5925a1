/*
 * Holds one static helper that the player views use to reach the hosting Activity, for example to
 * change screen orientation.
 */
package com.huawei.weplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class PlayerUtils {

    /**
     * The activity behind a (possibly wrapped) context, or null.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Recursing into the base context, the chain ends at the first Activity, or at null once a
        // context is neither an Activity nor a wrapper.
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
