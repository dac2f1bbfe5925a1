/*
 * Footer row with a fixed layout and no per-item data; convert binds nothing.
 */
package cn.miritra.yctone.activity.index.supplyarea.adapter;

import android.app.Activity;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.activity.base.VBaseAdapter;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.view.vlayout.layout.LinearLayoutHelper;

import com.miritra.base.adapter.QuickViewHolder;

/**
 * 底部
 */
public class SupplyAreaEnd extends VBaseAdapter {
    public SupplyAreaEnd(Activity context, IndexItemBean item) {
        super(context, item);
    }

    @Override
    public void initView() {
        setAdapter(new LinearLayoutHelper(), R.layout.item_supply_area_end);
    }

    @Override
    public int getItemViewType(int position) {
        // Constant view type 7, distinct from the other section adapters' types.
        return 7;
    }

    /**
     * No fields are set, so the row shows the layout as inflated.
     */
    @Override
    public void convert(QuickViewHolder holder, IndexItemBean item, int position) {
    }
}
