/*
 * Holds one row of the supplier goods list. Empty stock and price text are replaced by display
 * defaults, and the sale flag is exposed both raw and as a boolean.
 */
package cn.miritra.yctone.supplier.bean;

import android.text.TextUtils;

public class SupplierGoodsListItem {
    private String goodsId;
    private String goodsName;
    private String goodsThumb;
    private String isSale;
    private String saleCount;
    private String stock;
    private String supplyPriceDesc;


    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsThumb() {
        return goodsThumb;
    }

    public void setGoodsThumb(String goodsThumb) {
        this.goodsThumb = goodsThumb;
    }

    public String getIsSale() {
        return isSale;
    }

    /**
     * Only the exact text "1" counts as on sale; null, "0" and any other value give false.
     */
    public boolean isSale() {
        return "1".equals(isSale);
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    /**
     * Null or empty stock reads as "0", so the getter never returns null or empty text.
     */
    public String getStock() {
        if (TextUtils.isEmpty(stock)) {
            return "0";
        }
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    /**
     * Null or empty price text falls back to "￥0.0".
     */
    public String getSupplyPriceDesc() {
        if (TextUtils.isEmpty(supplyPriceDesc)) {
            return "￥0.0";
        }
        return supplyPriceDesc;
    }

    public void setSupplyPriceDesc(String supplyPriceDesc) {
        this.supplyPriceDesc = supplyPriceDesc;
    }
}
