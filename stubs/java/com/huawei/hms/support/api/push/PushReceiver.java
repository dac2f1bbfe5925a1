// Stand-in for Huawei push (com.huawei.hms.support.api.push, not served on Maven Central): push is not rebuilt;
// the receiver the app extends, never given a token.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }
}
