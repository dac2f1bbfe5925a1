/*
 * Requests order settlement data. The user type and user id are placed in the URL path and the
 * order data in the JSON body. The reply reaches the listener as OrderDataBean.Data through the
 * inherited post.
 */
package cn.miritra.yctone.presenter;

import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.OrderData;
import cn.miritra.yctone.bean.OrderDataBean;
import cn.miritra.yctone.bean.base.BaseRequestBean;
import cn.miritra.yctone.presenter.base.BasePresenter;
import cn.miritra.yctone.presenter.base.OnNetListener;
import cn.miritra.yctone.utils.JsonUtils;

public class CommitOrdersPresenter extends BasePresenter {
    /**
     * 获取订单结算数据
     *
     * @param listener
     */
    public void confirm(OrderData orderData, String userType, String userId, OnNetListener<OrderDataBean.Data> listener) {
        // Both values are concatenated as given, so a null argument appears in the path as the
        // text null.
        String url = Keys.BASE_URL + "/mapi/order/confirm/userType_" + userType + "_userId_" + userId + ".json";
        String json = JsonUtils.getBaseRequestData(new BaseRequestBean(orderData));
        post(url, json, listener);
    }
}
