// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk, not served on Maven Central), the parts the app's copy of its
// device-info class calls: the MAC address (a_2.b), which Android no longer discloses: null.
package com.meizu.cloud.pushsdk.base;

import android.content.Context;

public class a_2 {
    public static String b(Context context) {
        return null;
    }
}
