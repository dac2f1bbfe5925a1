/*
 * Holds a goods id and name with its per-model stock list. The list getter returns the stored list
 * itself, and it is null when none was set.
 */
package cn.miritra.yctone.supplier.bean;

import java.util.List;

/**
 * Stock of a goods per model (GET /goods-stock).
 */
public class SupplierStockData {
    private String goodsId;
    private String goodsName;
    private List<SupplierStockGoodsBean> goodsModelStocks;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public List<SupplierStockGoodsBean> getGoodsModelStocks() {
        return goodsModelStocks;
    }
}
