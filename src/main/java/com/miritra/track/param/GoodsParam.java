/*
 * Carries one goods item by id and name, beside Param's three common fields; both stay null until
 * set.
 */
package com.miritra.track.param;

/** Event about one goods item. */
public class GoodsParam extends Param {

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
