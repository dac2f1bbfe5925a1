// Stand-in for OPPO push (com.coloros.mcssdk, not served on Maven Central): push is not rebuilt; the device is reported as not supporting it, registering does nothing, there is no register id.
package com.coloros.mcssdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public void register(Context context, String appKey, String appSecret, Object callback) {
    }

    public String getRegisterID() {
        return null;
    }
}
