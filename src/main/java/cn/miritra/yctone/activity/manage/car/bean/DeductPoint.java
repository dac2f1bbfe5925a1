/*
 * Plain data holder for deducted points, service and agency fees, and agency ids.
 */
package cn.miritra.yctone.activity.manage.car.bean;

public class DeductPoint {
    public int deductPoint;//扣分
    public int deductPointDelete;

    public double totalServerFee;//服务费
    public double agencyFees;

    public String agencyIds;
}
