/*
 * After-sales requests under /order-afs: paged list, detail, consultation record, review, return
 * logistics, confirming a return, delivery and refund record. Every method sends a GET, including
 * the ones that pass a review or delivery bean. Two argument orders are in use. Some methods pass
 * the key and value before the callback. logistics, confirmBack and orderAfsReturnRecord pass the
 * callback first, followed by key/value string pairs.
 */
package cn.miritra.yctone.supplier.presenter;

import android.app.Activity;

import cn.miritra.yctone.supplier.bean.CheckRequestData;
import cn.miritra.yctone.supplier.bean.PageData;
import cn.miritra.yctone.supplier.bean.ServiceExpressData;
import cn.miritra.yctone.supplier.bean.SupplierCashReturnBean;
import cn.miritra.yctone.supplier.bean.SupplierLogisticData;
import cn.miritra.yctone.supplier.bean.SupplierOrderListData;
import cn.miritra.yctone.supplier.bean.SupplierServiceDetailData;
import cn.miritra.yctone.supplier.bean.SupplierServiceRecordData;

import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

import java.util.List;

public class SupplierServicePresenter {

    public static void orderAfs(Activity activity, PageData bean, StringCallback<SupplierOrderListData> callback) {
        String url = Keys.getSupplierBaseUrl() + "/order-afs/list";
        OkHttpPresenter
                .with(activity)
                .get(url, bean, callback);
    }

    public static void orderAfsDetail(Activity activity, String serverId, StringCallback<SupplierServiceDetailData> callback) {
        // The serverId argument is sent under the key serviceId.
        String url = Keys.getSupplierBaseUrl() + "/order-afs/detail";
        OkHttpPresenter
                .with(activity)
                .get(url, "serviceId", serverId, callback);
    }

    //售后记录
    public static void orderAfsRecord(Activity activity, String serverId, StringCallback<List<SupplierServiceRecordData>> callback) {
        String url = Keys.getSupplierBaseUrl() + "/order-afs/consultation";
        // Uses the same serviceId key as orderAfsDetail but expects a list of records.
        OkHttpPresenter .with(activity).get(url, "serviceId", serverId, callback);
    }

    //审核
    public static void orderAfsCheck(Activity activity, CheckRequestData bean, StringCallback<Object> callback) {
        String url = Keys.getSupplierBaseUrl() + "/order-afs/check";
        // The review bean goes out with a GET, like every other call in this class.
        OkHttpPresenter .with(activity).get(url, bean, callback);
    }

    public static void logistics(Activity activity, String serverId, StringCallback<SupplierLogisticData> callback) {
        String url = Keys.getSupplierBaseUrl() + "/order-afs/logistics";
        // Callback first, then the pair serviceId and its value; swapping key and value would send
        // the id as a key.
        OkHttpPresenter .with(activity) .get(url,callback, "serviceId",serverId);
    }

    public static void confirmBack(Activity activity,String isReceipt,String serviceId,StringCallback<Object> callback){
        String url = Keys.getSupplierBaseUrl() + "/order-afs/confirmBack";
        // isReceipt is sent as isReturnInvoice; the four strings must stay in key, value, key,
        // value order.
        OkHttpPresenter .with(activity) .get(url,callback,"isReturnInvoice",isReceipt,"serviceId",serviceId);
    }

    public static void orderAfsDeliver(Activity activity, ServiceExpressData bean, StringCallback<Object> callback) {
        String url = Keys.getSupplierBaseUrl() + "/order-afs/deliver";
        // Sends the ServiceExpressData with a GET, the same way orderAfsCheck sends its bean.
        OkHttpPresenter .with(activity).get(url, bean, callback);
    }
//获取售后退款信息（供应商）

    public static void orderAfsReturnRecord(Activity activity, String serverId, StringCallback<SupplierCashReturnBean> callback) {
        String url = Keys.getSupplierBaseUrl() + "/order-afs/refund-record";
        // Same callback-first pair form as logistics, parsed into SupplierCashReturnBean.
        OkHttpPresenter .with(activity) .get(url,callback, "serviceId",serverId);
    }
}
