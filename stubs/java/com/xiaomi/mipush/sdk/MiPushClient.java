// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk, not served on Maven Central): push is not rebuilt; registering does nothing and there is no registration id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static String getRegId(Context context) {
        return null;
    }
}
