/*
 * Groups the two parts of a supplier's qualification details: the license data and the store info
 * record.
 */
package cn.miritra.yctone.activity.goods.store.bean;

public class RsSupplierStoreDesInfoBean {
    private RsSupplierLicenseBean license;
    private RsSupplierStoreInfoBean supplierInfo;

    public RsSupplierLicenseBean getLicense() {
        return license;
    }

    public void setLicense(RsSupplierLicenseBean license) {
        this.license = license;
    }

    public RsSupplierStoreInfoBean getSupplierInfo() {
        return supplierInfo;
    }

    public void setSupplierInfo(RsSupplierStoreInfoBean supplierInfo) {
        this.supplierInfo = supplierInfo;
    }
}
