/*
 * Paged list of ShopStreetBean items, with paging fields inherited from PagerBean.
 */
package cn.miritra.yctone.activity.index.shopstreet.bean;

import cn.miritra.yctone.bean.PagerBean;

import java.util.List;

public class CentreRightData extends PagerBean {
    public List<ShopStreetBean> items;
}
