/*
 * Fills after-sale list rows on top of the base adapter's own binding. Each row is chosen by its
 * layout key string and carries a RsAfterSaleListDataItemBean as its layout object. The head row
 * shows the supplier name and status text, and the footer row fills the shared bottom view and
 * sends clicks to the service-detail screen for that row's service id. A row whose object is
 * another type, or whose key is not one of these two, gets only the base binding.
 */
package cn.miritra.yctone.activity.me.sale.utils;

import android.app.Activity;
import android.content.Context;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderBottomView;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderCallBackImp;
import cn.miritra.yctone.activity.me.sale.AfterSaleServiceDetActivity;
import cn.miritra.yctone.activity.me.sale.bean.RsAfterSaleListDataItemBean;
import cn.miritra.yctone.bean.BaseBean;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.bean.LayoutKeyBean;

public class AfterSaleListAdapter extends AfterSaleInAdapter {
    public AfterSaleListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void convert(QuickViewHolder holder, LayoutKeyBean item, int position) {
        // The base adapter binds first, so every value set below is applied after it.
        super.convert(holder, item, position);
        switch (item.getLayoutKey()) {
            case "lk_goods_order_head":
                // The instanceof check lets a head row with another kind of object pass without a
                // ClassCastException; such a row keeps whatever the base binding put there.
                if (item.getLayoutObj() instanceof RsAfterSaleListDataItemBean) {
                    RsAfterSaleListDataItemBean dataBean = (RsAfterSaleListDataItemBean) item.getLayoutObj();
                    holder.setText(R.id.tv_name_parent, dataBean.getSupplierName());
                    holder.setText(R.id.tv_staus_parent, dataBean.getStatusStr());
                }
                break;
            case "lk_goods_order_footer":
                if (item.getLayoutObj() instanceof RsAfterSaleListDataItemBean) {
                    RsAfterSaleListDataItemBean dataBean = (RsAfterSaleListDataItemBean) item.getLayoutObj();
                    GoodsOrderBottomView goodsOrderBottomView = holder.getView(R.id.goods_order_view);
                    // The header bean is built with type 2 and the service type text, and the
                    // bean's own bottom list supplies the buttons.
                    goodsOrderBottomView.setBottomListView(new BaseBean(2, dataBean.getServiceTypeStr()), dataBean.getBottomListData());
                    // The pos and data passed to onBottomClick are not read, so every button in
                    // the bottom list opens the same detail screen for this row's service id.
                    goodsOrderBottomView.setOnClickListener(new GoodsOrderCallBackImp(null) {
                        @Override
                        public void onBottomClick(Context context, int pos, Object data) {
                            AfterSaleServiceDetActivity.startActivity(getAppActivity(), dataBean.getServiceId());
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
