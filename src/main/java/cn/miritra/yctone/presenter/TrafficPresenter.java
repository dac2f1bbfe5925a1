/*
 * Client for the traffic-violation service: violation queries, the order lifecycle (confirm,
 * create, list, detail, cancel, delete, refund detail), payment QR creation and status, and city
 * lookups. Each request method builds its URL from Keys.getBaseUrl() plus a fixed path. It then
 * wraps its parameters with JsonMapUtils, using getBaseMapData for a bean and getBaseRequestData
 * when there are none, and posts through OkHttpPresenter bound to the activity. The callback's
 * type parameter names the expected response. Two pure helpers total penalty points and service
 * fees over a list of violations, and jumpToDetail routes an order to one of three detail screens
 * by its status code.
 */
package cn.miritra.yctone.presenter;

import android.app.Activity;
import android.os.Bundle;

import cn.miritra.yctone.activity.comm.CommFragmentJumpUtil;
import cn.miritra.yctone.activity.manage.car.TrafficCreateQRCodeFmt;
import cn.miritra.yctone.activity.manage.car.TrafficListDetailFmt;
import cn.miritra.yctone.activity.manage.car.TrafficListDetailFmt2;
import cn.miritra.yctone.activity.manage.car.bean.CreateQRData;
import cn.miritra.yctone.activity.manage.car.bean.DeductPoint;
import cn.miritra.yctone.activity.manage.car.bean.RefundDetail;
import cn.miritra.yctone.activity.manage.car.bean.TrafficCommitData;
import cn.miritra.yctone.activity.manage.car.bean.TrafficCreateData;
import cn.miritra.yctone.activity.manage.car.bean.TrafficItem;
import cn.miritra.yctone.activity.manage.car.bean.TrafficQueryHistory;
import cn.miritra.yctone.activity.manage.car.bean.TrafficResultBean;
import cn.miritra.yctone.activity.manage.car.bean.TrafficSearchReqData;
import cn.miritra.yctone.activity.manage.car.bean.TrafficSearchRspData;
import cn.miritra.yctone.bean.CityBean;
import cn.miritra.yctone.bean.CommBean;
import cn.miritra.yctone.bean.CommLimitData;
import cn.miritra.yctone.bean.QueryRegisterCity;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

import java.util.List;
import java.util.Map;

public class TrafficPresenter {
    /**
     * 违章查询
     */
    public static void query(Activity mActivity, TrafficSearchReqData param, StringCallback<TrafficSearchRspData> callback) {
        String urlValue = Keys.getBaseUrl() + "/mapi/carillegal/query/query.json";
        // The caller-built request bean is sent as it is; no fields are added here.
        Map<String, Object> mapData = JsonMapUtils.getBaseMapData(param);

        OkHttpPresenter.with(mActivity).post(urlValue, mapData, callback);
    }

    /**
     * 确认订单
     */
    public static void commitOrder(Activity mActivity, String carIllegalInfoIds, StringCallback<TrafficSearchRspData> callback) {
        String urlValue = Keys.getBaseUrl() + "/mapi/carillegal/order/confirmOrder.json";

        CommBean param = new CommBean();
        // The ids go as one string field; this method neither splits nor checks it.
        param.carIllegalInfoIds = carIllegalInfoIds;

        Map<String, Object> mapData = JsonMapUtils.getBaseMapData(param);

        OkHttpPresenter.with(mActivity).post(urlValue, mapData, callback);
    }

    /**
     * 生成订单
     */
    public static void createOrder(Activity mActivity, TrafficCommitData param, StringCallback<TrafficSearchRspData> callback) {
        String urlValue = Keys.getBaseUrl() + "/mapi/carillegal/order/createOrder.json";

        Map<String, Object> mapData = JsonMapUtils.getBaseMapData(param);

        OkHttpPresenter.with(mActivity).post(urlValue, mapData, callback);
    }

    /**
     * 生成二维码
     */
    public static void create(Activity mActivity, CreateQRData param, StringCallback<TrafficCreateData> callback) {
        // Payment endpoints use the /mpay prefix instead of /mapi, on the same base URL.
        String urlValue = Keys.getBaseUrl() + "/mpay/payment/carillegal/create.json";

        Map<String, Object> mapData = JsonMapUtils.getBaseMapData(param);

        OkHttpPresenter.with(mActivity).post(urlValue, mapData, callback);
    }

    /**
     * 违章订单列表
     */
    public static void orderList(Activity mActivity, String status, String page, StringCallback<TrafficResultBean> callback) {
        String urlValue = Keys.getBaseUrl() + "/mapi/carillegal/order/list.json";

        CommLimitData param = new CommLimitData();
        param.page = page;
        // Page size is fixed at 20 and, like page and status, is sent as a string.
        param.limit = "20";
        param.status = status;

        Map<String, Object> mapData = JsonMapUtils.getBaseMapData(param);
        OkHttpPresenter.with(mActivity).post(urlValue, mapData, callback);
    }

    /**
     * 删除订单
     */
    public static void deleteOrder(Activity mActivity, String orderId, StringCallback<CommBean> callback) {
        String urlValue = Keys.getBaseUrl() + "/mapi/carillegal/order/deleteOrder.json";

        CommBean param = new CommBean();
        // Only orderId is set; every other CommBean field is left unset, and the cancel, detail
        // and refund calls below follow the same pattern.
        param.orderId = orderId;
        Map<String, Object> mapData = JsonMapUtils.getBaseMapData(param);

        OkHttpPresenter.with(mActivity).post(urlValue, mapData, callback);
    }

    /**
     * 取消未支付订单
     */
    public static void cancelOnUnPaid(Activity mActivity, String orderId, StringCallback<CommBean> callback) {
        String urlValue = Keys.getBaseUrl() + "/mapi/carillegal/order/cancelOnUnPaid.json";

        CommBean param = new CommBean();
        param.orderId = orderId;
        Map<String, Object> mapData = JsonMapUtils.getBaseMapData(param);

        OkHttpPresenter.with(mActivity).post(urlValue, mapData, callback);
    }

    /**
     * 订单详情
     */
    public static void orderDetail(Activity mActivity, String orderId, StringCallback<TrafficSearchRspData> callback) {
        String urlValue = Keys.getBaseUrl() + "/mapi/carillegal/order/orderDetail.json";

        CommBean param = new CommBean();
        param.orderId = orderId;
        Map<String, Object> mapData = JsonMapUtils.getBaseMapData(param);

        OkHttpPresenter.with(mActivity).post(urlValue, mapData, callback);
    }

    /**
     * 查询支付状态
     */
    public static void findPayStatus(Activity mActivity, String paymentNumber, StringCallback<CommBean> callback) {
        String urlValue = Keys.getBaseUrl() + "/mpay/payment/carillegal/findPayStatus.json";

        CommBean param = new CommBean();
        // The payment status is keyed by payment number, not by order id.
        param.paymentNumber = paymentNumber;
        Map<String, Object> mapData = JsonMapUtils.getBaseMapData(param);
        OkHttpPresenter.with(mActivity).post(urlValue, mapData, callback);
    }

    /**
     * 车牌归属城市
     */
    public static void queryRegisterCity(Activity mActivity, StringCallback<QueryRegisterCity> callback) {
        String urlValue = Keys.getBaseUrl() + "/mapi/carillegal/query/queryRegisterCity.json";

        // No business parameters, only the base request envelope.
        Map<String, Object> mapData = JsonMapUtils.getBaseRequestData();
        OkHttpPresenter.with(mActivity).post(urlValue, mapData, callback);
    }

    /**
     * 城市列表
     */
    public static void getAllCity(Activity mActivity, StringCallback<List<CityBean>> callback) {
        String urlValue = Keys.getBaseUrl() + "/mapi/carillegal/query/getAllCity.json";
        Map<String, Object> mapData = JsonMapUtils.getBaseRequestData();
        OkHttpPresenter.with(mActivity).post(urlValue, mapData, callback);
    }

    /**
     * 查询历史
     */
    public static void queryHistory(Activity mActivity, StringCallback<TrafficQueryHistory> callback) {
        String urlValue = Keys.getBaseUrl() + "/mapi/carillegal/query/queryHistory.json";

        Map<String, Object> mapData = JsonMapUtils.getBaseRequestData();
        OkHttpPresenter.with(mActivity).post(urlValue, mapData, callback);
    }

    /**
     * 退款详情
     */
    public static void refundDetail(Activity mActivity, String orderId, StringCallback<RefundDetail> callback) {
        String urlValue = Keys.getBaseUrl() + "/mapi/carillegal/order/refundDetail.json";

        CommBean param = new CommBean();
        param.orderId = orderId;

        Map<String, Object> mapData = JsonMapUtils.getBaseMapData(param);

        OkHttpPresenter.with(mActivity).post(urlValue, mapData, callback);
    }

    // 按扣分类型统计扣分
    public static DeductPoint getDeductPoint(List<TrafficItem> list) {
        DeductPoint p = new DeductPoint();
        // A null list throws from the for-each; an empty list returns the fresh DeductPoint
        // untouched.
        for (TrafficItem t : list) {
            // Type "1" points go to deductPoint; any other type, null included, goes to
            // deductPointDelete. Example: items (type "1", 3), (type "2", 2) and (null type, 1)
            // give deductPoint 3 and deductPointDelete 3.
            if ("1".equals(t.deductPointType)) {
                p.deductPoint += t.deductPoint;
            } else {
                p.deductPointDelete += t.deductPoint;
            }
        }
        return p;
    }

    // 统计扣分与服务费
    public static DeductPoint getDeductPayPoint(List<TrafficItem> list) {
        DeductPoint p = new DeductPoint();
        for (TrafficItem t : list) {
            // Every item's points go into deductPointDelete. Items with a positive fee add that
            // fee to agencyFees, and the rest add their points to deductPoint; for example, (3
            // points, fee 50) and (2 points, fee 0) give deductPointDelete 5, agencyFees 50 and
            // deductPoint 2.
            p.deductPointDelete += t.deductPoint;
            if (t.agencyFee > 0) {
                p.agencyFees += t.agencyFee;
            } else {
                p.deductPoint += t.deductPoint;
            }
        }
        return p;
    }

    /**
     * 跳转详情
     */
    public static void jumpToDetail(final Activity mActivity, final String orderId, final String statusType) {
        // Status "10" fetches the order first and navigates only after it succeeds, passing the
        // whole response, the server response time and the orderId taken from the response.
        if ("10".equals(statusType)) {
            orderDetail(mActivity, orderId, new DialogCallback<TrafficSearchRspData>(mActivity) {
                @Override
                public void onSucceed(BaseResponseHead head, TrafficSearchRspData data) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", data);
                    // String concatenation turns any value into text, so a null response time
                    // becomes "null".
                    bundle.putString("responseTime", "" + head.responseTime);
                    bundle.putString("orderId", "" + data.orderId);
                    bundle.putString("title", "订单详情");
                    CommFragmentJumpUtil.jumpToFragment(mActivity, TrafficCreateQRCodeFmt.class, bundle);
                }
            });
        } else if ("1".equals(statusType) || "20".equals(statusType) || "70".equals(statusType) || "75".equals(statusType) || "85".equals(statusType)) {
            // Statuses 1, 20, 70, 75 and 85 open the first detail screen directly with both
            // orderId and statusType; no request is made here.
            Bundle bundle = new Bundle();
            bundle.putString("orderId", "" + orderId);
            bundle.putString("statusType", "" + statusType);
            bundle.putString("title", "订单详情");
            CommFragmentJumpUtil.jumpToFragment(mActivity, TrafficListDetailFmt.class, bundle);
        } else {
            // Any other status, null included, opens the second detail screen with only the
            // orderId.
            Bundle bundle = new Bundle();
            bundle.putString("orderId", "" + orderId);
            bundle.putString("title", "订单详情");
            CommFragmentJumpUtil.jumpToFragment(mActivity, TrafficListDetailFmt2.class, bundle);
        }
    }
}
