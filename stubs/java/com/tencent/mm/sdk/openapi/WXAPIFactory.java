// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served on Maven Central; the served successor is
// com.tencent.mm.opensdk): makes the WeChat link. With no WeChat app behind it, registering fails and no intent
// carries a WeChat answer.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }
        };
    }
}
