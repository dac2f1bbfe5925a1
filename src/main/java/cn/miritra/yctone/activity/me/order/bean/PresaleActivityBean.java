package cn.miritra.yctone.activity.me.order.bean;

/**
 * 预售活动表
 */
public class PresaleActivityBean {
    /**
     * Also used for group-buy activities, which the type list numbers 7.
     */
    public int activityId;// 活动ID
    /**
     * 预售类型
     * 1定金 2全款3.定金+尾款（依现金支付）
     * 4全款+红包5 定金+红包6.定金+尾款（依现金支付）+红包7拼团
     */
    public int presaleType;
    public double finalPrice;// 尾款
    public double depositPrice;// 定金
    public String mobile;// 联系方式
    /**
     * Payment window times are kept as strings, unlike the long millisecond times in
     * OrderPayStageBean.
     */
    public String depositStartTime;// 定金支付开始时间
    public String depositEndTime;// 定金支付结束时间
    public String finalStartTime;// 尾款支付开始时间
    public String finalEndTime;// 尾款支付结束时间
    public int deliverLastTimeType;// 发货最晚时间类型 1：日期2：描述
    public String deliverLastTime;// 发货最晚时间
    public String deliverLastTimeValue;//  发货最晚时间值
    public String finalPriceDesc;// 尾款描述
    public String depositPriceDesc;// 定金描述
}
