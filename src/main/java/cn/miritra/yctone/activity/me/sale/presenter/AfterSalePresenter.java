/*
 * Wraps the after-sale HTTP endpoints used by the order screens. Each instance method builds a URL
 * from the business base URL, sends a GET, POST or PUT through one OkHttpPresenter bound to the
 * activity, and forwards the parsed result to the single IObjectCallback given to the constructor.
 * Because every instance request shares that callback, a screen that starts several requests on
 * one presenter receives all their results through the same onSuccess and must tell them apart by
 * payload type. Failures go either to onError with a null argument or, for some action endpoints,
 * to onSuccess with false. The two static methods keep no instance state, and the one with a body
 * reports to a callback supplied by the caller.
 */
package cn.miritra.yctone.activity.me.sale.presenter;

import android.app.Activity;

import cn.miritra.yctone.activity.me.sale.bean.AfsApplyBean;
import cn.miritra.yctone.activity.me.sale.bean.RqAfterSaleInInBean;
import cn.miritra.yctone.activity.me.sale.bean.RqOrderAfsApplyHandlePOBean;
import cn.miritra.yctone.activity.me.sale.bean.RsAfterSaleListDataBeanRs;
import cn.miritra.yctone.activity.me.sale.bean.RsAfterSaleRefundBean;
import cn.miritra.yctone.activity.me.sale.bean.RsOrderAfsDeliversDeliver;
import cn.miritra.yctone.activity.me.sale.bean.RsOrderAfsReason;
import cn.miritra.yctone.activity.me.sale.bean.RsReturnAmountBean;
import cn.miritra.yctone.bean.AppUpdataModel;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.UserAddress;
import cn.miritra.yctone.supplier.bean.PageData;
import cn.miritra.yctone.supplier.bean.SupplierCashReturnBean;
import cn.miritra.yctone.supplier.bean.SupplierLogisticData;
import cn.miritra.yctone.supplier.bean.SupplierServiceDetailData;
import cn.miritra.yctone.supplier.bean.SupplierServiceRecordData;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.http.impl.StringCallback;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AfterSalePresenter {

    /**
     * Receives every result of the instance methods; it is set once in the constructor and never
     * replaced.
     */
    private IObjectCallback mIObjectCallback;

    /**
     * Created once per presenter from the activity and reused for all instance requests.
     */
    private OkHttpPresenter mOkHttpPresenter;

    public AfterSalePresenter(Activity activity, IObjectCallback iObjectCallback) {
        this.mIObjectCallback = iObjectCallback;
        mOkHttpPresenter = OkHttpPresenter.with(activity);
    }

    /**
     * Reports a failed request with a null argument; any exception thrown by the callback is
     * caught and printed, so it does not escape into the HTTP library's callback.
     */
    public void onErrorBack() {
        try {
            mIObjectCallback.onError(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Delivers a payload through onSuccess with an empty string first and null last; callback
     * exceptions are caught and printed, as in onErrorBack.
     */
    public void onSucceedBack(Object data) {
        try {
            mIObjectCallback.onSuccess("", data, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 售后反馈列表
     */
    public void orderAfsList(PageData data) {
        String url = Keys.getBusinessBaseUrl() + "/order-afs/list";
        // The paging object is passed to get as the request data, and the parsed page is handed on
        // unchanged.
        mOkHttpPresenter.get(url, data, new BeanCallback<RsAfterSaleListDataBeanRs>() {
            @Override
            public void onSucceed(BaseResponseHead head, RsAfterSaleListDataBeanRs rsResultBean) {
                onSucceedBack(rsResultBean);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                // Lets BeanCallback run its own error handling before the shared callback is told
                // of the failure; every request below follows the same order.
                super.onError(head, e);
                onErrorBack();
            }
        });
    }


    /***
     * 收货地址
     */
    public void orderAddress(String orderGoodsId) {
        String url = Keys.getBusinessBaseUrl() + "/order-address/order-goods-id/" + orderGoodsId;
        // The id goes both into the URL path and into a named request parameter.
        mOkHttpPresenter.get(url, "orderGoodsId ", orderGoodsId, new BeanCallback<UserAddress>() {
            @Override
            public void onSucceed(BaseResponseHead head, UserAddress address) {
                onSucceedBack(address);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                super.onError(head, e);
                onErrorBack();
            }
        });
    }

    /***
     * 售后服务详情
     */
    public void orderAfsDetail(String serviceId) {
        String url = Keys.getBusinessBaseUrl() + "/order-afs/detail";
        // Sends serviceId as a single named parameter; orderAfsLogistics and orderAfsConsultation
        // use the same form with different result types.
        mOkHttpPresenter.get(url, "serviceId", serviceId, new BeanCallback<SupplierServiceDetailData>() {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierServiceDetailData data) {
                onSucceedBack(data);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                super.onError(head, e);
                onErrorBack();
            }
        });
    }

    /***
     * 售后物流详情
     */
    public void orderAfsLogistics(String serviceId) {
        String url = Keys.getBusinessBaseUrl() + "/order-afs/logistics";
        mOkHttpPresenter.get(url, "serviceId", serviceId, new BeanCallback<SupplierLogisticData>() {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierLogisticData data) {
                onSucceedBack(data);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                super.onError(head, e);
                onErrorBack();
            }
        });
    }

    /***
     * 订单售后申请
     */
    public void orderAfsDetailApply(RqAfterSaleInInBean bean) {
        String url = Keys.getBusinessBaseUrl() + "/order-afs/apply";
        // Posts the whole bean as the request body; the response data is parsed as a plain string.
        mOkHttpPresenter.post(url, bean, new BeanCallback<String>() {
            @Override
            public void onSucceed(BaseResponseHead head, String data) {
                // A response whose head code is not 200 still arrives here, so its server message
                // is shown as a toast and the data is then passed on anyway, leaving the caller to
                // decide what that result means.
                if (!BaseStringUtils.equals(head.code, 200)) {
                    TSUtil.show("" + head.bmessage);
                }
                onSucceedBack(data);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                super.onError(head, e);
                onErrorBack();
            }
        });
    }

    /***
     * 售后服务协商记录
     */
    public void orderAfsConsultation(String serviceId) {
        String url = Keys.getBusinessBaseUrl() + "/order-afs/consultation";
        mOkHttpPresenter.get(url, "serviceId", serviceId, new BeanCallback<List<SupplierServiceRecordData>>() {
            @Override
            public void onSucceed(BaseResponseHead head, List<SupplierServiceRecordData> data) {
                onSucceedBack(data);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                super.onError(head, e);
                onErrorBack();
            }
        });
    }

    /***
     * 退款记录
     */
    public void orderAfsRefundRecord(RsAfterSaleRefundBean refundBean) {
        String url = Keys.getBusinessBaseUrl() + "/order-afs/refund-record";
        // Sends the refund bean as the POST body and hands on a single SupplierCashReturnBean.
        mOkHttpPresenter.post(url, refundBean, new BeanCallback<SupplierCashReturnBean>() {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierCashReturnBean data) {
                onSucceedBack(data);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                super.onError(head, e);
                onErrorBack();
            }
        });
    }

    /***
     * 获取售后反馈原因
     */
    public void orderAfsReasons() {
        String url = Keys.getBusinessBaseUrl() + "/order-afs/reasons";
        // Takes no parameters; the reasons arrive as an ArrayList, which is the type callers
        // receive as the payload.
        mOkHttpPresenter.get(url, new BeanCallback<ArrayList<RsOrderAfsReason>>() {
            @Override
            public void onSucceed(BaseResponseHead head, ArrayList<RsOrderAfsReason> data) {
                onSucceedBack(data);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                super.onError(head, e);
                onErrorBack();
            }
        });
    }

    /***
     * 申请退货计算金额
     */
    public void orderAfsCalcReturnAmount(String orderGoodsId, int returnGoodsNum) {
        String url = Keys.getBusinessBaseUrl() + "/order-afs/calc/return-amount";
        Map<String, String> map = new HashMap<>();
        // Both values are turned into strings by concatenation, so a null orderGoodsId is sent as
        // the text "null" and a count of 2 is sent as "2".
        map.put("orderGoodsId", "" + orderGoodsId);
        map.put("returnGoodsNum", "" + returnGoodsNum);
        mOkHttpPresenter.get(url, map, new BeanCallback<RsReturnAmountBean>() {
            @Override
            public void onSucceed(BaseResponseHead head, RsReturnAmountBean data) {
                onSucceedBack(data);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                super.onError(head, e);
                onErrorBack();
            }
        });
    }

    /***
     * 售后重新申请售后ACTION
     */
    public void orderAfsApplyAgain(RqOrderAfsApplyHandlePOBean bean) {
        String url = Keys.getBusinessBaseUrl() + "/order-afs/apply_again";
        // Sends the bean as a PUT body; the returned string is ignored and success is reported as
        // the Boolean true, while failures still go through onError.
        mOkHttpPresenter.put(url, bean, new BeanCallback<String>() {
            @Override
            public void onSucceed(BaseResponseHead head, String data) {
                onSucceedBack(true);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                super.onError(head, e);
                onErrorBack();
            }
        });
    }

    /***
     * 申请平台仲裁
     */
    public void orderAfsApplyArbitrate(RqOrderAfsApplyHandlePOBean bean) {
        String url = Keys.getBusinessBaseUrl() + "/order-afs/apply_arbitrate";
        // Same PUT shape and bean type as orderAfsApplyAgain, differing only in the endpoint path.
        mOkHttpPresenter.put(url, bean, new BeanCallback<String>() {
            @Override
            public void onSucceed(BaseResponseHead head, String data) {
                onSucceedBack(true);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                super.onError(head, e);
                onErrorBack();
            }
        });
    }

    /***
     * 确认收货
     */
    public void orderAfsConfirmReceive(String orderServiceId) {
        // The id is placed in the URL query and is also passed as a named parameter to put.
        String url = Keys.getBusinessBaseUrl() + "/order-afs/confirm-receive?orderServiceId=" + orderServiceId;
        mOkHttpPresenter.put(url, "orderServiceId", orderServiceId, new BeanCallback<String>() {
            @Override
            public void onSucceed(BaseResponseHead head, String data) {
                onSucceedBack(true);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                super.onError(head, e);
                // Failure is reported through onSuccess with false rather than onError, so callers
                // of this method, orderAfsCancel and orderAfsDeliversDeliver read a Boolean
                // payload for both outcomes and never get onError from them.
                onSucceedBack(false);
            }
        });
    }

    /***
     * 取消售后
     */
    public void orderAfsCancel(String serviceId) {
        // Built the same way as orderAfsConfirmReceive, with serviceId both in the query and as a
        // named parameter.
        String url = Keys.getBusinessBaseUrl() + "/order-afs/cancel?serviceId=" + serviceId;
        mOkHttpPresenter.put(url, "serviceId", serviceId, new BeanCallback<String>() {
            @Override
            public void onSucceed(BaseResponseHead head, String data) {
                onSucceedBack(true);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                super.onError(head, e);
                onSucceedBack(false);
            }
        });
    }

    /***
     * 填写退货物流信息
     */
    public void orderAfsDeliversDeliver(RsOrderAfsDeliversDeliver bean) {
        String url = Keys.getBusinessBaseUrl() + "/order-afs-delivers/deliver";
        // Posts the logistics bean as the body; only a Boolean is reported back.
        mOkHttpPresenter.post(url, bean, new BeanCallback<String>() {
            @Override
            public void onSucceed(BaseResponseHead head, String data) {
                onSucceedBack(true);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                super.onError(head, e);
                onSucceedBack(false);
            }
        });
    }

    /***
     * 获取退换货服务信息（供申请使用）
     */
    public static void getAfsServiceListByOrderGoodsId(Activity activity, String orderId, String orderGoodsId, StringCallback<AfsApplyBean> callback) {
        // Built from Keys.getBaseUrl instead of the business base URL used by the instance
        // methods.
        String url = Keys.getBaseUrl() + "/mapi/order/afs/service/listByOrderGoodsId.json";
        // Only orderId and orderGoodsId are set on the parameter object before JsonMapUtils turns
        // it into the request map.
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        baseDataParameter.orderId = orderId;
        baseDataParameter.orderGoodsId = orderGoodsId;

        // Creates a fresh OkHttpPresenter for this one call and sends the result straight to the
        // supplied callback, bypassing the instance callback, so no presenter needs to be
        // constructed.
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseMapData(baseDataParameter), callback);
    }

    public static void getNetAppVersionInfo(Activity activity, StringCallback<AppUpdataModel> callback) {
    }
}
