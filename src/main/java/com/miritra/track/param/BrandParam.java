/*
 * Carries a brand event as a supplier id and name beside the common fields from Param; both are
 * wrappers left null until their setters are called.
 */
package com.miritra.track.param;

/** Brand event: the supplier behind the brand. */
public class BrandParam extends Param {

    private Integer supplierId;
    private String supplierName;

    public Integer getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Integer supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

}
