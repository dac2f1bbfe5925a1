/*
 * Paged list of PartsCentreBoBean; AutoPartsFragment reads its items, nextPage and hasNextPage.
 */
package cn.miritra.yctone.activity.index.shopstreet.bean;

import cn.miritra.yctone.bean.PagerBean;

import java.util.List;

public class PartsCentreData extends PagerBean {
  public List<PartsCentreBoBean> items;
}
