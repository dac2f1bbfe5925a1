/*
 * Holds a check result, a service id, a supplier address id and a remark, set only through the
 * constructor; no getters or setters exist for them.
 */
package cn.miritra.yctone.supplier.bean;

public class CheckRequestData {
    private String checkResult;
    private String serviceId;
    private String supplierAddressId;
    private String checkRemark;

    public CheckRequestData(String checkResult, String serviceId, String supplierAddressId, String checkRemark) {
        this.checkResult = checkResult;
        this.serviceId = serviceId;
        this.supplierAddressId = supplierAddressId;
        this.checkRemark = checkRemark;
    }
}
