/*
 * Holds one row of goods-list data as nullable boxed fields on DBFlow's BaseModel, with toString
 * giving a readable dump of whichever fields are set.
 */
package com.miritra.track.database.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 描述：商品列表数据库表
 */
public class GoodsListModel extends BaseModel {
    public Integer id;

    public Integer paramId;

    public Integer attributeId;

    public String attributeName;

    public Integer quantity;

    public String price;

    /**
     * Only non-null fields are appended, so with id null the text starts with a comma, e.g.
     * paramId 3 alone gives GoodsListModel{, paramId=3}.
     */
    @Override
    public String toString() {
        String string = "GoodsListModel{";
        if (id != null) {
            string = string + "id=" + id;
        }
        if (paramId != null) {
            string = string + ", paramId=" + paramId;
        }
        if (attributeId != null) {
            string = string + ", attributeId=" + attributeId;
        }
        if (attributeName != null) {
            string = string + ", attributeName=" + attributeName;
        }
        if (quantity != null) {
            string = string + ", quantity=" + quantity;
        }
        if (price != null) {
            string = string + ", price=" + price;
        }
        string = string + "}";
        return string;
    }
}
