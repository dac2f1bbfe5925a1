/*
 * Wraps one IndexItemBean as a single-row divider section. The base constructor builds the
 * one-item data list and calls initView, which binds a linear layout helper to the line layout. At
 * bind time convert hides the line view when isShowLine is false.
 */
package cn.miritra.yctone.activity.index.activity.adapter;

import android.app.Activity;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.activity.base.ItemTypes;
import cn.miritra.yctone.activity.index.activity.base.VBaseAdapter;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.view.vlayout.layout.LinearLayoutHelper;

import com.miritra.base.adapter.QuickViewHolder;

public class ItemCommLine extends VBaseAdapter {

    /**
     * Defaults to shown. It is only read in convert at bind time, so a value assigned after
     * super() returns still takes effect, even though the base constructor has already run
     * initView by then.
     */
    private boolean isShowLine = true;

    public ItemCommLine(Activity activity, IndexItemBean item) {
        super(activity, item);
    }

    public ItemCommLine(Activity activity, IndexItemBean item, boolean isShowLine) {
        super(activity, item);
        this.isShowLine = isShowLine;
    }

    @Override
    public void initView() {
        setAdapter(new LinearLayoutHelper(), R.layout.item_comm_line);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row of this section reports the same view type, whatever the position.
        return ItemTypes.TYPE_LINE;
    }

    @Override
    public void convert(QuickViewHolder helper, IndexItemBean item, int position) {
        if (isShowLine == false) {
            helper.setVisible(R.id.v_line_10_f3, View.GONE);
        }

    }

    public void setShowLine(boolean isShowLine) {
        this.isShowLine = isShowLine;
    }
}
