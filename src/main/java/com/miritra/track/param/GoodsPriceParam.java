package com.miritra.track.param;

import java.math.BigDecimal;

/**
 * Fields shared by the events about goods bought at a price. Abstract: MiriTraConfigure picks the
 * fields to send by the concrete class.
 */
public abstract class GoodsPriceParam extends Param {

    private Integer goodsId;
    private String goodsName;
    private BigDecimal price;
    private Integer quantity;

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

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
