/*
 * Describes one model under an attribute value in the goods preview: its attribute id, model name,
 * price, stock and goodsSn. All values are strings that are stored and returned unchanged, with no
 * parsing or formatting, unlike the price getters of GoodsPreviewData.
 */
package cn.miritra.yctone.supplier.bean;

public class GoodsPreviewModelsBean {
    private String goodsAttrId;
    private String modelName;
    private String goodsAttrPrice;
    private String stock;
    private String goodsSn;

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

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }
}
