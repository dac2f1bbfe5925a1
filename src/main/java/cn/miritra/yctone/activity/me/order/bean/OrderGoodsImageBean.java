/*
 * Pairs an order good with the number shown in the image strip beside the goods pictures.
 */
package cn.miritra.yctone.activity.me.order.bean;

public class OrderGoodsImageBean {
    public RsOrderGoodsBean.OrderGood orderGood;
    public int goodsImgNumber;// 商品加号右边商品图片

    public OrderGoodsImageBean(RsOrderGoodsBean.OrderGood orderGood, int goodsImgNumber) {
        this.orderGood = orderGood;
        this.goodsImgNumber = goodsImgNumber;
    }
}
