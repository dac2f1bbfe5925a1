/*
 * Registers through JPushInterface and uses its registration id as the push id, which may be empty
 * until registration finishes. afterInit does nothing.
 */
package com.lib.push.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush (极光), the default backend; messages arrive in JPushMessageReceiver.
 */
public class JPush implements IPush {

    @Override
    public void init(Application application) {
        JPushInterface.init(application);
    }

    @Override
    public void afterInit(Activity activity) {
    }

    @Override
    public String getPushId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }
}
