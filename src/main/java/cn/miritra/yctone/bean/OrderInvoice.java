/*
 * Invoice details for one order: client, content, type, status, fee and remarks. The class is
 * Serializable, so it can be written with standard Java serialization.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class OrderInvoice implements Serializable {

    public String invoiceClient;
    public String invoiceContent;
    public String invoiceContentId;
    public double invoiceFee;
    public String invoiceId;
    public String invoiceStatus;
    public String invoiceType;
    public String orderId;
    public String remarks;

}
