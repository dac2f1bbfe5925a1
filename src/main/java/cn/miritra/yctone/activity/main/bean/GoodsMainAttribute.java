/*
 * Plain data holder for one goods attribute: name, id, current price, count and stock.
 */
package cn.miritra.yctone.activity.main.bean;

/**
 * 货品属性，单个货品
 */
public class GoodsMainAttribute {

    public String attributeItemName;//属性名称
    public String goodsAttrId;//货品属性ID
    public String currentPrice;
    public int count;
    public int stock; // 库存

}
