/*
 * Wraps the list of message categories for the overview payload.
 */
package cn.miritra.yctone.supplier.bean;

import java.util.List;

public class SupplierOverViewDataBean {
    /**
     * The field is public and starts as null; no empty list is created here.
     */
    public List<SupplierOverViewDataCatsBean> cats;

    public List<SupplierOverViewDataCatsBean> getCats() {
        return cats;
    }

    public void setCats(List<SupplierOverViewDataCatsBean> cats) {
        this.cats = cats;
    }

}
