/*
 * Pairs a goods id with a sale flag; both are set once in the constructor, and the class has no
 * accessors.
 */
package cn.miritra.yctone.supplier.bean;

public class SupplierShelvesData {
    private String goodsId;
    private String isSale;

    public SupplierShelvesData(String goodsId, String isSale) {
        this.goodsId = goodsId;
        this.isSale = isSale;
    }
}
