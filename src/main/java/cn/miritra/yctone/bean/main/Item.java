package cn.miritra.yctone.bean.main;

import cn.miritra.yctone.adapter.BaseBean;

public class Item extends BaseBean {
    public String supplierId;
    public String goodsId;
    public String goodsSn;
    public String goodsName; //：商品名字
    public String goodsImg; //：商品缩略图
    public String goodsKeywords; //：关键字
    public String favoriteCount; //：关注数量
    public String saleCount; //：销量
    public String goodsStock; //：商品库存
    public String unitsId; //：规格id
    public String goodsThumb;
    public String catId; //：分类id；
    public String attrCatId; //：商品属性关联
    public String brandId; //：品牌id
    /**
     * Counts and stock arrive as strings. Only the two prices are numeric, and they are 0 when
     * never set.
     */
    public double marketPrice; //：市场价格
    public double supplyPrice; //：供应价
    public String statusRemarks; //：状态备注
    public String activityIcon; //：活动图表
    public String activityTypeDesc; //：活动类别描述
}
