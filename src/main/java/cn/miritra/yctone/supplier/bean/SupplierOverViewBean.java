/*
 * Adds to RqBaseBean a single data payload that holds message categories.
 */
package cn.miritra.yctone.supplier.bean;

public class SupplierOverViewBean extends RqBaseBean {
    /**
     * The field is public, so it can be read or assigned directly without the accessors.
     */
    public SupplierOverViewDataBean data;

    public SupplierOverViewDataBean getData() {
        return data;
    }

    public void setData(SupplierOverViewDataBean data) {
        this.data = data;
    }
}
