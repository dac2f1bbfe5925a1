/*
 * Asset-management requests: stat amounts, withdrawable balance, workbench header data and
 * help-center articles, plus a payment-password check. managerIndex and aricles first ask
 * AppPlatform whether the user is logged in. When not, they return before sending, so the callback
 * gets neither success nor failure. amount, cashOutSearch and payPassValidate send without that
 * check.
 */
package cn.miritra.yctone.supplier.presenter;

import android.app.Activity;

import cn.miritra.yctone.http.AppPlatform;
import cn.miritra.yctone.supplier.bean.SArticleData;
import cn.miritra.yctone.supplier.bean.SupplierAmountBean;
import cn.miritra.yctone.supplier.bean.SupplierCashOutBean;
import cn.miritra.yctone.supplier.bean.SupplierManagerIndexData;

import com.miritra.base.app.bean.RqPageBean;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

public class SupplierFinanceManagerPresenter {
    /**
     * 资产管理 基本信息
     * @param activity
     * @param callback
     */
    public static void amount(Activity activity, StringCallback<SupplierAmountBean> callback) {
        String url = Keys.getSupplierBaseUrl() + "/account-stat-amounts";
        OkHttpPresenter
                .with(activity)
                .get(url, callback);
    }

    public static void cashOutSearch(Activity activity, StringCallback<SupplierCashOutBean> callback) {
        String url = Keys.getSupplierBaseUrl() + "/withdraws/query-balance";
        OkHttpPresenter
                .with(activity)
                .get(url, callback);
    }


    /**
     * 校验密码
     * @param activity
     * @param payPass
     * @param callback
     */
    public static void payPassValidate(Activity activity, String payPass, StringCallback<Object> callback) {
        // Sends payPass as one named value rather than a bean, and the reply is read as a plain
        // Object.
        String url = Keys.getSupplierBaseUrl() + "/my/user-tokens/pay-token";
        OkHttpPresenter
                .with(activity)
                .post(url, "payPass",payPass, callback);
    }

    /**
     * 工作台顶部数据
     * @param activity
     * @param callback
     */
    public static void managerIndex(Activity activity, StringCallback<SupplierManagerIndexData> callback) {
        String url = Keys.getSupplierBaseUrl() + "/manager/index";
        // When logged out this returns before any request and the URL built above is discarded;
        // callers waiting on the callback must not rely on it firing.
        if (!AppPlatform.getInstance().isLogin())
            return;
        OkHttpPresenter
                .with(activity)
                .get(url, callback);
    }


//文章列表
    public static void aricles(Activity activity,RqPageBean bean, StringCallback<SArticleData> callback) {
        String url = Keys.getSupplierBaseUrl() + "/my/help-center";
        // Same login guard as managerIndex; the RqPageBean is only sent when logged in.
        if (!AppPlatform.getInstance().isLogin())
            return;
        OkHttpPresenter
                .with(activity)
                .get(url,bean, callback);
    }
}
