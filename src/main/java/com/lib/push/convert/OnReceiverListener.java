package com.lib.push.convert;

import android.content.Context;
import android.content.Intent;

/**
 * Gets every push message the receivers hand to PushUtils; the payload is the "message" extra.
 */
public interface OnReceiverListener {

    void onMessageReceiver(Context context, Intent intent);

    void onNotificationMessageClicked(Context context, Intent intent);
}
