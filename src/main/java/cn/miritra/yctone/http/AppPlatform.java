/*
 * Switches the app between its buyer side and its supplier side, and handles supplier login and
 * logout. Both switch methods follow the same order: unbind the current side's push, log out of
 * chat, set the platform in BaseAppPlatform, start the other side's home page with a fade, persist
 * the side flag, then finish the older pages and adjust tracking on the normal thread pool. Login
 * state is read from the stored SupplierLoginInfo token, and loginIn/loginOut keep the supplier id
 * in BaseAppPlatform in step with it.
 */
package cn.miritra.yctone.http;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.miritra.yctone.activity.chat.uitls.ChatCoreUtil;
import cn.miritra.yctone.activity.welcome.MainActivity;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.presenter.PushPresenter;
import cn.miritra.yctone.supplier.activity.SupplierMainActivity;
import cn.miritra.yctone.supplier.activity.login.SupplierLoginGuideActivity;
import cn.miritra.yctone.utils.ActivityUtils;
import cn.miritra.yctone.utils.LoginManager;
import cn.miritra.yctone.utils.ThreadManager;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.SupplierLoginInfo;
import com.miritra.base.app.utils.BaseActivityUtils;
import com.miritra.base.app.utils.BaseAppPlatform;
import com.utils.BaseSPUtils;

public class AppPlatform {
    /**
     * Eagerly created single instance; the private constructor keeps it the only one.
     */
    private static AppPlatform appPlatform = new AppPlatform();

    public static AppPlatform getInstance() {
        return appPlatform;
    }

    private AppPlatform() {
    }

    /**
     * Returns the login state and, when logged out and an activity is given, also opens the
     * supplier login guide; a null activity just gets false back.
     */
    public boolean checkLogin(Activity activity) {
        boolean bool = isLogin();
        if (!bool) {
            //未登录
            if (activity != null) {
                activity.startActivity(new Intent(activity, SupplierLoginGuideActivity.class));
            }
        }
        return bool;
    }

    /**
     * Unbinds supplier push and chat before clearing the stored login info and supplier id, then
     * notifies through ActivityUtils and posts the same event that loginIn posts.
     */
    public void loginOut() {
        PushPresenter.unbindSupplier();
        ChatCoreUtil.logoutChat();
        SupplierLoginInfo.clear();
        BaseAppPlatform.getInstance().setSupplierId(null);
        ActivityUtils.getInstance().supplierLogin();
        EventBean.width(100).post();
    }

    /**
     * Stores the info only when it carries a non-empty user id; the supplier id is then set from
     * it, and push is bound last, after the login event is posted.
     */
    public void loginIn(SupplierLoginInfo supplierLoginInfo) {
        if (supplierLoginInfo != null && !TextUtils.isEmpty(supplierLoginInfo.getUserId())) {
            supplierLoginInfo.put();
        }
        BaseAppPlatform.getInstance().setSupplierId(supplierLoginInfo.getUserId());
        ActivityUtils.getInstance().supplierLogin();
        EventBean.width(100).post();
        PushPresenter.bindSupplier();
    }

    //切换到买车
    public void changeMiriTra(final Activity activity) {
        if (activity == null) {
            return;
        }
        // 解绑供应商
        PushPresenter.unbindSupplier();
        ChatCoreUtil.logoutChat();
        BaseAppPlatform.getInstance().setPlatform(BaseAppPlatform.Platform.CAR_HOUSE_B);
        //跳转首页
        Intent intent = new Intent(activity, MainActivity.class);
        // Extra "position" 4 is read by MainActivity.
        intent.putExtra("position", 4);
        activity.startActivity(intent);
        //淡入淡出动画
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Persists the side flag that isChangeSupplier reads; changeSupplier writes true under the
        // same key.
        BaseSPUtils.putBoolean(SUPPLIER_APP, false);
        // Finishing pages and switching the cache back on run on the normal pool, after the new
        // home page has already been started.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                //关闭所有页面
                BaseActivityUtils.getInstance().finishAll(MainActivity.class);
                AJDataAnalysis.getInstance().setCache(true);
            }
        });
    }

    public static final String SUPPLIER_APP = "Supplier_APP";

    public boolean isSupplier() {
        return BaseAppPlatform.getInstance().isSupplier();
    }

    public boolean isChangeSupplier() {
        // Reads the flag written by the two switch methods, so it reflects the last switch rather
        // than the current BaseAppPlatform platform that isSupplier reports.
        return BaseSPUtils.getBoolean(SUPPLIER_APP);
    }

    //切换到供应商
    public void changeSupplier(final Activity activity) {
        if (activity == null) {
            return;
        }
        // 解除绑定平台
        PushPresenter.unbindMiriTra();
        ChatCoreUtil.logoutChat();
        BaseAppPlatform.getInstance().setPlatform(BaseAppPlatform.Platform.SUPPLIER);
        // Cache is turned off on entering the supplier side and turned back on only in
        // changeMiriTra.
        AJDataAnalysis.getInstance().setCache(false);
        //跳转首页
        activity.startActivity(new Intent(activity, SupplierMainActivity.class));
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        BaseSPUtils.putBoolean(SUPPLIER_APP, true);
        // The partial exit login, turning analytics sending off and finishing the older pages run
        // on the normal pool, after SupplierMainActivity has been started.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                //退出登录
                LoginManager.partExitLogin();
                AnalyticsManager.getInstance().setIsSend(false);
                //关闭其他页面
                BaseActivityUtils.getInstance().finishAll(SupplierMainActivity.class);
            }
        });
    }

    //是否登录了
    public boolean isLogin() {
        // Logged in means the stored supplier token is non-empty; a null or empty token counts as
        // logged out.
        return !TextUtils.isEmpty(SupplierLoginInfo.get().getToken());
    }
}
