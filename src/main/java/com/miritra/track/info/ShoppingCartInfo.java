package com.miritra.track.info;


/**
 * One line of the shopping cart: a goods line with its supplier and order.
 */
public class ShoppingCartInfo extends GoodsOrderInfo {

    private Integer supplierId;
    private Integer orderId;

    public Integer getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Integer supplierId) {
        this.supplierId = supplierId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

}
