/*
 * Sends the order-screen HTTP requests and hands every result to the one IObjectCallback given to
 * the constructor. Each method builds a URL from Keys.getBaseUrl() plus path segments, turns a
 * BaseDataParameter into a map and posts it through the shared ObjectPresenter. The list and
 * detail requests expect a bean, run setDealData on it and pass it on. They report a String
 * payload as an error. The four action requests (confirm receipt, delete, cancel, remind delivery)
 * expect a String and report a Boolean through onSuccess. Their tag is prefixed with a per-action
 * constant so one callback can tell which request returned.
 */
package cn.miritra.yctone.activity.me.order.presenter;

import android.app.Activity;

import cn.miritra.yctone.activity.me.order.bean.RsOrderGoodsBean;
import cn.miritra.yctone.activity.me.order.bean.RsOrderGoodsDesDataBean;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.http.ObjectCallback;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.ObjectPresenter;
import com.miritra.base.http.core.IObjectCallback;
import com.utils.Keys;

import java.math.BigDecimal;
import java.util.Map;

public class OrderPresenters {
    /**
     * Bound to the activity in the constructor; every request in this class is posted through this
     * one instance.
     */
    private ObjectPresenter mPresenter;
    /**
     * Shared receiver for the results of all six requests, so callers tell results apart by the
     * tag or the data type.
     */
    private IObjectCallback mCallback;

    public OrderPresenters(Activity activity, IObjectCallback callback) {
        mPresenter = ObjectPresenter.with(activity);
        mCallback = callback;
    }

    /**
     * 请求订单列表商品信息
     */
    public void order2ListFilterType(String page, int filterType, String keyword) {
        // The filter goes into the path, e.g. filterType 3 gives
        // ".../order/v2/list/filterType_3.json"; the page size is fixed at 20.
        String url = Keys.getBaseUrl() + "/mapi/order/v2/list/filterType_" + filterType + ".json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        baseDataParameter.limit = "20";
        // Concatenating with "" sends a null page or keyword as the text "null" rather than
        // leaving it out.
        baseDataParameter.page = page + "";
        baseDataParameter.keyword = keyword + "";
        Map<String, Object> mapData = JsonMapUtils.getBaseMapData(baseDataParameter);
        mPresenter.post(url, mapData, RsOrderGoodsBean.class, new ObjectCallback(new IObjectCallback() {

            @Override
            public void onError(Exception e) throws Exception {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String tag, Object data, Class cls) throws Exception {
                // A String payload is reported through onError with a null exception; a payload
                // that is neither a String nor an RsOrderGoodsBean triggers no callback at all.
                if (data instanceof String) {
                    onError(null);
                } else if (data instanceof RsOrderGoodsBean) {
                    RsOrderGoodsBean model = (RsOrderGoodsBean) data;
                    // setDealData runs before the caller sees the model, so the caller always
                    // receives a prepared bean.
                    model.setDealData();
                    mCallback.onSuccess(tag, model, cls);
                }
            }
        }), false);
    }

    /**
     * 请求订单详情
     */
    public void orderListV2Detail(String orderId) {
        // The order id is part of the path, not the body; the body holds only the base parameters.
        String url = Keys.getBaseUrl() + "/mapi/order/v2/find/detail/" + orderId + ".json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        Map<String, Object> mapData = JsonMapUtils.getBaseMapData(baseDataParameter);
        mPresenter.post(url, mapData, RsOrderGoodsDesDataBean.class, new ObjectCallback(new IObjectCallback() {
            @Override
            public void onError(Exception e) throws Exception {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String tag, Object data, Class cls) throws Exception {
                if (data instanceof String) {
                    onError(null);
                } else if (data instanceof RsOrderGoodsDesDataBean) {
                    RsOrderGoodsDesDataBean model = (RsOrderGoodsDesDataBean) data;
                    model.setDealData();
                    mCallback.onSuccess(tag, model, cls);
                }
            }
        }), false);
    }

    /**
     * Prefix added to the tag of the confirm-receipt result, e.g. a tag "x" reaches the callback
     * as "order_comx".
     */
    public static final String order_Com = "order_com";

    // 手动确认收货
    public void orderComfirm(String userType, String userId, String orderId) {
        // All three values are embedded in the path, e.g. userType "1", userId "7", orderId "9"
        // give ".../userType_1_userId_7_orderId_9.json".
        String url = Keys.getBaseUrl() + "/mapi/order/comfirm/receipt/userType_" + userType + "_userId_" + userId + "_orderId_" + orderId + ".json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        Map<String, Object> mapData = JsonMapUtils.getBaseMapData(baseDataParameter);
        // No delegate is given; the result handling lives in the onSuccessCopy override instead.
        mPresenter.post(url, mapData, String.class, new ObjectCallback(null) {

            @Override
            public void onSuccessCopy(String tag, Object data, Class cls) throws Exception {
                // onAutoSuccess(tag) alone picks the Boolean; both branches call onSuccess, so
                // this override reports failure as false rather than through onError.
                if (onAutoSuccess(tag)) {
                    OrderPresenters.this.mCallback.onSuccess(order_Com + tag, true, cls);
                } else {
                    OrderPresenters.this.mCallback.onSuccess(order_Com + tag, false, cls);
                }
            }
        }, false);
    }

    public static final String order_Delete = "order_Delete";

    // 删除订单
    public void orderDelete(String orderId) {
        String url = Keys.getBaseUrl() + "/mapi/order/delete.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // Unlike the other actions, delete sends the order id in the request body and uses a fixed
        // URL.
        baseDataParameter.orderId = orderId + "";
        Map<String, Object> mapData = JsonMapUtils.getBaseMapData(baseDataParameter);
        mPresenter.post(url, mapData, String.class, new ObjectCallback(null) {

            @Override
            public void onSuccessCopy(String tag, Object data, Class cls) throws Exception {
                if (onAutoSuccess(tag)) {
                    OrderPresenters.this.mCallback.onSuccess(order_Delete + tag, true, cls);
                } else {
                    OrderPresenters.this.mCallback.onSuccess(order_Delete + tag, false, cls);
                }
            }
        }, false);
    }

    public static final String cancel_Order_Id = "cancel_Order_Id";

    // 取消订单
    public void cancelOrderId(String orderId, String orderStatus) {
        String url = Keys.getBaseUrl() + "/mapi/order/cancel/orderId_" + orderId + ".json";
        // Only the exact string "70" switches to the cancelOnPaid endpoint; any other status,
        // including null, uses the plain cancel endpoint.
        if ("70".equals(orderStatus)) {
            // 状态为70时使用 cancelOnPaid 接口
            url = Keys.getBaseUrl() + "/mapi/order/cancelOnPaid/orderId_" + orderId + ".json";
        }
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        Map<String, Object> mapData = JsonMapUtils.getBaseMapData(baseDataParameter);
        mPresenter.post(url, mapData, String.class, new ObjectCallback(null) {

            @Override
            public void onSuccessCopy(String tag, Object data, Class cls) throws Exception {
                if (onAutoSuccess(tag)) {
                    OrderPresenters.this.mCallback.onSuccess(cancel_Order_Id + tag, true, cls);
                } else {
                    OrderPresenters.this.mCallback.onSuccess(cancel_Order_Id + tag, false, cls);
                }
            }
        }, false);
    }

    public static final String order_Delivers_Remind = "order_Delivers_Remind";

    // 提醒发货
    public void orderDeliversRemind(String orderId, String supplierId, String goodsCount, double payFeeAJ) {
        // 统计提醒发货点击
        AJDataAnalysis.getInstance().setAJClickGoodsOrderRemindDeliver(orderId, supplierId, Integer.parseInt(goodsCount), BigDecimal.valueOf(payFeeAJ));
        // The analytics call just above runs first, and a goodsCount that is not an integer makes
        // Integer.parseInt throw, so no request is sent then.
        String url = Keys.getBaseUrl() + "/mapi/orderDelivers/remind/deliver_" + orderId + ".json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        Map<String, Object> mapData = JsonMapUtils.getBaseMapData(baseDataParameter);
        mPresenter.post(url, mapData, String.class, new ObjectCallback(null) {

            @Override
            public void onSuccessCopy(String tag, Object data, Class cls) throws Exception {
                if (onAutoSuccess(tag)) {
                    OrderPresenters.this.mCallback.onSuccess(order_Delivers_Remind + tag, true, cls);
                } else {
                    OrderPresenters.this.mCallback.onSuccess(order_Delivers_Remind + tag, false, cls);
                }
            }
        }, false);
    }

}
