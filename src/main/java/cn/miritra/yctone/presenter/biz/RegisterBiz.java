/*
 * Handles the two network steps of quick registration: checkPhone asks whether a mobile number is
 * already registered, and register submits a prepared JSON body for that number. Both put the
 * phone number in the URL path and bracket the request with the view's onBefore and onAfter. A
 * successful registration is cached much like a login: user info, business types, chat
 * credentials, admin chat info built from user fields, and the token with the login flag. Then
 * comes chat sign-in, a push alias keyed by businessId, and finally onRegisterSucced.
 */
package cn.miritra.yctone.presenter.biz;

import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.AdminIMInfo;
import cn.miritra.yctone.bean.BeanHead;
import cn.miritra.yctone.bean.BusinessTypeBean;
import cn.miritra.yctone.bean.RegisResData;
import cn.miritra.yctone.bean.Token;
import cn.miritra.yctone.bean.UserInfo;
import cn.miritra.yctone.presenter.IRegisterView;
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

public class RegisterBiz {
    private IRegisterView iView;

    public RegisterBiz(IRegisterView iView) {
        this.iView = iView;
    }

    /**
     * json is sent unchanged; mPhone is embedded in the URL path, as in
     * .../quickRegist/<phone>.json, and is also cached as loginName on success.
     */
    public void register(String json, final String mPhone) {
        // 访问网络
        String url = Keys.BASE_URL + "/mapi/user/business/register/v2/quickRegist/" + mPhone + ".json";
        OkUtils.post(url, json, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                iView.onFailed("网络访问失败，请检查网络");
            }

            @Override
            public void onResponse(String response) {
                parseRegiInfo(response, mPhone);
            }

            @Override
            public void onAfter() {
                iView.onAfter();
            }

            @Override
            public void onBefore() {
                iView.onBefore();
            }
        });
    }

    /**
     * Any exception raised while parsing or caching is turned into one generic onFailed message. A
     * reply whose head.code is not "1" gets no result callback from this method.
     */
    protected void parseRegiInfo(String json, String phone) {
        // 解析json数据
        try {
            LG.e(json);
            // 获取商户信息
            RegisResData bean = GsonUtils.json2Bean(json, RegisResData.class);
            if (bean != null && bean.head != null && ("1".equals(bean.head.code))) {
                if (!"1".equals(bean.head.bcode)) {
                    iView.onFailed(bean.head.bmessage);
                } else {
                    // 缓存手机号
                    SPUtils.putString(Keys.loginName, phone);

                    UserInfo data = bean.data;
                    // 缓存bean
                    if (data != null) {
                        // The typed phone number is written into the bean's loginName before
                        // caching, so the stored UserInfo carries the number used to register.
                        data.loginName = phone;
                        cacheData(data);
                        // 单独再保存一份token
                        Token token = data.userToken;
                        // IS_LOGIN is only set inside saveToken, so when the reply has no token
                        // the user info is cached but the login flag is not set here.
                        if (token != null) {
                            saveToken(token);
                        }
                    }
                    // 登录环信
                    ExLoginUtil.exLogin(data.imuserName, data.imuserPass);
                    // 回调
                    iView.onRegisterSucced(bean);
                }
            }
        } catch (Exception e) {
            iView.onFailed("注册失败，请重新注册");
            e.printStackTrace();
        }
    }

    private void saveToken(Token token) {
        SPUtils.putObject(Keys.token, token);
        // 登录成功:IS_LOGIN=true
        SPUtils.putBoolean(UIUtils.getContext(), Keys.IS_LOGIN, true);
    }


    private void cacheData(UserInfo data) {
        if (data == null) return;

        // 3、缓存跟登录成功一样
        // 缓存bean
        SPUtils.putObject(Keys.userinfo, data);
        // 缓存商户类型
        List<BusinessTypeBean> businessTypeList = data.businessTypeList;
        // 1、缓存bean
        if (businessTypeList != null && businessTypeList.size() > 0) {
            SPUtils.putObject(Keys.businessTypeList, businessTypeList);
        }
        // 2、商户的属性缓存到本地
        //2.1商户IMNickName
        SPUtils.putString(Keys.IMNickName, data.imnickName);
        //2.2商户IMUserName
        SPUtils.putString(Keys.IMUserName, data.imuserName);
        //2.3商户IMUserPass
        SPUtils.putString(Keys.IMUserPass, data.imuserPass);

        // Registration replies carry the admin chat fields flat on UserInfo, so they are copied
        // into a new AdminIMInfo to store them in the same form the login flow saves.
        AdminIMInfo aImInfo = new AdminIMInfo();
        aImInfo.adminNickName = data.adminNickName;
        aImInfo.adminUserAvatar = data.adminUserAvatar;
        aImInfo.adminUserName = data.adminUserName;
        // 保存管理员信息
        SPUtils.saveAdminIMInfo(aImInfo);

        // 以businessId设置推送别名
        JPushInterface.setAlias(UIUtils.getContext(), data.businessId, new TagAliasCallback() {
            // The alias result is ignored; here the alias is businessId, whereas the login flow
            // uses token.userId.
            @Override
            public void gotResult(int i, String s, Set<String> set) {
            }
        });
    }

    /**
     * isVoice plays no part in the request itself; it is only handed back to the view unchanged
     * with the check result.
     */
    public void checkPhone(final String phone, final boolean isVoice) {
        String url = Keys.BASE_URL + "/mapi/user/business/checkMobileRegisted/" + phone + ".json";
        // The body is the generic request wrapper from JsonUtils with no extra fields; the phone
        // number travels only in the URL.
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // A transport failure shows a toast instead of calling the view's onFailed.
                TSUtil.show();
            }

            @Override
            public void onResponse(String response) {
                parseCodeJson(response, phone, isVoice);
            }

            @Override
            public void onAfter() {
                iView.onAfter();
            }

            @Override
            public void onBefore() {
                iView.onBefore();
            }
        });
    }

    private void parseCodeJson(String json, String mPhone, boolean isVoice) {
        LG.e(json);
        BeanHead bean = GsonUtils.json2Bean(json, BeanHead.class);
        // A reply whose head.code is not "1", or with bcode "1" but no data, produces no result
        // callback.
        if (bean != null && bean.head != null && "1".equals(bean.head.code)) {
            if (!"1".equals(bean.head.bcode)) {
                iView.onFailed(bean.head.bmessage);
            } else if (bean.data != null) {
                iView.onCheckResult(bean.data.result, mPhone, isVoice);
                // result is compared with the string "false". Only that exact value counts as an
                // unregistered number and lets the flow continue; "true" or any other value is
                // reported as already registered.
                if ("false".equals(bean.data.result)) { // 没注册
                    iView.onCheckResult(mPhone, isVoice);
                } else {
                    iView.onFailed("手机号码已注册");
                }
            }
        }
    }
}
