package cn.miritra.yctone.activity.comm;

import android.app.Activity;
import android.os.Bundle;

import cn.miritra.yctone.activity.login.fragment.FindPasswordFragment;
import cn.miritra.yctone.activity.login.fragment.PhoneLoginFragment;
import cn.miritra.yctone.activity.login.fragment.RegisterFragment;

/**
 * Opens the register / find-password / bind-phone fragments in CommRegisterFragmentActivity.
 */
public class CommRegisterUtils {

    /**
     * 注册
     */
    public static void register(Activity activity) {
        CommRegisterFragmentActivity.jumpToFragment(activity, RegisterFragment.class, "注册");
    }

    /**
     * 找回密码 (personal flow: no set type)
     */
    public static void findPassword(Activity activity) {
        CommRegisterFragmentActivity.jumpToFragment(activity, FindPasswordFragment.class, "找回密码");
    }

    /**
     * Supplier login / pay password; setType is FindPasswordFragment.SET_LOGIN_PASSWORD or
     * SET_PAY_PASSWORD.
     */
    public static void supplierFindPassword(Activity activity, String title, String setType) {
        Bundle bundle = new Bundle();
        bundle.putString(FindPasswordFragment.SET_TYPE, setType);
        CommRegisterFragmentActivity.jumpToFragment(activity, FindPasswordFragment.class, title, bundle);
    }

    /**
     * 绑定手机号: a WeChat login whose account has no phone; code is passed on for binding.
     */
    public static void bindPhone(Activity activity, String code) {
        Bundle bundle = new Bundle();
        bundle.putString(PhoneLoginFragment.CODE, code);
        bundle.putBoolean(PhoneLoginFragment.IS_BIND, true);
        CommRegisterFragmentActivity.jumpToFragment(activity, PhoneLoginFragment.class, "绑定手机号", bundle);
    }
}
