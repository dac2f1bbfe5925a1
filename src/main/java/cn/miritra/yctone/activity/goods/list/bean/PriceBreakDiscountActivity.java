/*
 * Discount activity attached to a goods list response; GoodsListData.isShowFull needs it present
 * with a non-empty activityId.
 */
package cn.miritra.yctone.activity.goods.list.bean;

public class PriceBreakDiscountActivity {

    public String activityId;
    public String activityName;
    public boolean usedInQuery;
}
