/*
 * Receives the token from the HMS PushReceiver callback, logs it and stores it as the push ID
 * through PushUtils.
 */
package com.lib.push.receiver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.lib.push.PushUtils;

public class HWPushReceiver extends PushReceiver {

    public static final String TAG = "HWPushReceiver";

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        Log.e(TAG, "pushId--->" + token);
        PushUtils.getInstance().putPushId(context, token);
    }
}
