/*
 * Groups a list of express companies under a single expressKey string, with plain accessors and no
 * derived values.
 */
package cn.miritra.yctone.supplier.bean;

import java.util.List;

public class SupplierExpressData {
    private String expressKey;
    private List<SupplierExpressCompany> companys;

    public String getExpressKey() {
        return expressKey;
    }

    public void setExpressKey(String expressKey) {
        this.expressKey = expressKey;
    }

    public List<SupplierExpressCompany> getCompanys() {
        return companys;
    }

    public void setCompanys(List<SupplierExpressCompany> companys) {
        this.companys = companys;
    }

}
