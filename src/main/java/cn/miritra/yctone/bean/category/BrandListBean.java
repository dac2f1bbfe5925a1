/*
 * Paged list of BrandCateItemBean entries; paging fields come from PagerBean.
 */
package cn.miritra.yctone.bean.category;

import cn.miritra.yctone.bean.PagerBean;

import java.util.List;

public class BrandListBean extends PagerBean {

    public List<BrandCateItemBean> items;
}
