/*
 * Broadcast receiver that, for any intent it receives, creates a WeChat open SDK API object and
 * registers the app id with it, so sharing through that SDK can work.
 */
package cn.miritra.yctone.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 类描述：开启时 分享到第三方
 */
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //向微信注册，这一步不能少
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
