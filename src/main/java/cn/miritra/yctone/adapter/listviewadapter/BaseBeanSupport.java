/*
 * Takes each BaseBean's view type directly from its type field; subclasses supply the per-item
 * layout and the type count.
 */
package cn.miritra.yctone.adapter.listviewadapter;

import cn.miritra.yctone.bean.BaseBean;

public abstract class BaseBeanSupport implements MultiItemTypeSupport<BaseBean> {
    public abstract int getViewTypeCount();

    @Override
    public int getItemViewType(int position, BaseBean baseBean) {
        return baseBean.type;
    }

    @Override
    public abstract int getLayoutId(int position, BaseBean baseBean);
}
