/*
 * Plain data holder for a total pay fee, a pay type id and an order-id string.
 */
package cn.miritra.yctone.activity.manage.car.bean;

public class CreateQRData {
    public double totalPayFee;
    public String payTypeId;
    public String orderIds;
}
