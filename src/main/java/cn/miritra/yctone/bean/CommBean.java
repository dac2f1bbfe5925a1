package cn.miritra.yctone.bean;

/**
 * All fields are strings; result selects the action and decides which of the other fields are
 * required.
 */
public class CommBean {
    /**
     * 1:查询缴纳明细 2:查询缴纳明细 3:生成支付单号，并更新 4：更新支付回调状态 5：更新结果
     */
    public String result;
    /**
     * id 分组id 当result为3，4时必填
     */
    public String id;
    /**
     * 支付流水号 当result为4，5时必填
     */
    public String paymentNumber;
    /**
     * 支付状态 当result为5时必填。0：支付失败 1：支付成功
     */
    public String payStatus;
    /**
     * 添加id
     */
    public String carIllegalInfoIds;
    /**
     * 订单id 当result为3，4时必填
     */
    public String orderId;
    public String cityId;
}
