/*
 * Paged list of ShopStreetBean items, extending PagerBean.
 */
package cn.miritra.yctone.activity.index.shopstreet.bean;

import cn.miritra.yctone.bean.PagerBean;

import java.util.List;

public class ShopStreetData extends PagerBean {
  public List<ShopStreetBean> items;
}
