/*
 * Supplier order requests: paged lists, order and delivery details, shipping, express-company
 * lookup, logistics, reviews and price changes. Single-value queries send a named parameter such
 * as orderId, expressNo or deliverId, while appraise and updateAmountDialog put their id into the
 * path. For a price change, updateAmountDialog reads the current change info for an order and
 * updateAmount POSTs an UpdateAmountData. Nothing here ties these two calls together or enforces
 * their order. Every URL starts from the supplier base URL.
 */
package cn.miritra.yctone.supplier.presenter;

import android.app.Activity;

import cn.miritra.yctone.supplier.bean.OrderDeliverData;
import cn.miritra.yctone.supplier.bean.PageData;
import cn.miritra.yctone.supplier.bean.SupplierAppraiseData;
import cn.miritra.yctone.supplier.bean.SupplierExpressCompany;
import cn.miritra.yctone.supplier.bean.SupplierGoodsDetailBean;
import cn.miritra.yctone.supplier.bean.SupplierLogisticData;
import cn.miritra.yctone.supplier.bean.SupplierOrderListData;
import cn.miritra.yctone.supplier.bean.SupplierSendBean;
import cn.miritra.yctone.supplier.bean.UpdateAmountBean;
import cn.miritra.yctone.supplier.bean.UpdateAmountData;

import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

import java.util.List;

public class SupplierOrderPresenter {

    /**
     * 订单列表
     */
    public static void orders(Activity activity, PageData bean, StringCallback<SupplierOrderListData> callback) {
        String url = Keys.getSupplierBaseUrl() + "/orders/list";
        OkHttpPresenter
                .with(activity)
                .get(url, bean, callback);
    }

    /**
     * 订单详情
     */
    public static void orderDetail(Activity activity, String id, StringCallback<SupplierGoodsDetailBean> callback) {
        String url = Keys.getSupplierBaseUrl() + "/orders/detail";
        // The id is sent under the key orderId.
        OkHttpPresenter
                .with(activity)
                .get(url, "orderId", id, callback);
    }
    //发货详情
    public static void orderDeliverDetail(Activity activity, String deliverId, StringCallback<OrderDeliverData> callback) {
        String url = Keys.getSupplierBaseUrl() + "/order-delivers/detail";
        // The deliverId argument is sent under the key orderId, the same key orderDetail uses.
        OkHttpPresenter
                .with(activity)
                .get(url, "orderId", deliverId, callback);
    }

    public static void sendGoods(Activity activity, SupplierSendBean bean, StringCallback<Object> callback) {
        String url = Keys.getSupplierBaseUrl() + "/order-delivers/on-deliver";
        // Shipping is a POST of the whole SupplierSendBean; the reply is read as a plain Object.
        OkHttpPresenter
                .with(activity)
                .post(url, bean, callback);
    }

    public static void expressCompany(Activity activity, String expressNo, StringCallback<SupplierExpressCompany> callback) {
        // Resolves the carrier for one tracking number; expressCompanies returns the whole list of
        // companies instead.
        String url = Keys.getSupplierBaseUrl() + "/order-delivers/express-company";
        OkHttpPresenter
                .with(activity)
                .get(url, "expressNo", expressNo, callback);
    }

    public static void expressCompanies(Activity activity, StringCallback<List<SupplierExpressCompany>> callback) {
        String url = Keys.getSupplierBaseUrl() + "/express-companies";
        OkHttpPresenter
                .with(activity)
                .get(url, callback);
    }

    public static void logistics(Activity activity, String deliverId, StringCallback<SupplierLogisticData> callback) {
        // Looks up logistics for one delivery by deliverId and parses a single
        // SupplierLogisticData.
        String url = Keys.getSupplierBaseUrl() + "/order-delivers/logistics";
        OkHttpPresenter
                .with(activity)
                .get(url, "deliverId", deliverId, callback);
    }

    public static void logisticList(Activity activity, String orderId, StringCallback<List<SupplierLogisticData>> callback) {
        // Asks by orderId instead and expects a list of SupplierLogisticData.
        String url = Keys.getSupplierBaseUrl() + "/order-delivers/logistics-list";
        OkHttpPresenter
                .with(activity)
                .get(url, "orderId", orderId, callback);
    }

    /**
     * 评价
     */
    public static void appraise(Activity activity, String deliverId, StringCallback<SupplierAppraiseData> callback) {
        // The argument fills the orders path, so 7 gives /orders/7/comment.
        String url = Keys.getSupplierBaseUrl() + "/orders/"+deliverId+"/comment";
        OkHttpPresenter
                .with(activity)
                .get(url,callback);
    }


    /**
     * 修改金额
     */
    // 修改金额列表dialog
    public static void updateAmountDialog(Activity activity, String deliverId, StringCallback<UpdateAmountBean> callback) {
        // The argument lands after order-id in the path, so 7 gives
        // /order-update-amount/info/order-id/7.
        String url = Keys.getSupplierBaseUrl() + "/order-update-amount/info/order-id/"+deliverId;
        OkHttpPresenter
                .with(activity)
                .get(url,callback);
    }


    // 修改金额
    public static void updateAmount(Activity activity, UpdateAmountData bean, StringCallback<Object> callback) {
        // The amount travels as the string the caller put into UpdateAmountData; no formatting or
        // checking happens here.
        String url = Keys.getSupplierBaseUrl() + "/order-update-amount-records";
        OkHttpPresenter
                .with(activity)
                .post(url, bean,callback);
    }

}
