/*
 * Handles JPush broadcasts: refreshes the stored registration ID on every broadcast, copies the
 * JPush extra payload into a "message" extra, then routes notification-received and
 * notification-opened actions to PushUtils.
 */
package com.lib.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lib.push.PushUtils;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null || context == null) {
            return;
        }

        // Runs before the action checks, so any broadcast, even one with an action that is not
        // handled below, refreshes the stored ID.
        cachePushId(context);

        String message = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
        Log.e("message-->", message + "");
        if (!TextUtils.isEmpty(message)) {
            intent.putExtra("message", message);
        }

        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            PushUtils.getInstance().onMessageReceiver(context, intent);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            PushUtils.getInstance().onNotificationMessageClicked(context, intent);
        }

    }

    private void cachePushId(Context context) {
        // Catches Throwable so a failure to read the ID does not stop message dispatch.
        try {
            String pushId = JPushInterface.getRegistrationID(context);
            PushUtils.getInstance().putPushId(context, pushId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
