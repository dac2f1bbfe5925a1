/*
 * Models a refund detail response with the requested and actual refund amounts held as doubles.
 */
package cn.miritra.yctone.bean;

//退款详情
public class ServicescheduleRefundDetail {

    public Data data;

    public RHead head;

    public class Data {
        public String deductDescription;//实际应退金额描述
        /**
         * Doubles hold money inexactly, so sums or equality checks on these amounts can show
         * rounding error.
         */
        public double refundActualFee;//实际应退金额
        public double refundFee;//申请退款金额
        public String refundStatus;//退款状态
        public long serviceApplyTime;//申请退款时间
        public String serviceId;//售后服务申请ID
    }
}
