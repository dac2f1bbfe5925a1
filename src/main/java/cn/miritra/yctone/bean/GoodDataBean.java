/*
 * Holds one entry to order: the quantity and goods attribute id come from the constructor, while
 * goodsId stays null until assigned.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class GoodDataBean implements Serializable {
    public int    quantity;
    public String goodsAttrId;

    public String goodsId;

    public GoodDataBean(int quantity, String goodsAttrId) {
        this.quantity = quantity;
        this.goodsAttrId = goodsAttrId;
    }
}
