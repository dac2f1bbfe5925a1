/*
 * Service contract, fetched through ARouter as an IProvider, for checking login, price visibility,
 * registration approval and the user center address.
 */
package com.miritra.base.ft_login;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ILoginProvider extends IProvider {

    /**
     * 校验登录
     */
    boolean checkLogin(Activity mActivity);

    /**
     * 是否显示价格
     */
    boolean isShowPrice();

    /**
     * 是否通过注册
     */
    boolean isPass();

    /**
     * 个人中心地址
     */
    String getUserUrl();

}
