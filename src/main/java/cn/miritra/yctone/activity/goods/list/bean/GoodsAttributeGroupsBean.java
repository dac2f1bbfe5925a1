/*
 * An attribute filter group with a name, option strings and an isClose flag, reporting the fixed
 * item view type 5 to list adapters.
 */
package cn.miritra.yctone.activity.goods.list.bean;

import cn.miritra.yctone.bean.IBaseBean;

import java.util.List;

public class GoodsAttributeGroupsBean implements IBaseBean {

    public String name;
    public List<String> items;
    public boolean isClose;

    @Override
    public int getItemViewType() {
        return 5;
    }
}
