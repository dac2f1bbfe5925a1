/*
 * Adds the selling store's supplier id and name to the goods id, name, price and quantity from
 * GoodsPriceParam, so its subclasses carry both goods and store.
 */
package com.miritra.track.param;

/**
 * GoodsPriceParam with the store (supplier) selling the goods. Abstract, like GoodsPriceParam.
 */
public abstract class StoreGoodsParam extends GoodsPriceParam {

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
