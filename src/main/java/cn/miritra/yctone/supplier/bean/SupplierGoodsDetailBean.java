/*
 * Holds one supplier order's detail as returned by the server, with nearly every field as raw
 * text. Getters add the display logic on top. Order status codes, compared as exact strings "60"
 * through "100", drive the countdown, the buttons and the express sections. Create and pay times
 * are formatted on read, and the deadline is turned into remaining milliseconds. The payment
 * summary splits the paid amount into a cash share and a red-packet share.
 */
package cn.miritra.yctone.supplier.bean;

import android.text.TextUtils;

import cn.miritra.yctone.utils.StringUtils;

import com.utils.BaseStringUtils;

import java.util.List;

public class SupplierGoodsDetailBean {
    private String orderNumber;
    private String orderStatusDesc;
    private String orderStatus;
    private String createTime;
    private String payType;
    private String payTime;

    private String expressFee;

    private String taxFee;
    private String couponFee;
    private String supplierCouponFee;
    private String platformCouponFee;

    private String redPacketFee;
    private String paidFee;
    private String goodsFee;
    private String message;

    private String userPhone;
    private SupplierImAccount imAccount;
    private OrderAddressBean orderAddress;
    private String supplierName;
    private List<SupplierGoodsBean> orderGoodsItems;

    /**
     * An absolute time in epoch milliseconds, since getDeadlineTime subtracts
     * System.currentTimeMillis from it.
     */
    private long deadlineTime;
    private String orderUpdateAmount;

    private String depositPayFee;
    private String endPayFee;
    private boolean preSale;
    private String depositDate;
    private String endPayDate;
    private String isCanUpdateAmount;
    private String serviceId;

    public String getOrderUpdateAmount() {
        return orderUpdateAmount;
    }

    public void setOrderUpdateAmount(String orderUpdateAmount) {
        this.orderUpdateAmount = orderUpdateAmount;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Returns the raw value reformatted to "yyyy-MM-dd HH:mm" through StringUtils.getTime. Copying
     * the getter's result into setCreateTime therefore stores the formatted text, not the server
     * value.
     */
    public String getCreateTime() {
        return StringUtils.getTime(createTime, "yyyy-MM-dd HH:mm");
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Formatted the same way as getCreateTime, with the same caveat about feeding the result back
     * into the setter.
     */
    public String getPayTime() {
        return StringUtils.getTime(payTime, "yyyy-MM-dd HH:mm");
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getExpressFee() {
        return expressFee;
    }

    public void setExpressFee(String expressFee) {
        this.expressFee = expressFee;
    }

    public String getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(String taxFee) {
        this.taxFee = taxFee;
    }

    public String getCouponFee() {
        return couponFee;
    }

    public void setCouponFee(String couponFee) {
        this.couponFee = couponFee;
    }

    public String getSupplierCouponFee() {
        return supplierCouponFee;
    }

    public void setSupplierCouponFee(String supplierCouponFee) {
        this.supplierCouponFee = supplierCouponFee;
    }

    public String getPlatformCouponFee() {
        return platformCouponFee;
    }

    public void setPlatformCouponFee(String platformCouponFee) {
        this.platformCouponFee = platformCouponFee;
    }

    public String getRedPacketFee() {
        return redPacketFee;
    }

    public void setRedPacketFee(String redPacketFee) {
        this.redPacketFee = redPacketFee;
    }

    public String getPaidFee() {
        return paidFee;
    }

    public void setPaidFee(String paidFee) {
        this.paidFee = paidFee;
    }

    public String getGoodsFee() {
        return goodsFee;
    }

    public void setGoodsFee(String goodsFee) {
        this.goodsFee = goodsFee;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public SupplierImAccount getImAccount() {
        return imAccount;
    }

    public void setImAccount(SupplierImAccount imAccount) {
        this.imAccount = imAccount;
    }

    public OrderAddressBean getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(OrderAddressBean orderAddress) {
        this.orderAddress = orderAddress;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Gives the milliseconds left until the deadline. For a deadline 60000 ms after now, the
     * result is about 60000. A zero or negative stored deadline always gives 0, whatever the clock
     * says.
     */
    public long getDeadlineTime() {
        long time = deadlineTime - System.currentTimeMillis();
        if (deadlineTime <= 0) time = 0;
        return time;
    }

    public void setDeadlineTime(long deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public List<SupplierGoodsBean> getOrderGoodsItems() {
        return orderGoodsItems;
    }

    public void setOrderGoodsItems(List<SupplierGoodsBean> orderGoodsItems) {
        this.orderGoodsItems = orderGoodsItems;
    }

    /**
     * Covers exactly the three codes that getCountDownText labels, so a code added to one method
     * also needs adding to the other. Codes are matched as whole strings, so "060" does not match.
     */
    public boolean isNeedCountDown() {
        return "60".equals(orderStatus)
                || "70".equals(orderStatus)
                || "80".equals(orderStatus);

    }

    public boolean isCompleted() {
        return "100".equals(orderStatus);

    }

    /**
     * Picks the label prefix for the countdown from the status: "60", "70" or "80". Any other
     * status, including null, gives "", matching isNeedCountDown being false.
     */
    public String getCountDownText() {
        return "60".equals(getOrderStatus()) ? "付款截止时间："
                : "70".equals(getOrderStatus()) ? "发货截止时间："
                : "80".equals(getOrderStatus()) ? "收货截止时间：" : "";
    }

    /**
     * Requires status "60" and also that BaseStringUtils.equals finds isCanUpdateAmount equal to
     * 1. A "60" order whose amount flag does not match is not treated as waiting here.
     */
    public boolean isWaitPaid() {
        return "60".equals(orderStatus) && BaseStringUtils.equals(1, isCanUpdateAmount);
    }

    public boolean isShowSend() {
        return "70".equals(orderStatus);
    }

    /**
     * True for the three statuses at or after "80", so orders still at "60" or "70" hide the
     * express section.
     */
    public boolean isShowExpress() {
        return "80".equals(orderStatus)
                || "90".equals(orderStatus)
                || "100".equals(orderStatus);

    }

    /**
     * Cash is the paid fee minus the formatted red-packet fee. For example, paid 10.5 and red
     * packet 3 give a cash value built from 7.5. If either value fails to parse, the cash part
     * stays "0.00" and the red-packet part still appears.
     */
    public String getOrderDesc() {
        String payFee = paidFee;
        String redPacketFee = BaseStringUtils.format(this.redPacketFee);
        String cashFee = "0.00";
        try {
            cashFee = BaseStringUtils.format(Double.parseDouble(payFee) - Double.parseDouble(redPacketFee));
        } catch (Throwable ignored) {
        }
        return "现金支付" + cashFee + "元，" +
                "红包支付" + redPacketFee + "元";

    }

    public String getDepositPayFee() {
        return depositPayFee;
    }

    public void setDepositPayFee(String depositPayFee) {
        this.depositPayFee = depositPayFee;
    }

    public String getEndPayFee() {
        return endPayFee;
    }

    public void setEndPayFee(String endPayFee) {
        this.endPayFee = endPayFee;
    }

    public boolean isPreSale() {
        return preSale;
    }

    public void setPreSale(boolean preSale) {
        this.preSale = preSale;
    }

    /**
     * Turns null or empty into "" so callers can show it without a null check.
     */
    public String getDepositDate() {
        if(TextUtils.isEmpty(depositDate)){
            return "";
        }
        return depositDate;
    }

    public void setDepositDate(String depositDate) {
        this.depositDate = depositDate;
    }

    /**
     * Same empty-to-"" rule as getDepositDate.
     */
    public String getEndPayDate() {
        if(TextUtils.isEmpty(endPayDate)){
            return "";
        }
        return endPayDate;
    }

    public void setEndPayDate(String endPayDate) {
        this.endPayDate = endPayDate;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

}
