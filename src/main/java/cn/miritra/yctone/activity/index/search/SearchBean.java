/*
 * Holds one search row for SearchAdapter, and only the fields for its kind are read. Brands use
 * iconUrl, name and goodsNum; suppliers use protocolType, logoUrl, rating and name; goods use
 * phrase and goodsNumText. The three named setters choose type 1 (goods), 2 (supplier) or 3
 * (brand).
 */
package cn.miritra.yctone.activity.index.search;

import android.text.TextUtils;

import cn.miritra.yctone.bean.ViewType;

public class SearchBean implements ViewType {
    public Integer id;
    //品牌
    public String iconUrl;
    public String name;
    public String goodsNum;
    public String goodsNumText;

    //供应商
    public String protocolType;
    public String logoUrl;
    public float rating;
    //商品
    public String phrase;

    /**
     * Public and 0 by default, a value none of the adapter's binders handles.
     */
    public int viewType;
    @Override
    public int getViewType() {
        return viewType;
    }

    private void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setGoodsViewType() {
        setViewType(1);
    }

    public void setSupplierViewType() {
        setViewType(2);
    }

    public void setBrandViewType() {
        setViewType(3);
    }

    /**
     * Returns "0" for a null or empty goodsNum, so the brand count text never shows a blank
     * number.
     */
    public String getGoodsNum() {
        if(TextUtils.isEmpty(goodsNum)){
            return "0";
        }
        return goodsNum;
    }
}
