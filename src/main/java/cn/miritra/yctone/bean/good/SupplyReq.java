package cn.miritra.yctone.bean.good;

import java.io.Serializable;

/**
 * Every value is a string, fees and taxPoint included, so numbers must be formatted before they
 * are set here.
 */
public class SupplyReq implements Serializable {
    public String invoiceContent; // 发票内容
    public String invoiceType; // 发票类型
    public String invoiceStatus; // 是否要开发票
    public String supplierId;
    public String remarks;
    public String telphone; // 发票接收手机号
    public String address; // 详细地址
    public String deliverFee; // 配送费用
    public String orderSerialNumber; // 订单流水号
    public String orderRemarks; // 订单备注
    public String invoiceClient; // 开票方
    public String taxpayerId; // 纳税人识别号
    public String businessLicence; // 营业执照注册号
    public String taxRegistration; // 纳税人登记号
    public String bankName; // 开户银行
    public String bankAccount; // 银行账号
    /**
     * Here this flag uses 1/0, while SupplierOrdersBean uses false/true strings.
     */
    public String agreePresaleNoRefund; // 商品不支持7天无理由退货 1:是 0:否
    public String carryWay;
    public String isMailed; // 是否包邮 0：未选择 1：包邮 2：不包邮
    public String isNeedLogistic;
    public String taxPoint;

    public SupplyReq() {

    }

    /**
     * Only supplierId is set; every other field stays null.
     */
    public SupplyReq(String supplierId) {
        this.supplierId = supplierId;
    }
}
