/*
 * Registers with Xiaomi push through MiPushClient using the id and key below, and reports the reg
 * id the client holds. afterInit does nothing.
 */
package com.lib.push.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Xiaomi push on MIUI phones; messages and the reg id arrive in MiMessageReceiver.
 */
public class MIPush implements IPush {

    /**
     * Passed to registerPush; they must match the app's registration with that push service.
     */
    private static final String APP_ID = "YOUR_MI_APP_ID";
    private static final String APP_KEY = "YOUR_MI_APP_KEY";

    @Override
    public void init(Application application) {
        MiPushClient.registerPush(application, APP_ID, APP_KEY);
    }

    @Override
    public void afterInit(Activity activity) {
    }

    @Override
    public String getPushId(Context context) {
        return MiPushClient.getRegId(context);
    }
}
