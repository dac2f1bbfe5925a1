/*
 * Groups goods models under one attribute value, holding its name, an image reference and a list
 * of GoodsPreviewModelsBean entries. GoodsPreviewData keeps a list of these groups as its
 * goodsAttr.
 */
package cn.miritra.yctone.supplier.bean;

import java.util.List;

public class GoodsPreviewAttrsBean {
    private String attrValueName;
    private String attrImage;
    private List<GoodsPreviewModelsBean> goodsModels;

    public String getAttrValueName() {
        return attrValueName;
    }

    public void setAttrValueName(String attrValueName) {
        this.attrValueName = attrValueName;
    }

    public String getAttrImage() {
        return attrImage;
    }

    public void setAttrImage(String attrImage) {
        this.attrImage = attrImage;
    }

    public List<GoodsPreviewModelsBean> getGoodsModels() {
        return goodsModels;
    }

    public void setGoodsModels(List<GoodsPreviewModelsBean> goodsModels) {
        this.goodsModels = goodsModels;
    }
}
