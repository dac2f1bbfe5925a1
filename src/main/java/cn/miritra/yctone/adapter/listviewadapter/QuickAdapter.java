/*
 * BaseQuickAdapter with plain BaseAdapterHelper rows. getAdapterHelper takes the row's layout from
 * the multi-type support when there is one, or uses the single layout otherwise. It then lets
 * BaseAdapterHelper.get reuse or inflate the row.
 */
package cn.miritra.yctone.adapter.listviewadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * BaseQuickAdapter with the plain BaseAdapterHelper.
 */
public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseAdapterHelper> {

    public QuickAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    public QuickAdapter(Context context, List<T> data, MultiItemTypeSupport<T> multiItemSupport) {
        super(context, data, multiItemSupport);
    }

    @Override
    protected BaseAdapterHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
        if (mMultiItemSupport != null) {
            // Passing the layout for this item lets get inflate a fresh row when the recycled one
            // came from another layout.
            return BaseAdapterHelper.get(context, convertView, parent,
                    mMultiItemSupport.getLayoutId(position, data.get(position)), position);
        }
        return BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
    }
}
