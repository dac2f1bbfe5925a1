/*
 * Goods detail summary holding the ids, name, thumbnail and supplier, the price and stock limits,
 * and the buy and cart flags. Its preSaleBean field links back to a GoodGoodBean.DataBean.
 */
package cn.miritra.yctone.bean.good;

import cn.miritra.yctone.bean.Supplier;

import java.util.List;

public class GoodDetailInfo {
    public String goodsId;
    public String goodsName;
    public String goodsThumb;
    public Supplier supplier;
    /**
     * This is a raw List, so its element type is not checked at compile time and callers must cast
     * the elements.
     */
    public List goodsattrName;
    public double earnestPrice;
    public int buyGoodsNum;
    public int stock;
    public int quotaGoodsNumber;
    public String isQuotaGoodsNumber;
    public boolean whetherToShoppingCar;
    public boolean whetherCanSelect;
    public int isActivity;
    public String activityIcon;
    public int isCouldBuy;
    public String minAndMaxPriceDesc;
    public String saleStatus;
    public String isShowOneBtn;
    public GoodGoodBean.DataBean preSaleBean;
    public int moq;
}
