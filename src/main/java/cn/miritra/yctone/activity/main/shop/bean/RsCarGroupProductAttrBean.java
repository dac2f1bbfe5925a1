/*
 * One buyable variant of a product: selection, quantity, prices, stock and error text. In edit
 * mode, RsCarGroupEnableItemBean.getChildrenCount fills its limit, moq, moqStep, goods and
 * supplier fields from the parent product.
 */
package cn.miritra.yctone.activity.main.shop.bean;

/**
 * 商品属性里边的核心数据
 */

public class RsCarGroupProductAttrBean {

    public RsCarGroupSelectBean select;              // 属性数据的选中
    public String text;                  // Item 部分就是具体之规格
    public int goodsAttrId;              // 购物车POST提交各个店铺商品数据的关键参数
    /**
     * Widened to long when copied into a RqGroupBean.SelectedGoods.
     */
    public int quantity;                 // 数量
    public String depositPrice;              // 当前的售价
    public double price;                 // 当前的售价
    public double linePrice;             // 只有 语音 显示
    public String errorMsg;                 // 订单商品的提示信息
    public int stock;
    public int limit;
    public int moq;
    public int moqStep;

    //新加字段
    public String supplierId;
    public int goodsId;
    public String goodsName;


}
