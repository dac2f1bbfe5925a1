package cn.miritra.yctone.activity.goods.detail.bean;

import java.io.Serializable;

/**
 * Serializable invoice option with name, content, tax point and type ids. Flags like isDefault and
 * isDelete and the createTime value are kept as strings.
 */
public class InvoiceItemBean implements Serializable {
    public String name;//名称
    public String contentId;
    public double taxPoint;
    public String content;
    public String contentType;
    public String isDelete;
    public String supplierInvoiceTypeId;
    public String isDefault;
    public int invoicesTypeId;
    public String status;

    public String createTime;

}
