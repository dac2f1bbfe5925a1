/*
 * Serializable state for a goods detail view. It combines price, sale status, purchase limits,
 * stock, minimum order, chosen quantity, selectable attributes, ladder prices, supplier and a
 * presale bean. It holds no logic. Flags such as isActivity, isCouldBuy and isQuotaGoodsNumber are
 * plain ints or strings whose meaning is set by whoever fills them.
 */
package cn.miritra.yctone.activity.goods.detail.bean;

import cn.miritra.yctone.bean.Supplier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodDetailInfo implements Serializable {
    /**
     * 商品金额 ：<strong>元</strong>
     */
    public double goodsPrice;
    public int isActivity;
    public int isCouldBuy;
    /**
     * 商品标示 [商品ID/唯一标识码]
     */
    public String showIdCustom = null;
    /**
     * goodsId
     */
    public String goodsId;
    /**
     * 商品销售状态 1，预售 2，销售
     */
    public String saleStatus;
    /**
     * 获取商品单位
     */
    public String unitNameCustom;
    /**
     * 最低价和最高价描述
     */
    public String minAndMaxPriceDesc;
    /**
     * The quota flag is a string, while the limit itself is the int quotaGoodsNumber below.
     */
    public String isQuotaGoodsNumber;
    /**
     * 限量商品限购个数
     */
    public int quotaGoodsNumber;
    public String goodsImageUrl;
    public String activityIcon;
    public String goodsThumb;
    /**
     * 商品名称
     **/
    public String goodsName;
    /**
     * 最大定金
     */
    public double earnestPrice;
    /**
     * 商品属性
     */
    public ArrayList<GoodAttrItemBean> goodsDetailAttributeVosCT;
    /**
     * 类型
     */
    public List goodsattrName;
    public Supplier supplier;
    public RsGoodGoodBean.DataBean preSaleBean;
    /**
     * 库存
     */
    public int stock;
    /**
     * 是否只显示一个按钮的转单
     */
    public String isShowOneBtn;
    /**
     * 起售量
     */
    public int moq;
    /**
     * 购买数量
     */
    public int buyGoodsNum;
    /**
     * 是否可以选择规格
     */
    public boolean whetherCanSelect;
    /**
     * 跳转到购物车
     */
    public boolean whetherToShoppingCar;
    /**
     * 阶梯价格
     */
    public ArrayList<GoodsLadderPriceBean> ladderPriceCT;
    /**
     * Starts at 1 rather than Java's default 0.
     */
    public int incrementCT = 1;
    /**
     * 神策数据--多品列表页列表中CELL的序号
     */
    public int listToPosiontCT = -1;

}
