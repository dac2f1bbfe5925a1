/*
 * Holds the three lists returned by the brand hall request: all, top, categories.
 */
package cn.miritra.yctone.activity.index.brand;

import cn.miritra.yctone.bean.category.BrandCateItemBean;

import java.util.List;

public class BrandData {
    public List<BrandCateItemBean> brandList;
    public List<BrandCateItemBean> topBrandList;
    public List<BrandCateItemBean> catList;
}
