/*
 * Serializable request line holding a goods id, an optional attribute id and a long quantity.
 */
package cn.miritra.yctone.bean.good;

import java.io.Serializable;

public class GoodItemReq implements Serializable {
    public String goodsId; //商品id、
    public String goodsAttributeId;//商品属性id（如果有的话）、
    public long quantity;
}
