/*
 * Pairs one model id with a stock value, both set only in the constructor.
 */
package cn.miritra.yctone.supplier.bean;

public class SupplierStockUpdateItem {
    private String goodsAttrId;
    private int stock;

    public SupplierStockUpdateItem(String goodsAttrId, int stock) {
        this.goodsAttrId = goodsAttrId;
        this.stock = stock;
    }
}
