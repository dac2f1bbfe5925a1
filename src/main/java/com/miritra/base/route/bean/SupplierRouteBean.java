package com.miritra.base.route.bean;

import java.io.Serializable;

/**
 * Store id and name passed between screens (e.g. to the store QR code page).
 */
public class SupplierRouteBean implements Serializable {
    private String supplierId;
    private String supplierName;

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}
