/*
 * Adds a list of after-sale item beans to whatever PageBean carries. The list stays null until it
 * is set.
 */
package cn.miritra.yctone.activity.me.sale.bean;

import cn.miritra.yctone.supplier.bean.PageBean;

import java.util.List;

public class RsAfterSaleListDataBean extends PageBean {
    public List<RsAfterSaleListDataItemBean> items;

    public List<RsAfterSaleListDataItemBean> getItems() {
        return items;
    }

    public void setItems(List<RsAfterSaleListDataItemBean> items) {
        this.items = items;
    }
}
