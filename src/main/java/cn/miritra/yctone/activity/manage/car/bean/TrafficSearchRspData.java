/*
 * Serializable response that serves both a violation search and an order's details. It holds the
 * paged result, the order list, fee totals, address, business info and processing steps, and maps
 * the order status code to text.
 */
package cn.miritra.yctone.activity.manage.car.bean;

import cn.miritra.yctone.bean.CommImageBean;
import cn.miritra.yctone.bean.TeamBusDetailBean;
import cn.miritra.yctone.bean.UserAddress;

import java.io.Serializable;
import java.util.List;

public class TrafficSearchRspData implements Serializable {

    public TrafficResultBean result;
    public String isNeedDriverLicense;

    // 订单信息
    public String orderId;
    public List<TrafficItem> orderList;


    public String statusName;// 状态名称
    public String createTime;
    public String paidTime;

    public String orderNumber;
    /**
     * This count is a String here, while TrafficQueryHistory.ResultBean keeps illegalCount as an
     * int.
     */
    public String illegalCount;// 总记录条数
    public String orderType;
    public String payType;  // 支付方式
    public List<CommImageBean> images;

    public String licensePlate;//车牌
    public ProcessNodeNotification processNodeNotification;
    public String carIllegalInfoIds;

    public String orderStatus; //订单状态

    public String isCancelEnable;// 当前订单能否取消


    public double totalOrderFee;// 总违章费用
    public double totalServeFee;// 总服务费
    public double totalPayFee;// 总应付金额
    public double totalOverDueFine;
    public double totalFineAmount;//车辆累积罚款
    public int totalDeductPoint;//累积扣分
    public int totalIsNewVersion;//是否已切换新版

    public UserAddress userAddress;

    public TeamBusDetailBean.BusinessInfo businessInfo;
    public long autoCancelTime;//自动取消时间

    public List<Process> process;// 处理流程

    /**
     * Maps orderStatus to display text. "1" and "50" through "95" give the cancelled text, "10"
     * gives pending payment, "20" gives expired, and "100" gives processed. Null or any other code
     * returns null. For example, "75" gives the cancelled text.
     */
    public String getState() {

        if (orderStatus == null)
            return null;
        switch (orderStatus) {
            case "1":
            case "50":
            case "60":
            case "70":
            case "75":
            case "80":
            case "85":
            case "90":
            case "95":
                return "已取消";
            case "10":
                return "待支付";
            case "20":
                return "已失效";
            case "100":
                return "已处理";
        }

        return null;
    }

    /**
     * Returns true only for "10", "50" or "60". Calling equals on the literal makes a null
     * orderStatus give false.
     */
    public boolean isCancle() {
        return "60".equals(orderStatus) || "50".equals(orderStatus) || "10".equals(orderStatus);
    }
}
