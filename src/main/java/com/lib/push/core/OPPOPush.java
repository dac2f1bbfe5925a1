/*
 * Registers with the ColorOS push service through its PushManager singleton and reports the
 * register id that manager holds. afterInit does nothing.
 */
package com.lib.push.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.coloros.mcssdk.PushManager;

/**
 * OPPO push (ColorOS); messages arrive in OPPOMessageService.
 */
public class OPPOPush implements IPush {

    private static final String APP_KEY = "YOUR_OPPO_APP_KEY";
    private static final String APP_SECRET = "YOUR_OPPO_APP_SECRET";

    @Override
    public void init(Application application) {
        // The null last argument passes no registration callback, so getPushId asks the manager
        // for the id instead.
        PushManager.getInstance().register(application, APP_KEY, APP_SECRET, null);
    }

    @Override
    public void afterInit(Activity activity) {
    }

    @Override
    public String getPushId(Context context) {
        return PushManager.getInstance().getRegisterID();
    }
}
