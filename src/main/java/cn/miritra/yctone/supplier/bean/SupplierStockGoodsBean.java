/*
 * Holds one goods model's id, price, name and a stock count that can be stepped up or down.
 */
package cn.miritra.yctone.supplier.bean;

public class SupplierStockGoodsBean {
    private String goodsAttrId;
    private String goodsAttrPrice;
    private String modelName;
    private int stock;

    public String getGoodsAttrId() {
        return goodsAttrId;
    }

    public void setGoodsAttrId(String goodsAttrId) {
        this.goodsAttrId = goodsAttrId;
    }

    public String getGoodsAttrPrice() {
        return goodsAttrPrice;
    }

    public void setGoodsAttrPrice(String goodsAttrPrice) {
        this.goodsAttrPrice = goodsAttrPrice;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    /**
     * Decreases the stock by one but never below 0. For example, a stock of 1 becomes 0, and a
     * second call leaves it at 0.
     */
    public void minus() {
        if (stock <= 0) {
            return;
        } else {
            stock--;
        }
    }

    /**
     * Unlike minus, this has no bound and adds one on each call.
     */
    public void add() {
        stock++;
    }


}
