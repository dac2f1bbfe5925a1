/*
 * Static wrappers for the bank-card endpoints. Each builds its URL from Keys.getBaseUrl(), posts
 * through OkHttpPresenter bound to the given activity, and hands the parsed reply to the typed
 * callback. The add-card screen first calls validateBankAndSMS and then userBankAdd with the same
 * RqBankAndSMS fields, including requestKey. userBankAdd2 posts to the same add endpoint but sends
 * a BankCardData instead.
 */
package cn.miritra.yctone.activity.me.profit.account.presenter;

import android.app.Activity;

import cn.miritra.yctone.activity.me.profit.account.bean.RqBankAndSMS;
import cn.miritra.yctone.activity.me.profit.account.bean.RsAddBankAndSMS;
import cn.miritra.yctone.bean.AliBankIdBean;
import cn.miritra.yctone.bean.BankCardData;
import cn.miritra.yctone.bean.BankCardXData;
import cn.miritra.yctone.bean.BankTypeListBean;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

public class AddBankCarPresenters {

    /**
     * Sends only the shared request map, no card fields; the reply is parsed as a
     * BankTypeListBean.
     */
    public static void bankList(Activity activity, StringCallback<BankTypeListBean> callResponse) {
        String url = Keys.getBaseUrl() + "/mapi/bank/bankList.json";
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getRequestMap(), callResponse);

    }

    public static void validateBankAndSMS(Activity activity, RqBankAndSMS rqBankAndSMS, StringCallback<Object>
            callResponse) {
        String url = Keys.getBaseUrl() + "/mapi/userBank/validateBankAndSMS.json";

        // The request object's fields are turned into the posted map, so every field set by the
        // adapter, including userBankType and requestKey, reaches the server.
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseMapData(rqBankAndSMS), callResponse);

    }

    public static void userBankAdd(Activity activity, RqBankAndSMS rqBankAndSMS, StringCallback<RsAddBankAndSMS>
            callResponse) {
        String url = Keys.getBaseUrl() + "/mapi/userBank/addBank.json";


        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseMapData(rqBankAndSMS), callResponse);
    }

    public static void userBankAdd2(Activity activity, BankCardData rqBankAndSMS, StringCallback<BankCardXData>
            callResponse) {
        String url = Keys.getBaseUrl() + "/mapi/userBank/addBank.json";
        // Overwrites the caller's own object before posting, so the passed BankCardData keeps
        // userBankType "10" after this call.
        rqBankAndSMS.userBankType = "10";
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseMapData(rqBankAndSMS), callResponse);
    }

    public static void bankListAliBank(Activity activity, StringCallback<AliBankIdBean> callResponse) {
        // Same empty request as bankList, but for a separate list parsed as AliBankIdBean.
        String url = Keys.getBaseUrl() + "/mapi/bank/listAliBank.json";
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getRequestMap(), callResponse);

    }
}
