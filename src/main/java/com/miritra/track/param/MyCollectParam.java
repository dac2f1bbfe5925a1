/*
 * Carries a my-collection event with a goods id and name and a supplier id and name beside Param's
 * common fields. No code in the class requires either pair or checks that only one is set, so any
 * mix of them may be null.
 */
package com.miritra.track.param;

/** My-collection event: a collected goods item or store. */
public class MyCollectParam extends Param {

    private Integer goodsId;
    private String goodsName;
    private Integer supplierId;
    private String supplierName;

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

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
