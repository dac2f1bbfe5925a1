/*
 * Builds a VQuickAdapter that lists goods one per row in a linear layout, showing image, name,
 * intro, sale count and prices. What the price area shows depends on PriceUtils.isShowPrice: when
 * prices are hidden, the price text is replaced and the struck-through price and the sale count
 * are hidden. Tapping a row opens the goods detail, but only after a login check. Callers pass the
 * activity and the list, then hand getAdapter() to the page's layout.
 */
package cn.miritra.yctone.activity.index.supplyarea.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.adapter.comm.VQuickAdapter;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.utils.PriceUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.view.vlayout.layout.LinearLayoutHelper;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

import java.util.List;

public class SupplyAreaMoreGoods {
    private VQuickAdapter mAdapter;
    private Activity mActivity;

    public SupplyAreaMoreGoods(Activity activity, List<IndexItemBean> mAllGoodsBeans) {
        mActivity = activity;
        LinearLayoutHelper helper = new LinearLayoutHelper();

        // The list is passed in as is, and the adapter reads it each time it binds rows.
        mAdapter = new VQuickAdapter<IndexItemBean>(mAllGoodsBeans, helper, R.layout
                .item_supply_area_more_goods) {

            @Override
            public void convert(QuickViewHolder holder, final IndexItemBean item, int position) {
                //图片
                holder.displayRadiusImage(R.id.iv_head_icon, item.thumbnail, R.drawable.transparent, 5);
                holder.setText(R.id.tv_title, item.name);
                holder.setText(R.id.tv_sub_title, item.briefIntroduction);
                holder.setText(R.id.tv_buy_counts, "已售" + item.saleCount + "笔");
                // 价格
                TextView tvPrice = holder.getView(R.id.tv_price);
                // The amount is formatted and prefixed with ¥, then priceFormat turns it into
                // styled text using the sizes 12 and 18.
                String priceTemp = "¥" + BaseStringUtils.format(item.actualPrice);
                CharSequence price = BaseStringUtils.priceFormat(priceTemp, 12, 18);
                tvPrice.setText(price);
                TextView tvDeletePrice = holder.getView(R.id.tv_delete_price);
                // The strike-through flag is set on every bind, so a recycled view always shows
                // the original price crossed out.
                tvDeletePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.setText(R.id.tv_delete_price, "¥" + BaseStringUtils.format(item.originalPrice));
                // Both branches set visibility explicitly because rows are reused, and a GONE
                // state left from an earlier bind would otherwise stick.
                if (!PriceUtils.isShowPrice()) {
                    // This overwrites the price text already set above, so hidden-price rows show
                    // only the replacement text.
                    tvPrice.setText(PriceUtils.getShowText());
                    holder.setVisible(R.id.tv_delete_price, View.GONE);
                    holder.setVisible(R.id.tv_buy_counts, View.GONE);
                } else {
                    holder.setVisible(R.id.tv_delete_price, View.VISIBLE);
                    holder.setVisible(R.id.tv_buy_counts, View.VISIBLE);
                }
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The detail page opens only when checkLogin returns true, and the
                            // finally block reports the click to ClickAspect even if navigation
                            // throws.
                            if (StringUtils.checkLogin(mActivity)) {
                                GoodDetailActivity.startActivity(mActivity, item.id);
                            }
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }

            @Override
            public int getItemViewType(int position) {
                return 10;
            }
        };

    }

    /**
     * Returns the adapter built in the constructor, so it is ready as soon as the object exists.
     */
    public VQuickAdapter getAdapter() {
        return mAdapter;
    }

}
