/*
 * Single-row header adapter that shows the first child item's picture and makes the row open that
 * child's target, tagged with this adapter's supplierId.
 */
package cn.miritra.yctone.activity.index.supplyarea.adapter;

import android.app.Activity;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.activity.base.VBaseAdapter;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.view.vlayout.layout.LinearLayoutHelper;

import com.miritra.base.adapter.QuickViewHolder;

public class ItemCommTitle extends VBaseAdapter {
    public ItemCommTitle(Activity context, IndexItemBean item) {
        super(context, item);
    }

    @Override
    public void initView() {
        setAdapter(new LinearLayoutHelper(), R.layout.item_comm_title);
    }

    @Override
    public int getItemViewType(int position) {
        // Constant view type; each adapter class in this package returns its own number.
        return 3;
    }

    @Override
    public void convert(QuickViewHolder holder, IndexItemBean item, int position) {
        try {
            // Only items[0] is used; an empty or null list throws, and the empty catch leaves the
            // row unbound.
            IndexItemBean core0 = item.items.get(0);
            holder.setImageUrl(R.id.iv_title, core0.bgPic);
            holder.setOnClickListener(new CommListener(mActivity, core0, supplierId));
        } catch (Exception ex) {
        }
    }
}
