/*
 * Carries what is needed to open after-sale details, in one of two forms: an order id with its
 * order type, or an after-sale order id alone. Each constructor leaves the other form's fields
 * null, so which getters return non-null shows the form in use.
 */
package cn.miritra.yctone.activity.me.sale.bean;

import java.io.Serializable;

/**
 * 从订单页面跳到售后详情
 * 必须包括(订单ID或者说是售后单ID) (订单类型)
 */
public class RsAfterSaleRefundBean implements Serializable {
    private String orderId;
    private String orderType;
    private String orderAfsId;

    public RsAfterSaleRefundBean(String orderId, String orderType) {
        this.orderId = orderId;
        this.orderType = orderType;
    }
    public RsAfterSaleRefundBean(String orderAfsId) {
        this.orderAfsId = orderAfsId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderAfsId() {
        return orderAfsId;
    }
}
