/*
 * One page of after-sale list rows, adding an items list to what PagerBean holds.
 */
package cn.miritra.yctone.bean.aftersale;

import cn.miritra.yctone.bean.PagerBean;

import java.util.List;

public class ASListBean extends PagerBean {
    public List<ASListItem> items;
}
