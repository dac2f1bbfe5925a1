/*
 * Serializable invoice option holding ids, type, name, content and status flags, mostly as
 * strings, with the tax point as a double.
 */
package cn.miritra.yctone.bean.good;

import java.io.Serializable;

public class InvoiceItemBean implements Serializable {
    public String contentId;
    public String createTime;
    public String supplierInvoiceTypeId;
    public int invoicesTypeId;//选择2: 不要发票，1：开发票
    public String status;
    public String name;
    public String contentType;
    public double taxPoint;//发票税点
    public String isDelete;
    public String isDefault;
    public String content;

}
