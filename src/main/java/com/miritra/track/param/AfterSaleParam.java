/*
 * Carries an after-sale event: the goods id and name plus the order id, on top of the three common
 * fields inherited from Param. Every field is a nullable wrapper, so an unset value stays null
 * rather than 0.
 */
package com.miritra.track.param;

/** After-sale event: which goods of which order. */
public class AfterSaleParam extends Param {

    private Integer goodsId;
    private String goodsName;
    private Integer orderId;

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

}
