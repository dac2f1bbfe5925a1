/*
 * Holds a list of SupplierProtocolTypesBean entries as a single IBaseBean item whose
 * getItemViewType returns the fixed code 3. The constructor stores the list reference as passed,
 * with no null check.
 */
package cn.miritra.yctone.activity.goods.list.bean.item;

import cn.miritra.yctone.activity.goods.list.bean.SupplierProtocolTypesBean;
import cn.miritra.yctone.bean.IBaseBean;

import java.util.List;

/**
 * 供应商类型
 */
public class ItemSupplierTypes implements IBaseBean {

    public List<SupplierProtocolTypesBean> supplierProtocolTypes;

    public ItemSupplierTypes(List<SupplierProtocolTypesBean> supplierProtocolTypes) {
        this.supplierProtocolTypes = supplierProtocolTypes;
    }

    @Override
    public int getItemViewType() {
        return 3;
    }
}
