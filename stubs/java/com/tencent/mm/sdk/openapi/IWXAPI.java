// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served on Maven Central; the served successor is
// com.tencent.mm.opensdk): the link to the WeChat app.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean isWXAppInstalled();
}
