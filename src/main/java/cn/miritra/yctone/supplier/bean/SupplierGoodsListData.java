/*
 * Holds one page of the supplier goods list; paging fields come from RsPageBean, and items holds
 * this page's entries.
 */
package cn.miritra.yctone.supplier.bean;

import com.miritra.base.app.bean.RsPageBean;

import java.util.List;

public class SupplierGoodsListData extends RsPageBean {
    private List<SupplierGoodsListItem> items;

    public List<SupplierGoodsListItem> getItems() {
        return items;
    }

    public void setItems(List<SupplierGoodsListItem> items) {
        this.items = items;
    }
}
