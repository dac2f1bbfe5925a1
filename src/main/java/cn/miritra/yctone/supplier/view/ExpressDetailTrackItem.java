/*
 * Shows a parcel's tracking history as a vertical step list. initView builds an adapter over
 * SupplierLogisticsDetails rows and binds it to the grid layout. setData later swaps in the rows
 * from a SupplierLogisticData, so initView must run first. Each row uses its position and the
 * adapter's count to style its step marker and to mark the first and last entries.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierLogisticData;
import cn.miritra.yctone.supplier.bean.SupplierLogisticsDetails;
import cn.miritra.yctone.view.StepProgressLayout;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;

/**
 * 物流详情
 */
public class ExpressDetailTrackItem extends ViewCreator {

    private XGridLayout mGridLayout;
    private CommAdapter<SupplierLogisticsDetails> adapter;

    public ExpressDetailTrackItem(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
    }


    @Override
    public Object getContentLayout() {
        return R.layout.supplier_item_express_track;
    }

    /**
     * Returns true, unlike the items here that have an addItem method and add their own content
     * view to a LinearLayout.
     */
    @Override
    public boolean attachToRoot() {
        return true;
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public void initView(View contentView) {
         mGridLayout = findViewById(R.id.grid_layout);
         adapter = new CommAdapter<SupplierLogisticsDetails>(getAppActivity(), R.layout.supplier_item_express_track_item) {

             @Override
             public void convert(XQuickViewHolder helper, SupplierLogisticsDetails item, int position) {
                 StepProgressLayout stepView = (StepProgressLayout)helper.getView(R.id.step_view);
                 TextView tvName = (TextView)helper.getView(R.id.tv_name);
                 TextView tvTime = (TextView)helper.getView(R.id.tv_time);
                 tvName.setText(item.getInfo());
                 tvTime.setText(item.getTime());
                 helper.setVisible(R.id.v_item_bottom_line,true);
                 // The count is read on every bind, so the first and last rows are judged against
                 // the current list size. With three rows, positions 0, 1 and 2 give a top entry,
                 // a middle entry and an end entry.
                 int size = getCount();
                 stepView.changeStyle(size, position);
                 // Position 0 gets bold text in one color and every other row gets plain text in a
                 // second color. Both branches set every style, so no row keeps styling from an
                 // earlier bind.
                 if (position == 0){
                     helper.setBold(tvName, true);
                     helper.setBold(tvTime, true);
                     tvName.setTextColor(Color.parseColor("#ffDD2828"));
                     tvTime.setTextColor(Color.parseColor("#ffDD2828"));
                 }else {
                     helper.setBold(tvName, false);
                     helper.setBold(tvTime, false);
                     tvName.setTextColor(Color.parseColor("#ffAAAAAA"));
                     tvTime.setTextColor(Color.parseColor("#ffAAAAAA"));
                 }
                 // The last row hides both the step's lower connector and the row divider that was
                 // shown above; every other row shows the connector.
                 if (position == size - 1){
                     stepView.setBottomLineVisible(View.INVISIBLE);
                     helper.setVisible(R.id.v_item_bottom_line,false);
                 }else {
                     stepView.setBottomLineVisible(View.VISIBLE);
                 }
             }
         };
        mGridLayout.setAdapter(adapter);
    }

    public void setData(SupplierLogisticData logisticsInfo) {
        adapter.replaceAll(logisticsInfo.getLogisticsDetails());
    }
}
