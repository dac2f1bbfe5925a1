/*
 * Wraps one GoodsAttributeGroupsBean as an IBaseBean item whose getItemViewType returns the fixed
 * code 5, unlike the 4 and 3 of the other item beans.
 */
package cn.miritra.yctone.activity.goods.list.bean.item;

import cn.miritra.yctone.activity.goods.list.bean.GoodsAttributeGroupsBean;
import cn.miritra.yctone.bean.IBaseBean;

public class ItemGoodsAttribute implements IBaseBean {
    public GoodsAttributeGroupsBean bean;

    public ItemGoodsAttribute(GoodsAttributeGroupsBean bean) {
        this.bean = bean;
    }

    @Override
    public int getItemViewType() {
        return 5;
    }
}
