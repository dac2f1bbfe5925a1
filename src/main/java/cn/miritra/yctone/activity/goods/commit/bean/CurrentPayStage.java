/*
 * Plain data holder for one payment stage of an order: order and batch ids, the fees, and the
 * stage's pay window as strings.
 */
package cn.miritra.yctone.activity.goods.commit.bean;

public class CurrentPayStage {
    public String batchNo;
    public String endPayTime;
    public String id;
    public String isCheckStartTime;
    public double orderFee;
    public String orderId;
    public int orderType;
    public double payFee;
    public String paymentStage;
    public String startPayTime;
}
