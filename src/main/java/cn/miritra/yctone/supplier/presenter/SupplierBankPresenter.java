/*
 * Supplier bank-card requests. banks fetches the list of banks to choose from, and userBanks lists
 * the user's own cards. userBank and validateSms both POST a SupplierCaseOutData, to /user-banks
 * and /user-banks/validate-sms. Every URL starts from the supplier base URL.
 */
package cn.miritra.yctone.supplier.presenter;

import android.app.Activity;

import cn.miritra.yctone.supplier.bean.SupplierBankBean;
import cn.miritra.yctone.supplier.bean.SupplierCaseOutData;

import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

import java.util.List;

public class SupplierBankPresenter {
    /**
     * 获取银行列表
     *
     * @param activity
     * @param callback
     */
    public static void banks(Activity activity, StringCallback<List<SupplierBankBean>> callback) {
        String url = Keys.getSupplierBaseUrl() + "/banks";
        OkHttpPresenter
                .with(activity)
                .get(url, callback);
    }

    /**
     * 银行卡列表
     * @param activity
     * @param callback
     */
    public static void userBanks(Activity activity, StringCallback<List<SupplierBankBean>> callback) {
        String url = Keys.getSupplierBaseUrl() + "/user-banks";
        OkHttpPresenter
                .with(activity)
                .get(url, callback);
    }

    /**
     * 提交银行卡
     * @param activity
     * @param bean
     * @param callback
     */
    public static void userBank(Activity activity, SupplierCaseOutData bean,StringCallback<String> callback) {
        // Shares the /user-banks path with userBanks; there a GET lists cards, here a POST submits
        // one.
        String url = Keys.getSupplierBaseUrl() + "/user-banks";
        OkHttpPresenter
                .with(activity)
                .post(url, bean,callback);
    }

    /**
     * 校验短信验证码
     * @param activity
     * @param bean
     * @param callback
     */
    public static void validateSms(Activity activity, SupplierCaseOutData bean,StringCallback<String> callback) {
        // Takes the same bean type as userBank; nothing in this class forces validation to run
        // before or after submission.
        String url = Keys.getSupplierBaseUrl() + "/user-banks/validate-sms";
        OkHttpPresenter
                .with(activity)
                .post(url, bean,callback);
    }
}
