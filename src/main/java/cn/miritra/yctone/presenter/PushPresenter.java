/*
 * Registers and removes this device's push id against a logged-in user on one of two backends, the
 * business one and the supplier one. The four public entry points only choose the base URL and the
 * source of the user token. The private helpers share one guard sequence: an empty token, a
 * missing context or an empty push id each ends the call silently. After that they send a POST to
 * bind or a DELETE to unbind on the same "/push-user-relas" path. No state is kept between calls
 * and results are only logged; setAlias separately registers the token as a JPush alias.
 */
package cn.miritra.yctone.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.miritra.base.app.bean.BaseRequestHead;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.SupplierLoginInfo;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.core.RequestParams;
import com.miritra.base.http.core.RequestType;
import com.miritra.base.http.util.GsonUtil;
import com.miritra.base.http.util.RequestUtil;
import com.lib.push.PushUtils;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.Keys;
import com.utils.LG;

import java.util.Map;

public class PushPresenter {

    public static void bindMiriTra() {
        // Business session: the token comes from the token object stored through BaseSPUtils, so
        // binding happens only once that token holds a non-empty userToken.
        bindPushId(Keys.getBusinessBaseUrl(), BaseSPUtils.getToken().userToken);
    }

    public static void unbindMiriTra() {
        unbindPushId(Keys.getBusinessBaseUrl(), BaseSPUtils.getToken().userToken);
    }

    public static void bindSupplier() {
        // Supplier session uses its own base URL and the token held by SupplierLoginInfo; an empty
        // token turns the call into a no-op.
        bindPushId(Keys.getSupplierBaseUrl(), SupplierLoginInfo.get().getToken());
    }

    public static void unbindSupplier() {
        unbindPushId(Keys.getSupplierBaseUrl(), SupplierLoginInfo.get().getToken());
    }

    private static void unbindPushId(final String BASEURL, final String userToken) {
        // An empty or null token means there is no user to unbind, so no request is sent.
        if (TextUtils.isEmpty(userToken)) return;
        Context context = BaseUIUtils.getContext();
        if (context == null) return;
        // If the push library has no id for this device yet, the call is dropped and not retried.
        String pushId = PushUtils.getInstance().getPushId(context);
        if (BaseStringUtils.isEmpty(pushId)) return;
        LG.e("pushId--->" + pushId);
        String url = BASEURL + "/push-user-relas";
        // The push id goes as the single "pushId" parameter of the DELETE; the user identity
        // travels only in the header built in onBefore.
        OkHttpPresenter.with().delete(url, "pushId", pushId, new BeanCallback<String>() {
            @Override
            public void onBefore(Map<String, Object> mapParam,
                                 Map<String, String> headers,
                                 RequestType type,
                                 RequestParams params) {
                // onBefore runs before the request goes out; the identity header value is this
                // BaseRequestHead serialized to JSON.
                BaseRequestHead head = new BaseRequestHead();
                head._user_token_ = userToken;
                // Platform id is 1 when the base URL equals Keys.getBaseUrl() and 3 otherwise, so
                // unbindSupplier sends 3 unless the two URLs are the same string.
                if (Keys.getBaseUrl().equals(BASEURL)) {
                    head._platform_id_ = 1;
                } else {
                    head._platform_id_ = 3;
                }
                headers.put("Miritra-Api-User", GsonUtil.getGson().toJson(head));
            }

            @Override
            public void onSucceed(BaseResponseHead head, String data) {
                // The outcome is only logged; on failure the server-side relation stays in place
                // and no caller is told.
                LG.e("unbindPushId--->" + data);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                LG.e("unbindPushId--->" + e.getMessage());
            }
        });
    }

    private static void bindPushId(final String BASEURL, final String userToken) {
        if (TextUtils.isEmpty(userToken)) return;
        Context context = BaseUIUtils.getContext();
        if (context == null) return;
        String pushId = PushUtils.getInstance().getPushId(context);
        if (BaseStringUtils.isEmpty(pushId)) return;
        LG.e("pushId--->" + pushId);
        String url = BASEURL + "/push-user-relas";
        // The body carries the push id plus the push service app key, given as alternating key and
        // value arguments.
        Map<String, Object> objParams = RequestUtil.getObjParams("pushId", pushId,
                "appkey", "YOUR_JPUSH_APP_KEY");
        OkHttpPresenter.with().post(url, objParams, new BeanCallback<String>() {

            @Override
            public void onBefore(Map<String, Object> mapParam,
                                 Map<String, String> headers,
                                 RequestType type,
                                 RequestParams params) {
                BaseRequestHead head = new BaseRequestHead();
                head._user_token_ = userToken;
                // Here the comparison is against Keys.getBusinessBaseUrl(): bindMiriTra gets
                // platform 1, and bindSupplier gets 3 unless both URLs are the same string.
                if (Keys.getBusinessBaseUrl().equals(BASEURL)) {
                    head._platform_id_ = 1;
                } else {
                    head._platform_id_ = 3;
                }
                headers.put("Miritra-Api-User", GsonUtil.getGson().toJson(head));
            }

            @Override
            public void onSucceed(BaseResponseHead head, String data) {
                LG.e("bindPushId--->" + data);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                LG.e("bindPushId--->" + e.getMessage());
            }

        });
    }

    /**
     * Sets the user token as this device's JPush alias, handing seq to JPush unchanged as the
     * operation's sequence number; does nothing without a context or with an empty token.
     */
    public static void setAlias(int seq, String userToken) {
        Context context = BaseUIUtils.getContext();
        if (context == null) return;
        if (TextUtils.isEmpty(userToken)) return;
        JPushInterface.setAlias(context, seq, userToken);
    }
}
