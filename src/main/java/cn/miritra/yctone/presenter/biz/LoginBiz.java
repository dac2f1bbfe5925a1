/*
 * Sends the login form to the server and, on a successful reply, persists the session: phone
 * number, login flag, admin chat info, user info with its chat credentials and business types, and
 * the token. It then signs into the chat service and registers the push alias. login only builds
 * and posts the request, while parseLoginJson does all the checking and caching and reports to the
 * INetView, whose onBefore and onAfter bracket the request. A transport error shows a toast
 * through TSUtil instead of calling the view's onError.
 */
package cn.miritra.yctone.presenter.biz;

import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.AdminIMInfo;
import cn.miritra.yctone.bean.BusinessTypeBean;
import cn.miritra.yctone.bean.LoginData;
import cn.miritra.yctone.bean.LoginRData;
import cn.miritra.yctone.bean.Token;
import cn.miritra.yctone.bean.UserInfo;
import cn.miritra.yctone.presenter.INetView;
import cn.miritra.yctone.utils.ExLoginUtil;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

import java.util.List;
import java.util.Set;

public class LoginBiz {
    /**
     * Receives the progress and result callbacks; on success it gets the whole parsed LoginRData,
     * not just its data part.
     */
    private INetView<LoginRData> iNetView;

    public LoginBiz(INetView<LoginRData> iNetView) {
        this.iNetView = iNetView;
    }

    public void login(final LoginData data) {
        String json = JsonUtils.getLogin(data);
        // 访问网络
        String url = Keys.BASE_URL + "/mapi/user/business/login.json";
        LG.e("url==" + url + ",json=" + json);

        OkUtils.post(url, json, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onBefore() {
                iNetView.onBefore();
            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                TSUtil.show();
            }

            @Override
            public void onAfter() {
                iNetView.onAfter();
            }

            @Override
            public void onResponse(String json) {
                // data.loginName is passed along so that the phone number cached on success is the
                // one the user typed, not a value from the reply.
                parseLoginJson(json, data.loginName);
            }
        });
    }

    protected void parseLoginJson(String json, String phone) {
        LG.e(json);
        LoginRData bean = GsonUtils.json2Bean(json, LoginRData.class);
        // There are two levels of status. head.code "1" means the request was handled and bcode
        // "1" means the login itself passed. A bad code gives a generic message, while a bad bcode
        // shows the server's bmessage.
        if (bean != null && bean.head != null && "1".equals(bean.head.code)) {
            LoginRData.Data data = bean.data;
            // 1、登录失败
            if (!"1".equals(bean.head.bcode)) {
                iNetView.onError(bean.head.bmessage);

            } else {
                // 缓存手机号
                SPUtils.putString(Keys.loginName, phone);

                // 2、登录成功
                UserInfo userinfo = data.userInfo;
                // The phone number is already saved before these checks, so a reply with bcode "1"
                // but no userInfo or no token still leaves loginName cached while it reports
                // failure.
                if (userinfo == null) {
                    iNetView.onError("登录失败，请重新登录");
                    return;
                }
                Token token = data.token;
                if (token == null) {
                    iNetView.onError("登录失败，请重新登录");
                    return;
                }
                // IM登录
                ExLoginUtil.exLogin(userinfo.IMUserName, userinfo.IMUserPass);
                // 缓存登录相关数据
                SPUtils.putBoolean(Keys.IS_LOGIN, true);
                // 保存管理员信息
                AdminIMInfo adminIMInfo = data.adminIMInfo;
                // Admin info is optional; when it is absent, saveAdminIMInfo is not called and
                // whatever was saved earlier is left untouched.
                if (adminIMInfo != null) {
                    SPUtils.saveAdminIMInfo(adminIMInfo);
                }
                // 缓存用户信息
                saveUserInfo(userinfo);
                // 保存token
                saveToken(token);
                // 通知登录成功
                iNetView.onSucceed(bean);

                // 以userId设置推送别名
                JPushInterface.setAlias(UIUtils.getContext(), token.userId, new TagAliasCallback() {
                    // The alias result is ignored, so a failed alias registration is neither
                    // retried nor reported.
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                    }
                });

            }
        } else {
            iNetView.onError("登录失败，请重新登录");
        }
    }

    private void saveToken(Token token) {
        // The whole Token object is stored under Keys.token; its userId is also the push alias set
        // after onSucceed.
        SPUtils.putObject(Keys.token, token);
    }

    private void saveUserInfo(UserInfo userinfo) {
        SPUtils.putObject(Keys.userinfo, userinfo);
        // The chat nickname and credentials are also stored as separate strings next to the full
        // UserInfo object, so they can be read without deserialising it.
        SPUtils.putString(Keys.IMNickName, userinfo.IMNickName);
        SPUtils.putString(Keys.IMUserName, userinfo.IMUserName);
        SPUtils.putString(Keys.IMUserPass, userinfo.IMUserPass);

        // 获取商户类型
        List<BusinessTypeBean> businessTypeList = userinfo.businessTypeList;
        // An empty or missing business type list is not written, so any list stored earlier stays
        // in place.
        if (businessTypeList != null && businessTypeList.size() > 0) {
            SPUtils.putObject(Keys.businessTypeList, businessTypeList);
        }
    }
}
