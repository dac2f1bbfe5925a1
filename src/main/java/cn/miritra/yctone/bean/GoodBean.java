/*
 * One goods attribute id with its quantity, both kept as strings.
 */
package cn.miritra.yctone.bean;

public class GoodBean {
    public String goodsAttributeId;
    public String quantity;

    public GoodBean(String goodsAttributeId, String quantity) {
        this.goodsAttributeId = goodsAttributeId;
        this.quantity = quantity;
    }
}
