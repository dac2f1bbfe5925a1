/*
 * One page of after-sale list results. Paging fields come from RsPageBean, and items holds the
 * entries of this page.
 */
package cn.miritra.yctone.activity.me.sale.bean;

import com.miritra.base.app.bean.RsPageBean;

import java.util.List;

public class RsAfterSaleListDataBeanRs extends RsPageBean {
    private List<RsAfterSaleListDataItemBean> items;

    public List<RsAfterSaleListDataItemBean> getItems() {
        return items;
    }

    public void setItems(List<RsAfterSaleListDataItemBean> items) {
        this.items = items;
    }

}
