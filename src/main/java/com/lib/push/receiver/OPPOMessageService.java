/*
 * Receives OPPO push messages as AppMessage and as SptDataMessage, lets the parent service process
 * each first, then passes the content under "message" to PushUtils as a clicked notification.
 */
package com.lib.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.SptDataMessage;
import com.lib.push.PushUtils;

public class OPPOMessageService extends PushService {

    @Override
    public void processMessage(Context context, AppMessage message) {
        super.processMessage(context, message);

        String content = message.getContent();
        Intent intent = new Intent();
        intent.putExtra("message", content);
        Log.e("OPPOMessageService", "AppMessage---=" + content);
        // Both overloads report through onNotificationMessageClicked, never through
        // onMessageReceiver.
        PushUtils.getInstance().onNotificationMessageClicked(context, intent);
    }

    @Override
    public void processMessage(Context context, SptDataMessage message) {
        // The parent gets the application context here, while PushUtils receives the context as
        // passed in.
        super.processMessage(context.getApplicationContext(), message);

        String content = message.getContent();
        Intent intent = new Intent();
        intent.putExtra("message", content);
        Log.e("OPPOMessageService", "SptDataMessage---=" + content);
        PushUtils.getInstance().onNotificationMessageClicked(context, intent);
    }
}
