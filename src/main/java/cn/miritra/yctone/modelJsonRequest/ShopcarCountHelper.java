/*
 * Fetches the shopping cart count for the stored user and saves it under Keys.shoppingCartCount.
 * The singleton instance created at class load sets the static context that parseJson later uses.
 * fromNet builds the URL from userType and businessId and reads data.count from the reply.
 */
package cn.miritra.yctone.modelJsonRequest;

import android.content.Context;

import cn.miritra.yctone.application.Keys;
import com.miritra.base.app.bean.UserInfo;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

public class ShopcarCountHelper {
    /**
     * Built during class initialisation; its constructor sets mContext, so a static call to
     * fromNet already has the context without getShopcarCountHelper being called first.
     */
    private static ShopcarCountHelper mCommHelper = new ShopcarCountHelper();
    private static Context mContext;
    private static String url;

    public ShopcarCountHelper() {
        mContext = UIUtils.getContext();
    }

    public static ShopcarCountHelper getShopcarCountHelper() {

        return mCommHelper;
    }

    public static void fromNet() {
        UserInfo userInfo = SPUtils.getUserInfo();
        // Example: userType 2 and businessId 9 give ".../count/userType_2_userId_9.json"; a null
        // value appears as "null" in the path.
        url = Keys.BASE_URL + "/mapi/shoppingCart/find/count/userType_" + userInfo.userType + "_userId_" + userInfo.businessId + ".json";
        OkUtils.post(url, JsonUtils.getRequest(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                try {
                    parseJson(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void parseJson(String json) {
        try {
            JSONObject data = new JSONObject(json);
            JSONObject jsonObject = data.getJSONObject("data");
            int count = jsonObject.getInt("count");
            // A missing key, a non-integer count or bad JSON is caught here and leaves the stored
            // count unchanged.
            SPUtils.putInt(mContext, Keys.shoppingCartCount, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
