/*
 * Holds a record of six nullable public fields and builds a string from only those that are set.
 */
package com.miritra.track.database.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class GoodsDetailModel extends BaseModel {
    public Integer id;

    public Integer paramId;

    public Integer attributeId; // 属性Id

    public String attributeName; // 属性名称

    public Integer quantity; //商品数量

    public String price; //商品价格

    @Override
    public String toString() {
        // Each field is appended only when it is non-null; for id 1 and price "9.9", the result is
        // GoodsDetailModel{id=1, price=9.9}.
        String result = "GoodsDetailModel{";
        if (id != null)
            result += "id=" + id;
        if (paramId != null)
            result += ", paramId=" + paramId;
        if (attributeId != null)
            result += ", attributeId=" + attributeId;
        if (attributeName != null)
            result += ", attributeName=" + attributeName;
        if (quantity != null)
            result += ", quantity=" + quantity;
        if (price != null)
            result += ", price=" + price;
        result += "}";
        return result;
    }
}
