package cn.miritra.yctone.supplier.bean;

/**
 * Supplier of an order to deliver.
 */
public class SupplierBean {
    private String supplierName;

    public String getSupplierName() {
        return supplierName;
    }
}
