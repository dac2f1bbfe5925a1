/*
 * Binds one model per cell in the right grid of the attribute chooser, showing its name, item
 * number, price and stock, with no click handling.
 */
package cn.miritra.yctone.supplier.alert;

import android.content.Context;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.GoodsPreviewModelsBean;

import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.utils.BaseStringUtils;

public class ChooseAttrsRightAdapter extends CommAdapter<GoodsPreviewModelsBean> {

    public ChooseAttrsRightAdapter(Context context) {
        super(context, R.layout.supplier_pop_item_attr_right);
    }

    @Override
    public void convert(XQuickViewHolder holder, GoodsPreviewModelsBean bean, final int position) {
        holder.setText(R.id.tv_attr_name, bean.getModelName());
        holder.setText(R.id.tv_attr_model, bean.getGoodsSn());
        // The price goes through BaseStringUtils.format and gets a yuan sign in front, and the
        // stock is shown after a fixed label.
        holder.setText(R.id.tv_attr_price, "¥" + BaseStringUtils.format(bean.getGoodsAttrPrice()));
        holder.setText(R.id.tv_attr_stock, "库存：" + bean.getStock());
    }
}
