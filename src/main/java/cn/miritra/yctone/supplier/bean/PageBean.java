package cn.miritra.yctone.supplier.bean;

import com.miritra.base.app.bean.RsPageBean;

/**
 * Paging fields of a list reply (same as RsPageBean); subclasses add their items.
 */
public class PageBean extends RsPageBean {
}
