/*
 * Brand group bean that is also a list item with the fixed view-type code 4. BrandFilterPopup
 * reads name and items from each ItemBrands in the brand-list response.
 */
package cn.miritra.yctone.activity.goods.list.bean.item;

import cn.miritra.yctone.activity.goods.list.bean.TopGoodsBrandsBean;
import cn.miritra.yctone.bean.IBaseBean;

import java.util.List;

/**
 * 品牌
 */
public class ItemBrands implements IBaseBean {
    public List<String> goodsBrandIds;
    public List<TopGoodsBrandsBean> topGoodsBrands;

    /**
     * BrandFilterPopup copies name into the nameFast of each entry in items, then flattens all
     * items into one list.
     */
    public String name;
    public String nameFast;
    public List<TopGoodsBrandsBean> items;

    public ItemBrands() {
    }

    public ItemBrands(List<String> goodsBrandIds, List<TopGoodsBrandsBean> topGoodsBrands) {
        this.goodsBrandIds = goodsBrandIds;
        this.topGoodsBrands = topGoodsBrands;
    }

    @Override
    public int getItemViewType() {
        return 4;
    }
}
