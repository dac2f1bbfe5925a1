/*
 * Serializable request item naming one goods id and the quantity to order;
 * IntegralMallOrdeRequstBean holds a list of these.
 */
package cn.miritra.yctone.activity.index.integral.bean;

import java.io.Serializable;

public class CpsorderconfirmQuestBean implements Serializable {
    //请求参数: 商品id, 商品购买数量
    public String goodsId;
    public int goodsQuantity;

    public CpsorderconfirmQuestBean(String goodsId, int goodsQuantity) {
        this.goodsId = goodsId;
        this.goodsQuantity = goodsQuantity;
    }
}
