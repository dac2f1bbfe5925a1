/*
 * Collects the new stock levels for a goods id's models.
 */
package cn.miritra.yctone.supplier.bean;

import java.util.ArrayList;
import java.util.List;

public class SupplierStockUpdateData {
    private String goodsId;
    private List<SupplierStockUpdateItem> goodsModelStocks;

    public SupplierStockUpdateData(String goodsId) {
        this.goodsId = goodsId;
        // The list starts empty rather than null, so callers can add items to the list from
        // getGoodsModelStocks straight after construction.
        goodsModelStocks = new ArrayList<>();
    }

    public List<SupplierStockUpdateItem> getGoodsModelStocks() {
        return goodsModelStocks;
    }

    public void setGoodsModelStocks(List<SupplierStockUpdateItem> goodsModelStocks) {
        this.goodsModelStocks = goodsModelStocks;
    }
}
