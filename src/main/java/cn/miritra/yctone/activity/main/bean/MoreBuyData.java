/*
 * Paged result holder that adds a list of index items to PagerBean's fields.
 */
package cn.miritra.yctone.activity.main.bean;

import cn.miritra.yctone.bean.PagerBean;
import cn.miritra.yctone.bean.main.IndexItemBean;

import java.util.List;

public class MoreBuyData extends PagerBean {


    public List<IndexItemBean> items;

}
