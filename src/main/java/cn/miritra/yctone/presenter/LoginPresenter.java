/*
 * Wraps the account endpoints as posts through OkHttpPresenter: login, registration, phone check,
 * password recovery and WeChat bind or unbind. It also handles what follows a successful login.
 * onLogin runs saveLoginData on an IO thread, which stores the login flag, third-party account,
 * user info and token and sets the push alias. Then, on the main thread, onLoggedIn posts an
 * event, records analytics, closes the login screens, binds push and, when navigation is wanted,
 * opens the main screen or registration. loginCache repeats this without navigation for a user who
 * already has a token.
 */
package cn.miritra.yctone.presenter;

import android.app.Activity;
import android.content.Intent;

import cn.miritra.yctone.activity.login.LoginActivity;
import cn.miritra.yctone.activity.login.LoginOrRegisterActivity;
import cn.miritra.yctone.activity.login.store.RegisterOneActivity;
import cn.miritra.yctone.activity.login.store.StoreInfoPresenter;
import cn.miritra.yctone.bean.BeanHead;
import cn.miritra.yctone.bean.FindPwdData;
import cn.miritra.yctone.bean.LoginData;
import cn.miritra.yctone.bean.PlatformXnAccount;
import cn.miritra.yctone.bean.RegisterParams;
import cn.miritra.yctone.bean.UserDataBean;
import cn.miritra.yctone.bean.WxInfoBean;
import cn.miritra.yctone.utils.ActivityUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;
import cn.jiguang.verifysdk.CtLoginActivity;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.BusinessTypeBean;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.Token;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.utils.BaseActivityUtils;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.LG;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class LoginPresenter {
    //登录
    public static void login(Activity activity, LoginData loginData, StringCallback<UserDataBean> callback) {
        String url = Keys.getBaseUrl() + "/mapi/user/business/login.json";
        // JsonMapUtils.getBaseMapData turns the LoginData fields into the request map.
        Map<String, Object> map = JsonMapUtils.getBaseMapData(loginData);
        OkHttpPresenter.with(activity).post(url, map, callback);
    }

    //注册，绑定
    public static void registBind(Activity activity, LoginData loginData, StringCallback<Object> callback) {
        String url = Keys.getBaseUrl() + "/mapi/account/wx/regist_bind.json";
        Map<String, Object> map = JsonMapUtils.getBaseMapData(loginData);
        OkHttpPresenter.with(activity).post(url, map, callback);
    }

    //判断是否绑定了会员
    public static void wxInfo(Activity activity, StringCallback<WxInfoBean> callback) {
        // The body comes from LoginData.getWXUnbindData rather than from a caller argument.
        LoginData loginData = LoginData.getWXUnbindData();
        String url = Keys.getBaseUrl() + "/mapi/account/wx/info.json";
        Map<String, Object> map = JsonMapUtils.getBaseMapData(loginData);
        OkHttpPresenter.with(activity).post(url, map, callback);
    }

    //绑定
    public static void wxBind(Activity activity, LoginData loginData, StringCallback<Object> callback) {
        String url = Keys.getBaseUrl() + "/mapi/account/wx/bind.json";
        Map<String, Object> map = JsonMapUtils.getBaseMapData(loginData);
        OkHttpPresenter.with(activity).post(url, map, callback);
    }

    public static void wxUnbind(Activity activity, LoginData loginData, StringCallback<Object> callback) {
        String url = Keys.getBaseUrl() + "/mapi/account/wx/unbind.json";
        Map<String, Object> map = JsonMapUtils.getBaseMapData(loginData);
        OkHttpPresenter.with(activity).post(url, map, callback);
    }


    public static void onLogin(Activity activity, UserDataBean bean) {
        // The public entry always navigates after saving, while loginCache uses the private
        // overload with false.
        onLogin(activity, bean, true);
    }

    private static void onLogin(Activity activity, UserDataBean bean, boolean isNavigation) {
        // Saving runs on Schedulers.io and onLoggedIn on the main thread. The map step catches
        // every Throwable from saveLoginData, so a failed save does not stop the login flow.
        Observable.just(bean)
                .map(new Function<UserDataBean, UserDataBean>() {
                    @Override
                    public UserDataBean apply(UserDataBean userDataBean) throws Exception {
                        try {
                            saveLoginData(userDataBean);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        return userDataBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserDataBean>() {
                    @Override
                    public void accept(UserDataBean bean) throws Exception {
                        onLoggedIn(activity, bean, isNavigation);
                    }
                });
    }

    /**
     * The map step of onLogin as a method (LoginPresenterOnLoginFunction calls it): saves the
     * login data, swallowing save errors.
     */
    static void _lambda$onLogin$0(UserDataBean userDataBean) {
        try {
            saveLoginData(userDataBean);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void saveLoginData(UserDataBean bean) {
        // With a null bean nothing is stored, not even the login flag.
        if (bean == null) return;

        UserInfo userInfo = bean.userInfo;
        Token token = bean.token;
        //保存是否已登录的状态
        BaseSPUtils.putBoolean(Keys.IS_LOGIN, true);
        //保存外部积分的平台的账号绑定信息
        PlatformXnAccount platformXnAccount = bean.platformXnAccount;
        if (platformXnAccount != null) { //如果存在说明绑定了第三方的平台, 缓存
            // Cached only when the server returned a bound platform account; nothing is cleared
            // when it is absent.
            platformXnAccount.cache();
        }
        saveUserInfo(userInfo);
        saveToken(token);

        // The push alias uses the token's userId with type 1, so no alias is set without a token.
        if (token != null) {
            PushPresenter.setAlias(1, token.userId);
        }
    }

    /**
     * 登录成功回调
     *
     * @param activity
     */
    public static void onLoggedIn(Activity activity, UserDataBean data, boolean isNavigation) {
        try {
            // These steps run before the isNavigation check, so loginCache's silent refresh also
            // posts the event, records analytics, closes the login screens and rebinds push.
            EventBean.post(new EventBean(4));
            AJDataAnalysis.getInstance().setAJClickAppLogin(data.userInfo.businessId);
            // Finishes any open instances of the three login screens by class.
            BaseActivityUtils.getInstance().finish(CtLoginActivity.class, LoginOrRegisterActivity.class, LoginActivity.class);

            PushPresenter.bindMiriTra();// 推送绑定

            if (!isNavigation) return;
            // 100 表示已经填写信息  其他数值表示跟没有填写信息
            if ("100".equals(data.userInfo.infoStatus)) {
                // infoStatus is compared as a string: any value other than "100", including null,
                // leads to the registration step with isRegister true.
                ActivityUtils.getInstance().toMain(activity, false);
            } else {
                startJoin(activity, true);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果登录了，再获取用户信息进行缓存起来
     *
     * @param activity
     */
    public static void loginCache(final Activity activity) {
        //如果没有token为空，说明没有登录
        if (BaseStringUtils.isEmpty(BaseSPUtils.getToken().userToken)) return;
        // Reached only when a user token is cached. The fresh business details are then saved, and
        // onLoggedIn runs without navigation.
        StoreInfoPresenter.businessDetail(activity, new BeanCallback<UserDataBean>() {
            @Override
            public void onSucceed(BaseResponseHead head, UserDataBean bean) {
                LG.e("loginCache---->>");
                LoginPresenter.onLogin(activity, bean, false);
            }
        });
    }

    /**
     * 保存Token
     *
     * @param token
     */
    public static void saveToken(Token token) {
        // With a null token nothing is stored, and this method does not set the login flag.
        if (token == null) return;
        /**保存token*/
        BaseSPUtils.putObject(Keys.token, token);
        //是否登录
        BaseSPUtils.putBoolean(Keys.IS_LOGIN, true);
    }

    /**
     * 保存用户信息
     *
     * @param userInfo
     */
    public static void saveUserInfo(UserInfo userInfo) {
        // With null user info nothing is cached.
        if (userInfo == null) return;
        //缓存用户数据
        SPUtils.saveUserInfo(userInfo);
        // 获取门店类型
        List<BusinessTypeBean> list = userInfo.businessTypeList;
        // The business type list is cached only when non-empty, so a null or empty list leaves the
        // stored one as it was.
        if (list != null && list.size() > 0) {
            //缓存门店类型
            BaseSPUtils.putObject(Keys.businessTypeList, list);
        }
    }

    /**
     * 跳到注册一的提交页面
     *
     * @param activity
     * @param isRegister
     */
    public static void startJoin(Activity activity, boolean isRegister) {
        // With a null activity no screen is opened.
        if (activity == null) return;
        Intent intent = new Intent(activity, RegisterOneActivity.class);
        // RegisterOneActivity reads the "REGISTER" extra; onLoggedIn passes true.
        intent.putExtra("REGISTER", isRegister);
        activity.startActivity(intent);
    }

    /**
     * 判断用户是否注册
     *
     * @param activity
     * @param phone
     * @param callback
     */
    public static void checkPhone(Activity activity, String phone, StringCallback<BeanHead.Data> callback) {
        // The phone number is put in the path, and the body is only the base request map.
        String url = Keys.getBaseUrl() + "/mapi/user/business/checkMobileRegisted/" + phone + ".json";
        Map<String, Object> map = JsonMapUtils.getBaseRequestData();
        OkHttpPresenter.with(activity).post(url, map, callback);
    }

    /**
     * 快登，注册
     *
     * @param activity
     * @param params
     * @param businessType
     * @param callback
     */
    public static void register(Activity activity, RegisterParams params, String businessType, final StringCallback<UserInfo> callback) {
        // businessType goes in the path and the registration params go in the body.
        String url = Keys.getBaseUrl() + "/mapi/user/business/register/v2/quickRegist/" + businessType + ".json";
        Map<String, Object> map = JsonMapUtils.getBaseMapData(params);
        OkHttpPresenter.with(activity).post(url, map, callback);
    }

    public static void findPassword(Activity activity, FindPwdData findPwdData, String phone, StringCallback<Object> callback) {
        // The phone is appended after "mobile_": phone "123" gives
        // ".../retrieve_loginpass/mobile_123.json".
        String url = Keys.getBaseUrl() + "/mapi/user/business/update/retrieve_loginpass" + "/mobile_" + phone + ".json";
        Map<String, Object> map = JsonMapUtils.getBaseMapData(findPwdData);
        OkHttpPresenter.with(activity).post(url, map, callback);
    }
}
