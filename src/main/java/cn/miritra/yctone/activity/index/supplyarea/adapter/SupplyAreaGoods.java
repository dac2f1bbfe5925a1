/*
 * Plain goods row: shows the first child item's image, name and price with the parent's sale
 * count, and opens that child on click. When prices are hidden, the sale count is hidden and the
 * price slot shows PriceUtils' replacement text instead.
 */
package cn.miritra.yctone.activity.index.supplyarea.adapter;

import android.app.Activity;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.activity.base.VBaseAdapter;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.utils.PriceUtils;
import cn.miritra.yctone.view.vlayout.layout.LinearLayoutHelper;

import com.miritra.base.adapter.QuickViewHolder;

/**
 * 店铺-普通版-商品
 */
public class SupplyAreaGoods extends VBaseAdapter {

    /**
     * Whether the bottom divider shows; only the three-argument constructor can turn it off.
     */
    private boolean isShowLine;


    public SupplyAreaGoods(Activity context, IndexItemBean item, boolean isShowLine) {
        super(context, item);
        this.isShowLine = isShowLine;
    }

    public SupplyAreaGoods(Activity context, IndexItemBean item) {
        super(context, item);
        this.isShowLine = true;
    }

    @Override
    public void initView() {
        setAdapter(new LinearLayoutHelper(), R.layout.item_supply_area_goods);
    }

    @Override
    public int getItemViewType(int position) {
        return 4;
    }

    @Override
    public void convert(QuickViewHolder holder, IndexItemBean item, int position) {
        if (!isShowLine) {
            holder.setVisible(R.id.v_item_bottom_line, View.GONE);
        } else {
            holder.setVisible(R.id.v_item_bottom_line, View.VISIBLE);
        }
        try {
            // An empty or null items list throws, and the empty catch leaves the rest of the row
            // unset.
            IndexItemBean core1 = item.items.get(0);
            holder.setImageUrl(R.id.iv_head_icon, core1.bgPic);
            holder.setText(R.id.tv_name, core1.name);
            holder.setOnClickListener(new CommListener(mActivity, core1, supplierId));

            holder.setText(R.id.tv_price, "¥" + core1.salePrice);
            holder.setText(R.id.tv_sale, item.saleCount);

            // tv_sale is made visible first and hidden only when prices are hidden, so each bind
            // sets it explicitly.
            holder.setVisible(R.id.tv_sale, View.VISIBLE);
            if (!PriceUtils.isShowPrice()) {
                holder.setVisible(R.id.tv_sale, View.GONE);
                holder.setText(R.id.tv_price, PriceUtils.getShowText());
            }
        } catch (Exception ex) {
        }
    }
}
