/*
 * Adds this page's comment entries to whatever PagerBean declares.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class ShopPraiseListData extends PagerBean {

    public List<ShopPraiseItem> items;
}
