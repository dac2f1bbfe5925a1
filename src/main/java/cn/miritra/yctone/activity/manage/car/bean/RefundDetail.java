/*
 * Plain holder for refund status, message, returned and paid amounts and a cancel time.
 */
package cn.miritra.yctone.activity.manage.car.bean;

public class RefundDetail {
    public String refundStatus;
    public String message;
    public double returnFee;
    public double paidFee;
    public long cancelTime;
}
