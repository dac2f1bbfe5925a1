/*
 * Adds a list of order items to the fields it inherits from RsPageBean.
 */
package cn.miritra.yctone.supplier.bean;

import com.miritra.base.app.bean.RsPageBean;

import java.util.List;

public class SupplierOrderListData extends RsPageBean {
    /**
     * This field is null until setItems runs, not an empty list.
     */
    private List<SupplierOrderListItem> items;

    public List<SupplierOrderListItem> getItems() {
        return items;
    }

    public void setItems(List<SupplierOrderListItem> items) {
        this.items = items;
    }
}
