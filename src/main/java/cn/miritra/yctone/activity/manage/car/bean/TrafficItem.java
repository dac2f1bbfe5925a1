/*
 * One violation or order line. It holds its details, status and fee parts, and two methods that
 * derive amounts from those fees.
 */
package cn.miritra.yctone.activity.manage.car.bean;

import cn.miritra.yctone.bean.BaseBean;

import java.io.Serializable;

public class TrafficItem extends BaseBean implements Serializable {

    public int deductPoint;// 扣分
    public boolean isChecked;         //是否被选中
    public boolean isNeed;
    public String illegalTime;
    public String illegalName;
    public String illegalAddress;
    public String userCarInfoId;
    public String fileType;
    public String orderNumber;// 订单号
    public String paidTime;//支付时间
    public String payType;//支付方式

    // 费用
    public double serveFee;// 服务费
    public double fastFee;// 加急费
    public double agencyFee;// 预估协议费



    public String status;// 状态
    public String statusType;// 状态类型
    public String statusName;// 描述
    public String orderId;
    public String certificate;// 凭证

    public String carIllegalInfoType; // 信息类型
    public String checkNoPass;
    public String carIllegalInfoId;
    public String isDeleteAllowed;// 是否可以删除


    public String deductPointType; // 违章类型
    public double overdueFine;// 滞纳金
    public double fineAmount;//罚金额
    public String licensePlate;
    public double totalMoney;  //总金额


    public double totalServeFee;
    public double totalPayFee;

    /**
     * Sums the fine, the overdue fine and the service fee, leaving out fastFee and agencyFee. For
     * example, 100 + 5 + 20 gives 125.
     */
    public double getItemFee() {
        return fineAmount + overdueFine + serveFee;
    }

    /**
     * Returns the first positive value among totalPayFee and totalMoney, and otherwise the sum of
     * the fees. Zero or negative values fall through. For example, totalPayFee 0 and totalMoney
     * 150 give 150, and both 0 with fine 100, service 20 and overdue 5 give 125.
     */
    public double getTotalFee() {
        if (totalPayFee > 0) {
            return totalPayFee;
        }
        if (totalMoney > 0) {
            return totalMoney;
        }
        return fineAmount + serveFee + overdueFine;
    }
}
