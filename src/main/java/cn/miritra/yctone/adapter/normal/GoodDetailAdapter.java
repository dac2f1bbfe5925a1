/*
 * List-view adapter for BaseBean items that passes its context, data list and multi-item-type
 * support straight to QuickAdapter, which uses them for its item layouts; convert sets no view
 * values for any item.
 */
package cn.miritra.yctone.adapter.normal;

import android.content.Context;

import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.MultiItemTypeSupport;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;

import java.util.List;

public class GoodDetailAdapter extends QuickAdapter<BaseBean> {

    public GoodDetailAdapter(Context context, List<BaseBean> list, MultiItemTypeSupport<BaseBean> multiItemTypeSupport) {
        super(context, list, multiItemTypeSupport);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, BaseBean item) {

    }

}
