/*
 * Payload grouping the banner adverts, a brand list and the category child items, and extending
 * BaseBean through its no-argument constructor.
 */
package cn.miritra.yctone.bean.category;

import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.bean.main.AdvList;

import java.util.List;

public class GLTodaySpeData extends BaseBean {
    /**
     * 顶部Banner
     */
    public List<AdvList> bannerList;
    /**
     * 品牌列表
     */
    public BrandListBean brandList;
    /**
     * 分类子类列表
     */
    public List<BrandCateItemBean> goodsCatList;

}
