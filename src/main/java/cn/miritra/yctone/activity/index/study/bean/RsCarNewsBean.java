/*
 * Paged list response holding article items, built on the shared paging bean.
 */
package cn.miritra.yctone.activity.index.study.bean;

import cn.miritra.yctone.bean.ListItem;
import cn.miritra.yctone.bean.PagerBean;

import java.util.List;

public class RsCarNewsBean extends PagerBean {
    public List<ListItem> items;
}
