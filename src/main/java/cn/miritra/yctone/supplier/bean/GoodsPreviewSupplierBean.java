/*
 * Holds the supplier image reference and name shown with a goods preview. GoodsPreviewData exposes
 * it through getSupplierInfo, and both values pass through unchanged.
 */
package cn.miritra.yctone.supplier.bean;

public class GoodsPreviewSupplierBean {

    private String supplierImg;
    private String supplierName;

    public String getSupplierImg() {
        return supplierImg;
    }

    public void setSupplierImg(String supplierImg) {
        this.supplierImg = supplierImg;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}
