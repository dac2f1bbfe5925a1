/*
 * Mutable holder for one order-button action. type carries the action code, and the other fields
 * carry the order values that action may need. Fields that are never set stay null, 0 or 0.0.
 */
package cn.miritra.yctone.activity.me.order.bean;

import cn.miritra.yctone.activity.chat.bean.ChatOrderBean;

import com.miritra.track.info.GoodsOrderInfo;

import java.util.List;

/**
 * What an order button acts on: the action code (type) and the order values the action needs.
 */
public class GoodsOrderCallBackImpBean {
    /**
     * Action code. It stays 0 until setType is called, so an unset action cannot be told apart
     * from code 0.
     */
    private int type;
    private String status;
    private String orderId;
    private String supplierId;
    private String quantity;
    /**
     * The amount is a double, while quantity is kept as a String.
     */
    private double payFee;
    private String paymentStage;
    /**
     * The list itself is stored, not a copy, so later changes to the caller's list show through
     * getInfoList.
     */
    private List<GoodsOrderInfo> infoList;
    private String customerServicePhone;
    private ChatOrderBean chatOrderBean;
    /**
     * Raw flag, set as text and read only through the boolean isUpdateAmount().
     */
    private String isUpdateAmount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public double getPayFee() {
        return payFee;
    }

    public void setPayFee(double payFee) {
        this.payFee = payFee;
    }

    public String getPaymentStage() {
        return paymentStage;
    }

    public void setPaymentStage(String paymentStage) {
        this.paymentStage = paymentStage;
    }

    public List<GoodsOrderInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<GoodsOrderInfo> infoList) {
        this.infoList = infoList;
    }

    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public void setCustomerServicePhone(String customerServicePhone) {
        this.customerServicePhone = customerServicePhone;
    }

    public ChatOrderBean getChatOrderBean() {
        return chatOrderBean;
    }

    public void setChatOrderBean(ChatOrderBean chatOrderBean) {
        this.chatOrderBean = chatOrderBean;
    }

    public void setIsUpdateAmount(String isUpdateAmount) {
        this.isUpdateAmount = isUpdateAmount;
    }

    /**
     * "1": the amount was changed, so the order detail is shown before paying.
     */
    public boolean isUpdateAmount() {
        // Calling equals on the literal makes a null flag give false. So does any text other than
        // exactly "1", such as "0" or " 1".
        return "1".equals(isUpdateAmount);
    }
}
