// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk, not served on Maven Central), the parts the app's copy of its
// device-info class calls: the last known location (c.c), not read here: null.
package com.meizu.cloud.pushsdk.c.f;

import android.content.Context;
import android.location.Location;

public class c {
    public static Location c(Context context) {
        return null;
    }
}
