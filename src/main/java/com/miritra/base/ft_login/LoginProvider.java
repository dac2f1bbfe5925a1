/*
 * A lazily created singleton that forwards every login query to an ILoginProvider, which ARouter
 * injects once during construction.
 */
package com.miritra.base.ft_login;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginProvider {
    public static final String LOGIN_PROVIDER = "/login/login_provider";
    private static LoginProvider instance;
    @Autowired(name = LOGIN_PROVIDER)
    public ILoginProvider loginProvider;

    /**
     * The first call creates the instance; later calls return that same object, so injection does
     * not run again.
     */
    public static final LoginProvider getInstance() {
        if (instance == null) {
            instance = new LoginProvider();
        }
        return instance;
    }

    private LoginProvider() {
        // inject fills loginProvider from the route registered at LOGIN_PROVIDER, and all four
        // delegate methods below read that field.
        ARouter.getInstance().inject(this);
    }

    /**
     * 校验登录
     */
    public boolean checkLogin(Activity mActivity) {
        return loginProvider.checkLogin(mActivity);
    }

    /**
     * 是否显示价格
     */
    public boolean isShowPrice() {
        return loginProvider.isShowPrice();
    }

    /**
     * 是否通过注册
     */
    public boolean isPass() {
        return loginProvider.isPass();
    }

    /**
     * 个人中心地址
     */
    public String getUserUrl() {
        return loginProvider.getUserUrl();
    }

}
