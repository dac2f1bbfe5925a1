/*
 * Bill and withdrawal queries. The three paged lists (settled monthly bills, withdrawal records
 * and unsettled records) send a PageData with a GET. The two detail calls put the record id into
 * the path instead. Every URL starts from the supplier base URL, and the callback's generic
 * parameter fixes the type each response is parsed into.
 */
package cn.miritra.yctone.supplier.presenter;

import android.app.Activity;

import cn.miritra.yctone.supplier.bean.PageData;
import cn.miritra.yctone.supplier.bean.SupplierBillInfoBean;
import cn.miritra.yctone.supplier.bean.SupplierBillInfoData;
import cn.miritra.yctone.supplier.bean.SupplierBillInfoVOS;
import cn.miritra.yctone.supplier.bean.SupplierCashOutDetailBean;
import cn.miritra.yctone.supplier.bean.SupplierWithdrawData;

import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

public class SupplierBillPresenter {
    /**
     * 账单
     *
     * @param activity
     * @param callback
     */
    public static void billRecords(Activity activity, PageData bean, StringCallback<SupplierBillInfoVOS> callback) {
        // The segments setted/month are sent verbatim, as is unsett in unsetRecords, so their
        // spelling must not be changed here alone.
        String url = Keys.getSupplierBaseUrl() + "/bill-records/setted/month";
        OkHttpPresenter
                .with(activity)
                .get(url, bean,callback);
    }

    /**
     * 账单详情
     *
     * @param activity
     * @param callback
     */
    public static void billRecordDetail(Activity activity, String recordId, StringCallback<SupplierBillInfoBean> callback) {
        // The record id sits in the middle of the path, so id 42 gives /bill-records/42/detail; a
        // null id gives /bill-records/null/detail.
        String url = Keys.getSupplierBaseUrl() + "/bill-records/" + recordId + "/detail";
        OkHttpPresenter
                .with(activity)
                .get(url, callback);
    }


    /**
     * 提现记录列表
     *
     * @param activity
     * @param callback
     */
    public static void withdrawRecords(Activity activity, PageData bean, StringCallback<SupplierWithdrawData> callback) {
        // Same paging pattern as billRecords, but it parses into SupplierWithdrawData.
        String url = Keys.getSupplierBaseUrl() + "/withdraw-records";
        OkHttpPresenter
                .with(activity)
                .get(url, bean,callback);
    }

    /**
     * 提现记录详情
     *
     * @param activity
     * @param callback
     */
    public static void withdrawRecordDetail(Activity activity, String recordId, StringCallback<SupplierCashOutDetailBean> callback) {
        // Same id-in-path pattern as billRecordDetail, under /withdraw-records.
        String url = Keys.getSupplierBaseUrl() + "/withdraw-records/" + recordId + "/detail" ;
        OkHttpPresenter
                .with(activity)
                .get(url, callback);
    }

    /**
     * 未结算列表
     *
     * @param activity
     * @param callback
     */
    public static void unsetRecords(Activity activity, PageData bean, StringCallback<SupplierBillInfoData> callback) {
        // Hits the same /bill-records root as billRecords and shares its PageData paging, but
        // reads unsettled records.
        String url = Keys.getSupplierBaseUrl() + "/bill-records/unsett" ;
        OkHttpPresenter
                .with(activity)
                .get(url, bean,callback);
    }

}
