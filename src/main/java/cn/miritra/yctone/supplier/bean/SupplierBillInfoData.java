/*
 * Wraps a page of bill records by extending RsPageBean and adding the items list of
 * SupplierBillInfoBean, which SupplierBillInfoVOS nests as its record list.
 */
package cn.miritra.yctone.supplier.bean;

import com.miritra.base.app.bean.RsPageBean;

import java.io.Serializable;
import java.util.List;

public class SupplierBillInfoData extends RsPageBean implements Serializable {
    private List<SupplierBillInfoBean> items;

    public List<SupplierBillInfoBean> getItems() {
        return items;
    }

    public void setItems(List<SupplierBillInfoBean> items) {
        this.items = items;
    }
}
