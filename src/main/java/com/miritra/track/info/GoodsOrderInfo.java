/*
 * Adds the goods id and name to the attribute, price and quantity inherited from AttributeInfo, so
 * one object describes a whole order line.
 */
package com.miritra.track.info;


/**
 * One goods line of an order.
 */
public class GoodsOrderInfo extends AttributeInfo {

    private Integer goodsId;
    private String goodsName;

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

}
