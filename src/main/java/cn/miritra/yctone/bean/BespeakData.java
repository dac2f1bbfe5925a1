/*
 * Paged list of BespeakItem, taking its paging fields from PagerBean.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class BespeakData extends PagerBean {


    public List<BespeakItem> items;
}
