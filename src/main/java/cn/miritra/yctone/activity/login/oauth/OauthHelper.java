/*
 * Keeps one shared helper that starts a WeChat login authorization through the WeChat open SDK. It
 * records in isOauth that a request was sent, so other code can check or clear that flag.
 */
package cn.miritra.yctone.activity.login.oauth;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class OauthHelper {

    private static OauthHelper oauthHelper;

    private boolean isOauth = false;

    public static OauthHelper getOauthHelper() {
        // The shared instance is created lazily on the first call and reused afterwards.
        if (oauthHelper == null) {
            oauthHelper = new OauthHelper();
        }
        return oauthHelper;
    }

    public boolean isIsOauth() {
        return isOauth;
    }

    public void setOauth(boolean oauth) {
        isOauth = oauth;
    }

    // 发送请求
    public void sendReq(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // The flag is set before sendReq, so it already reads true while the request is being
        // handed to WeChat.
        isOauth = true;
        api.sendReq(req);
    }

}
