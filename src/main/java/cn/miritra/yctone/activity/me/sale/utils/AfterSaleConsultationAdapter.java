/*
 * Extends the after-sale list adapter with binding for negotiation-record rows: the base class
 * binds its own row kinds first, then this class fills a consultation row from a
 * SupplierServiceRecordData.
 */
package cn.miritra.yctone.activity.me.sale.utils;

import android.app.Activity;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.buy.uitls.GirdPhotoRecyclerView;
import cn.miritra.yctone.supplier.bean.SupplierServiceRecordData;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.bean.LayoutKeyBean;

public class AfterSaleConsultationAdapter extends AfterSaleInAdapter {

    public AfterSaleConsultationAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void convert(QuickViewHolder holder, LayoutKeyBean itemData, int position) {
        // Calling the base first keeps every other row kind bound; the base switch has no
        // consultation case, so nothing is bound twice.
        super.convert(holder, itemData, position);
        switch (itemData.getLayoutKey()) {
            case AfterSaleLayoutKey.LK_AFTER_SALE_CONSULTATION:
                if (itemData.getLayoutObj() instanceof SupplierServiceRecordData) {
                    SupplierServiceRecordData recordData = (SupplierServiceRecordData) itemData.getLayoutObj();
                    // The connecting line above an entry is hidden on the first row only, so the
                    // timeline starts without a stub.
                    holder.setVisible(R.id.v_line,position != 0); // 上侧线
                    holder.setText(R.id.tv_title, recordData.getTitle()); // 标题
                    holder.setText(R.id.tv_desc, recordData.getContent()); // 描述
                    holder.setText(R.id.tv_time, StringUtils.getTime(recordData.getDate(), "MM/dd HH:mm")); // 日期
                    // 图片
                    ((GirdPhotoRecyclerView) holder.getView(R.id.gird_recycler_view)).setOtherThree(getAppActivity(), recordData.getImages(), 4);
                }
                break;
            default:
                break;
        }
    }
}
