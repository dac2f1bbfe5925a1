/*
 * Holds the express company id, tracking number and after-sale service id together. The
 * constructor sets all three, and the class exposes none of them through getters.
 */
package cn.miritra.yctone.activity.me.sale.bean;

public class RsOrderAfsDeliversDeliver {
    // 快递公司id
    private String expressCompanyId;
    // 快递单号
    private String expressNo;
    // 售后服务单id
    private String serviceId;


    public RsOrderAfsDeliversDeliver(String expressCompanyId, String expressNo, String serviceId) {
        this.expressCompanyId = expressCompanyId;
        this.expressNo = expressNo;
        this.serviceId = serviceId;
    }
}
