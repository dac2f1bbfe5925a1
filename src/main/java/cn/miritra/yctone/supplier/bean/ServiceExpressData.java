/*
 * Carries an express number, a company id and a service id for one service. Nothing here sets
 * remark.
 */
package cn.miritra.yctone.supplier.bean;

public class ServiceExpressData {
    //快递单号
    private String expressNo;
    //快递公司
    private String expressCompanyId;
    //快递备注
    private String remark;
    private String serviceId;

    public ServiceExpressData(String expressCompanyId, String expressNo, String serviceId) {
        this.expressCompanyId = expressCompanyId;
        this.expressNo = expressNo;
        this.serviceId = serviceId;
    }
}
