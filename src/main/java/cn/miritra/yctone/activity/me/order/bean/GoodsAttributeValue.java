/*
 * Links a product's attribute entry to a chosen option via itemId, and carries that AttributeItem
 * inline.
 */
package cn.miritra.yctone.activity.me.order.bean;

import java.io.Serializable;

public class GoodsAttributeValue   implements Serializable {

    public String attrValId;
    public String goodsId;
    public String goodsAttrId;
    public String itemId;

    public AttributeItem attributeItem;
}
