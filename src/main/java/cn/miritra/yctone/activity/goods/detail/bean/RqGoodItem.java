package cn.miritra.yctone.activity.goods.detail.bean;

import java.io.Serializable;

/**
 * Request item naming goods, an attribute id and a long quantity.
 */
public class RqGoodItem implements Serializable{
    public String goodsId;
    public long quantity;
    public String goodsAttributeId;
}
