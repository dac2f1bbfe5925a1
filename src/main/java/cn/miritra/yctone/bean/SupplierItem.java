/*
 * Per-supplier order settings filled in at checkout: delivery fee, coupons, logistics and pickup
 * choice, remarks and invoice details. The long constructor fills only the invoice, remark,
 * address and contact fields plus isPass. Fees, coupons, carry way, tax point, registration
 * numbers and invoice ids keep their defaults. toString prints every data field except isPass.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class SupplierItem implements Serializable {


    public double deliverFee;//运费
    public String supplierId; //供应商ID
    public String couponIdList;//商家领取的优惠券,多个以“,”隔开
    /**
     * A default-constructed item starts with "1" and keeps it until a caller sets "0".
     */
    public String isNeedLogistic = "1";//是否需要物流配送 1 需要物流 0 不需要物流

    public String remarks, orderRemarks;

    public String invoiceType;//发票类型
    public String invoiceContent;//发票抬头
    public String invoiceContentId;//发票抬头ID
    public String taxpayerId;//纳税人识别号
    public String bankAccount;//开户账户
    public String bankName;//开户银行
    public String telphone, position;
    public String address;
    public String taxRegistration;//单位注册号
    public String businessLicence;//营业执照注册号
    public String invoiceStatus;////发票状态 0 不需要发票; 1 需要发票
    public double taxPoint;//税点
    public String invoicesTypeId;//发票类型ID
    public String invoiceClient;//开票客户端 1 PC 2 APP
    public String carryWay;//提货方式 1 物流 2门店自提
    public String carryWayName;//提货方式 1 物流 2门店自提

    @Override
    public String toString() {
        // String fields are wrapped in quotes and numeric ones are not, so a null remarks prints
        // as remarks='null' while a zero fee prints as deliverFee=0.0.
        return "SupplierItem{" +
                "invoiceStatus='" + invoiceStatus + '\'' +
                ", orderRemarks='" + orderRemarks + '\'' +
                ", supplierId='" + supplierId + '\'' +
                ", isNeedLogistic='" + isNeedLogistic + '\'' +
                ", address='" + address + '\'' +
                ", bankAccount='" + bankAccount + '\'' +
                ", bankName='" + bankName + '\'' +
                ", invoiceClient='" + invoiceClient + '\'' +
                ", invoiceContent='" + invoiceContent + '\'' +
                ", invoiceType='" + invoiceType + '\'' +
                ", invoicesTypeId='" + invoicesTypeId + '\'' +
                ", remarks='" + remarks + '\'' +
                ", taxpayerId='" + taxpayerId + '\'' +
                ", telphone='" + telphone + '\'' +
                ", taxRegistration='" + taxRegistration + '\'' +
                ", businessLicence='" + businessLicence + '\'' +
                ", taxPoint=" + taxPoint +
                ", couponIdList='" + couponIdList + '\'' +
                ", carryWay='" + carryWay + '\'' +
                ", deliverFee=" + deliverFee +
                ", carryWayName='" + carryWayName + '\'' +
                ", position='" + position + '\'' +
                ", invoiceContentId='" + invoiceContentId + '\'' +
                '}';
    }

    /**
     * isPass is left out of toString. Here it is set only through the long constructor or by
     * direct assignment.
     */
    public boolean isPass = false;

    /**
     * Leaves every field at its default: isNeedLogistic stays "1", isPass false, doubles 0.0 and
     * other strings null.
     */
    public SupplierItem() {
        super();
    }

    /**
     * Takes thirteen arguments in an order unlike the field order, and gsId becomes supplierId.
     * Callers must match this order exactly, since most arguments are Strings and a swap still
     * compiles.
     */
    public SupplierItem(boolean isPass,String invoiceStatus, String orderRemarks, String gsId, String address, String bankAccount, String bankName, String invoiceClient, String invoiceContent, String invoiceType, String remarks, String taxpayerId, String telphone) {
        this.invoiceStatus = invoiceStatus;
        this.orderRemarks = orderRemarks;
        this.supplierId = gsId;
        this.address = address;
        this.bankAccount = bankAccount;
        this.bankName = bankName;
        this.invoiceClient = invoiceClient;
        this.invoiceContent = invoiceContent;
        this.invoiceType = invoiceType;
        this.remarks = remarks;
        this.taxpayerId = taxpayerId;
        this.telphone = telphone;
        this.isPass=isPass;
    }
}
