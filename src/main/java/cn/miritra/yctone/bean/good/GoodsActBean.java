/*
 * Activity settings for goods, covering deposit and final payment times and prices, presale and
 * delivery terms, the default preference, the gift goods and the ids the activity covers.
 */
package cn.miritra.yctone.bean.good;

public class GoodsActBean {
    public String depositStartTime;
    public String depositEndTime;
    public int activityId;
    public String defaultPreferCondition;
    public String finalStartTime;
    public String finalEndTime;
    public double depositPrice;
    public GiftGoodsBean giftGoods;
    public String mobile;
    public double finalPrice;
    public String activityType;
    public String deliverLastTimeType;
    public String depositPriceDesc;
    public String presaleType;
    public String key;
    public String activityTypeName;
    /**
     * This is an array of boxed values, so single entries can be null as well as the array itself.
     */
    public Integer[] ids;
    public String finalPriceDesc;
    public String deliverLastTime;
    public String deliverLastTimeValue;
    public int defaultPreferId;
    public int shopCartactivityButton;//0 按钮样式 1,2,3
}
