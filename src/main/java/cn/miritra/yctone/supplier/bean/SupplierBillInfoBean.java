/*
 * Holds one supplier bill record as received, keeping amounts and times in their raw form and
 * converting them only when read. getBillAmount, getCreateTime, getBillRecordTime and
 * getBillRecordSettTime return the result of BaseStringUtils helpers, so for these fields the
 * value a setter stores is not what the getter returns. payFundDirection drives isOut, and isOut
 * in turn picks the labels returned by getType and getInTimeStr, so those three read the same
 * field and change together.
 */
package cn.miritra.yctone.supplier.bean;

import com.utils.BaseStringUtils;

import java.io.Serializable;

public class SupplierBillInfoBean implements Serializable {
    private String billAmount;//金额
    private String billRecordId;
    private String billStatusStr;//状态
    private String bizStatusStr;
    /**
     * Stored as a Long but exposed as a String: getCreateTime converts it with
     * BaseStringUtils.getTime on every read, while setCreateTime takes the raw Long.
     */
    private Long createTime;
    private String fundAllocationType;
    private String fundAllocationTypeStr;
    private String payFundDirection;
    private String payFundDirectionStr;
    private String title;//标题
    private String billAmountStr;
    private String billNo;//账单号
    private String billRecordSettTime;//账单结算时间
    private String billRecordTime;//账单时间
    private String bizOrderNumber;
    private String orderNumber;//订单号
    private String orderPaidTime;//订单支付时间

    public String getBillAmount() {
        // The getter returns the result of BaseStringUtils.format applied to the stored field, not
        // the field itself, so reading and writing this property use different forms.
        return BaseStringUtils.format(billAmount);
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getBillRecordId() {
        return billRecordId;
    }

    public void setBillRecordId(String billRecordId) {
        this.billRecordId = billRecordId;
    }

    public String getBillStatusStr() {
        return billStatusStr;
    }

    public void setBillStatusStr(String billStatusStr) {
        this.billStatusStr = billStatusStr;
    }


    public String getBizStatusStr() {
        return bizStatusStr;
    }

    public void setBizStatusStr(String bizStatusStr) {
        this.bizStatusStr = bizStatusStr;
    }

    public String getCreateTime() {
        return BaseStringUtils.getTime(createTime);
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getFundAllocationType() {
        return fundAllocationType;
    }

    public void setFundAllocationType(String fundAllocationType) {
        this.fundAllocationType = fundAllocationType;
    }

    public String getFundAllocationTypeStr() {
        return fundAllocationTypeStr;
    }

    public void setFundAllocationTypeStr(String fundAllocationTypeStr) {
        this.fundAllocationTypeStr = fundAllocationTypeStr;
    }

    public String getPayFundDirection() {
        return payFundDirection;
    }

    public void setPayFundDirection(String payFundDirection) {
        this.payFundDirection = payFundDirection;
    }

    public String getPayFundDirectionStr() {
        return payFundDirectionStr;
    }

    public void setPayFundDirectionStr(String payFundDirectionStr) {
        this.payFundDirectionStr = payFundDirectionStr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isOut() {
        // True only when payFundDirection is exactly the string "321"; calling equals on the
        // literal means a null field yields false instead of throwing, so null counts as incoming.
        return "321".equals(payFundDirection);
    }

    public String getBillAmountStr() {
        return billAmountStr;
    }

    public void setBillAmountStr(String billAmountStr) {
        this.billAmountStr = billAmountStr;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getBillRecordSettTime() {
        // The raw settlement time string is converted by BaseStringUtils.getMiniTime at read time,
        // as is billRecordTime below.
        return BaseStringUtils.getMiniTime(billRecordSettTime);
    }

    public void setBillRecordSettTime(String billRecordSettTime) {
        this.billRecordSettTime = billRecordSettTime;
    }

    public String getBillRecordTime() {
        return BaseStringUtils.getMiniTime(billRecordTime);
    }

    public void setBillRecordTime(String billRecordTime) {
        this.billRecordTime = billRecordTime;
    }

    public String getBizOrderNumber() {
        return bizOrderNumber;
    }

    public void setBizOrderNumber(String bizOrderNumber) {
        this.bizOrderNumber = bizOrderNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderPaidTime() {
        return orderPaidTime;
    }

    public void setOrderPaidTime(String orderPaidTime) {
        this.orderPaidTime = orderPaidTime;
    }

    public String getType() {
        // Returns the expense label when isOut holds and the income label otherwise, so a null or
        // unrecognised direction shows as income.
        return isOut()?"支出类型":"收入类型";
    }

    public String getInTimeStr() {
        // Makes the same choice as getType: the expense-time label for outgoing records, the
        // credited-time label for all others.
        return isOut()?"支出时间":"入账时间";
    }
}
