package com.lib.push.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Huawei push on EMUI phones. HMS hands the token to HWPushReceiver.onToken, which stores it in
 * PushUtils, so this class itself holds no id.
 */
public class HWPush implements IPush {

    @Override
    public void init(Application application) {
    }

    @Override
    public void afterInit(Activity activity) {
    }

    @Override
    public String getPushId(Context context) {
        return null;
    }
}
