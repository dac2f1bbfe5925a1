/*
 * Fills after-sale refund detail rows on top of the base adapter's binding. The
 * "after_sale_refund_1" key shows a title with an optional amount line, and "after_sale_refund_2"
 * shows one refund record as a timeline entry. A row whose object does not match its key's bean
 * type is left with only the base binding.
 */
package cn.miritra.yctone.activity.me.sale.utils;

import android.app.Activity;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.sale.bean.AfterSaleRefundBean;
import cn.miritra.yctone.supplier.bean.SOrderRefundRecordItem;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.utils.BaseStringUtils;

public class AfterSaleRefundAdapter extends AfterSaleInAdapter {
    public AfterSaleRefundAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void convert(QuickViewHolder holder, LayoutKeyBean item, int position) {
        super.convert(holder, item, position);
        switch (item.getLayoutKey()) {
            case "after_sale_refund_1":
                if (item.getLayoutObj() instanceof AfterSaleRefundBean) {
                    AfterSaleRefundBean refundBean = (AfterSaleRefundBean) item.getLayoutObj();
                    holder.setText(R.id.tv_title, refundBean.getTitle());
                    holder.setTextIsEmptyVisibility(R.id.tv_money, refundBean.getTitleDes());
                    // The divider follows the description: it is shown only when getTitleDes() is
                    // non-empty, the same test that decides the amount text.
                    holder.setVisible(R.id.v_line, !BaseStringUtils.isEmpty(refundBean.getTitleDes()));
                }
                break;
            case "after_sale_refund_2":
                if (item.getLayoutObj() instanceof SOrderRefundRecordItem) {
                    SOrderRefundRecordItem refundBean = (SOrderRefundRecordItem) item.getLayoutObj();
                    holder.setText(R.id.tv_desc, refundBean.getContent());
                    holder.setText(R.id.tv_time, refundBean.getRecordTime());
                    // Both connectors stop at the record flagged as last, so the timeline ends
                    // there. tv_line goes through setVisible and v_line through setINVisible.
                    holder.setVisible(R.id.tv_line, !refundBean.getLastItem());
                    holder.setINVisible(R.id.v_line, !refundBean.getLastItem());
                }
                break;
            default:
                break;
        }
    }
}
