package cn.miritra.yctone.activity.index.integral.bean;

/**
 * Result of creating an order. The payment details sit in cpsPayVO.
 */
public class CpsorderCreateResponseBean {
    public CpsPayVOBean cpsPayVO;

    public static class CpsPayVOBean {
        public int orderId;//	订单号
        public double totalFee;//	--需支付价格	number
        public String orderNumber;//	--订单编号	string
        public int orderPayStage;//	--支付标识	int
        public int isNeedCashPay;//	--是否需要现金支付	int
    }
}
