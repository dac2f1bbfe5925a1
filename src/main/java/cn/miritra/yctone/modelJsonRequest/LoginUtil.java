/*
 * Refreshes the stored login from the server when a user token exists, and sends the user on to
 * the next screen. loginCache posts to the business detail endpoint. parseLoginJson accepts only a
 * reply whose head code and bcode are both "1", then saves the user info, token and admin IM info,
 * each only when present. saveInfo also stores the three IM strings separately and calls
 * ExLoginUtil.exLogin.
 */
package cn.miritra.yctone.modelJsonRequest;

import android.app.Activity;
import android.content.Intent;

import cn.miritra.yctone.activity.login.FirstUiActivity;
import cn.miritra.yctone.activity.welcome.WelcomeAct;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.AdminIMInfo;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.LoginRData;
import cn.miritra.yctone.bean.Token;
import cn.miritra.yctone.bean.UserInfo;
import cn.miritra.yctone.utils.ExLoginUtil;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;

public class LoginUtil {

    public static void loginCache() {
        String _user_token_ = SPUtils.getToken().userToken;
        // Without a saved token no request is sent.
        if (StringUtils.isEmpty(_user_token_)) return;
        String url = Keys.BASE_URL + "/mapi/user/business/businessDetail.json";
        String jsons = JsonUtils.getBaseData(new BaseDataParameter());
        OkUtils.post(url, jsons, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String json) {
                try {
                    // Exceptions while parsing or saving are printed and dropped; anything written
                    // before the failure stays written.
                    parseLoginJson(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void parseLoginJson(String json) {
        LoginRData bean = GsonUtils.json2Bean(json, LoginRData.class);

        if (bean == null) return;
        if (bean.head == null) return;

        LoginRData.Data data = bean.data;
        // Both codes must be "1"; any other value, null included, ends parsing without changes.
        if ("1".equals(bean.head.code)) {
            if ("1".equals(bean.head.bcode)) {
                if (data != null) {
                    // 保存用户信息
                    UserInfo userinfo = data.userInfo;
                    if (userinfo != null) {
                        // User info is saved before the token, so the exLogin call inside saveInfo
                        // runs while the old token is still stored.
                        saveInfo(userinfo);
                    }
                    // token
                    Token token2 = data.token;
                    if (token2 != null) {
                        saveToken(token2);
                    }
                    // 组合IM
                    AdminIMInfo adminIMInfo = data.adminIMInfo;
                    if (adminIMInfo != null) {
                        SPUtils.saveAdminIMInfo(adminIMInfo);
                    }
                }
            }
        }
    }

    private static void saveToken(Token token2) {
        SPUtils.putObject(Keys.token, token2);
    }

    private static void saveInfo(UserInfo userinfo) {
        // These IM strings are stored under their own keys as well as inside the userinfo object.
        SPUtils.putString(Keys.IMNickName, userinfo.IMNickName);
        SPUtils.putString(Keys.IMUserName, userinfo.IMUserName);
        SPUtils.putString(Keys.IMUserPass, userinfo.IMUserPass);
        SPUtils.putObject(Keys.userinfo, userinfo);
        // Runs only after userinfo has been written.
        ExLoginUtil.exLogin();
    }

    /**
     * A null activity does nothing. infoStatus "100" opens WelcomeAct and finishes the current
     * activity; any other value, null included, opens FirstUiActivity and leaves the current one
     * on the back stack.
     */
    public static void loginToMain(Activity activity) {
        if (activity != null) {
            String infoStatus = SPUtils.getUserInfo().infoStatus;
            if ("100".equals(infoStatus)) {
                Intent intent = new Intent(activity, WelcomeAct.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                // 2第一界面
                Intent intent = new Intent(activity, FirstUiActivity.class);
                activity.startActivity(intent);
            }
        }

    }
}
