/*
 * Plain data holder for a wider tracking record. It carries the same ten fields as AutoTrackModel,
 * then order, goods, brand, supplier, category and section details plus three generic common
 * slots. Identifiers and counts are Integer, while amount, payment, discount and price are String.
 */
package com.miritra.track.database.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class BaseInfoModel extends BaseModel {

    public Integer id;
    public String type;
    public String content;
    public String date;
    public String pageName;
    public String pageTitle;
    public String elementId;
    public String elementType;
    public String elementContent;
    public String duration;
    public String amount;
    public String payment;
    public String discount;
    /**
     * The only collection field; each element is an ExtraInfoModel.
     */
    public List<ExtraInfoModel> extraInfoList;
    public String targetId;
    public String targetValue;
    public String targetContent;
    public Integer brandId;
    public String brandName;
    public Integer supplierId;
    public String supplierName;
    public Integer attributeId;
    public String commonFirst;
    public String commonSecond;
    public String commonThird;
    public Integer orderId;
    public String serviceProject;
    public Integer total;
    public Integer goodsId;
    public String goodsName;
    public Integer quantity;
    public String price;
    public Integer catId;
    public String catName;
    public String sectionId;

}
