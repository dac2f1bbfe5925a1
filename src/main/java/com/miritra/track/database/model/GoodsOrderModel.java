/*
 * Carries one goods order entry as nullable fields for ids, goods name, quantity, attribute and a
 * price kept as text, on top of DBFlow's BaseModel, with toString listing only the fields that are
 * set.
 */
package com.miritra.track.database.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 描述：商品下单数据库表
 */
public class GoodsOrderModel extends BaseModel {
    public Integer id;

    public Integer paramId;

    public Integer goodsId;

    public String goodsName;

    public Integer quantity;

    public Integer attributeId;

    public String attributeName;

    public String price;

    /**
     * Each null field is skipped, so an empty model prints GoodsOrderModel{} and a model with only
     * goodsId 7 prints GoodsOrderModel{, goodsId=7}.
     */
    @Override
    public String toString() {
        String string = "GoodsOrderModel{";
        if (id != null) {
            string = string + "id=" + id;
        }
        if (paramId != null) {
            string = string + ", paramId=" + paramId;
        }
        if (goodsId != null) {
            string = string + ", goodsId=" + goodsId;
        }
        if (goodsName != null) {
            string = string + ", goodsName=" + goodsName;
        }
        if (quantity != null) {
            string = string + ", quantity=" + quantity;
        }
        if (attributeId != null) {
            string = string + ", attributeId=" + attributeId;
        }
        if (attributeName != null) {
            string = string + ", attributeName=" + attributeName;
        }
        if (price != null) {
            string = string + ", price=" + price;
        }
        string = string + "}";
        return string;
    }
}
