/*
 * Serializable line item naming a goods attribute, its goods and a quantity kept as a String; the
 * constructor sets those three, and goodsAttributeName stays null until something assigns it.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class GoodsItem implements Serializable{
    public String goodsAttributeId;
    public String goodsId;
    public String quantity;
    public String goodsAttributeName = null;

    public GoodsItem(String goodsAttributeId, String goodsId, String quantity){
        this.goodsAttributeId = goodsAttributeId;
        this.goodsId = goodsId;
        this.quantity = quantity;
    }


}
