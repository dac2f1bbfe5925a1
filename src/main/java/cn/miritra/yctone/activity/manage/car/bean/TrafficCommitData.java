/*
 * Fields sent to commit violation handling: fee totals, deducted score, driver license data, pay
 * type, address, violation ids, phone, images and agency ids.
 */
package cn.miritra.yctone.activity.manage.car.bean;

import cn.miritra.yctone.bean.CommImageBean;

import java.util.List;

public class TrafficCommitData {
    public double totalOrderFee;
    public double totalPayFee;
    public double totalServeFee;
    public int totalscore;// 积分扣减
    public String driverLicenseFileNo;
    public String driverLicenseNo;
    public String payTypeId;
    public String userAddressId;
    public String carIllegalInfoIds;
    public String driverPhone;
    public double totalOverDueFine;// 滞纳金
    public List<CommImageBean> images;
    public String agencyIds;

    /**
     * agencyIds starts as an empty string, so a fresh instance never holds null there.
     */
    public TrafficCommitData() {
        agencyIds = "";
    }
}
