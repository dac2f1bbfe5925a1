/*
 * Concrete adapter that adds nothing of its own: each hook returns 0 or false, and its body for
 * binding child items is empty.
 */
package cn.miritra.yctone.adapter;

import android.app.Activity;

import cn.miritra.yctone.bean.main.IndexItemBean;

import com.miritra.base.adapter.QuickViewHolder;

import java.util.List;

public class GroupCommAdapter extends GroupAdapter {
    public GroupCommAdapter(Activity activity, List<IndexItemBean> datas) {
        super(activity, datas);
    }

    public GroupCommAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getChildLayoutId(IndexItemBean bean, int position) {
        // In GroupSupport, a 0 from getChildLayoutId means "no override", so the shared layoutKey
        // mapping applies.
        return 0;
    }

    @Override
    public int getChildItemViewType(IndexItemBean bean, int position) {
        // A 0 here likewise leaves the view type to the shared mapping in GroupSupport.
        return 0;
    }

    @Override
    public void childConvert(QuickViewHolder holder, IndexItemBean bean, int position) {

    }

    @Override
    public boolean isSpan(IndexItemBean bean) {
        return false;
    }

    @Override
    public int getSpanSize(IndexItemBean bean, int position) {
        return 0;
    }
}
