package com.miritra.track.param;

import java.math.BigDecimal;
import java.util.List;

import com.miritra.track.info.GoodsListInfo;

/** Goods list event; goodsListAttrs are saved as extra rows. */
public class GoodsListParam extends Param {

    private Integer goodsId;
    private String goodsName;
    private BigDecimal price;
    private Integer quantity;
    private List<GoodsListInfo> goodsListAttrs;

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

    public List<GoodsListInfo> getGoodsListAttrs() {
        return goodsListAttrs;
    }

    public void setGoodsListAttrs(List<GoodsListInfo> goodsListAttrs) {
        this.goodsListAttrs = goodsListAttrs;
    }

}
