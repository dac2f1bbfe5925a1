/*
 * Row holder of ten nullable public fields, which ExtraInfoModel_Table binds to and loads from
 * same-named columns, with id as the auto-increment key.
 */
package com.miritra.track.database.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ExtraInfoModel extends BaseModel {
    public Integer id;

    public Integer baseInfoId;

    public Integer attributeId; // 属性Id

    public String attributeName; // 属性名称

    public Integer quantity; //商品数量

    public String price; //商品价格

    public Integer goodsId; //商品Id

    public String goodsName; //商品名称

    public Integer supplierId;

    public Integer orderId;
}
