/*
 * Carries one supplier id, set by its only constructor.
 */
package cn.miritra.yctone.bean;

public class ZYInvoiceDataBean {


    //拿到supplierId 请求详情
    public String supplierId;

    public ZYInvoiceDataBean(String supplierId) {

        this.supplierId = supplierId;

    }


}
