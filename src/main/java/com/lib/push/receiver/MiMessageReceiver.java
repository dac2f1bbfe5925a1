/*
 * Adapts MiPush callbacks to PushUtils: message content is wrapped in an Intent under "message",
 * the same key the other receivers use, the registration ID is stored after command results, and
 * permission requests are handed to MiPermissionActivity.
 */
package com.lib.push.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lib.push.PushUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiMessageReceiver extends PushMessageReceiver {

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Intent in = new Intent();
        in.putExtra("message", message.getContent());
        PushUtils.getInstance().onMessageReceiver(context, in);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Intent in = new Intent();
        in.putExtra("message", message.getContent());
        PushUtils.getInstance().onNotificationMessageClicked(context, in);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // Any command result, whatever its kind, refreshes the stored ID from MiPushClient.
        String pushId = MiPushClient.getRegId(context);
        PushUtils.getInstance().putPushId(context, pushId);
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        // Runtime permissions exist only from API 23 and apply only when the app also targets 23
        // or higher; otherwise nothing is launched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            intent.putExtra("permissions", permissions);
            intent.setComponent(new ComponentName(context.getPackageName(), MiPermissionActivity.class.getCanonicalName()));
            // NEW_TASK is required to start an activity from a receiver's context;
            // EXCLUDE_FROM_RECENTS keeps the prompt out of the recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }
    }
}
