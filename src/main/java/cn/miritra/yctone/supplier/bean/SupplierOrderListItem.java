/*
 * Holds one list row read from a reply and derives which row actions it allows from the raw
 * orderStatus string. isShowSend, isExpress and isShowChange use plain string equality, so a null
 * or unknown status makes all three false. The service fields and the order fields share one
 * class; which ones are filled depends on the list the row came from.
 */
package cn.miritra.yctone.supplier.bean;

import com.utils.BaseStringUtils;

import java.util.List;

/**
 * One row of the supplier order list and of the after-sale (service) list.
 * orderStatus: 60 wait pay, 70 wait send, 80/90/100 sent (as in SupplierGoodsDetailBean).
 */
public class SupplierOrderListItem {
    private String orderId;
    private String orderNumber;
    private String orderStatus;
    private String orderStatusDesc;
    private String totalInfo;
    private String preSaleDesc;
    private String paidFee;
    /**
     * Kept as a string; isShowChange compares it with 1 through BaseStringUtils.equals.
     */
    private String isCanUpdateAmount;
    private List<SupplierGoodsBean> orderGoodsVOS;
    private SupplierImAccount imAccount;
    private String serviceId;
    private String serviceNumber;
    private String statusStr;
    private String serviceTypeStr;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public String getTotalInfo() {
        return totalInfo;
    }

    public String getPreSaleDesc() {
        return preSaleDesc;
    }

    public String getPaidFee() {
        return paidFee;
    }

    public void setPaidFee(String paidFee) {
        this.paidFee = paidFee;
    }

    public List<SupplierGoodsBean> getOrderGoodsVOS() {
        return orderGoodsVOS;
    }

    public SupplierImAccount getImAccount() {
        return imAccount;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getServiceTypeStr() {
        return serviceTypeStr;
    }

    /**
     * 待发货
     */
    public boolean isShowSend() {
        // Exact match only, so "070" or " 70" gives false.
        return "70".equals(orderStatus);
    }

    /**
     * 已发货：查看物流
     */
    public boolean isExpress() {
        // Any of three codes counts: "90" gives true, while "70" or "60" gives false.
        return "80".equals(orderStatus)
                || "90".equals(orderStatus)
                || "100".equals(orderStatus);
    }

    /**
     * 待付款且允许改价
     */
    public boolean isShowChange() {
        // Both conditions must hold, so status "70" gives false whatever isCanUpdateAmount holds.
        return "60".equals(orderStatus) && BaseStringUtils.equals(1, isCanUpdateAmount);
    }
}
