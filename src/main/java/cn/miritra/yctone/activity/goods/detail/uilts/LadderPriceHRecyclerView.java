/*
 * Shows ladder (tiered) prices as a horizontal, white strip that holds a single RecyclerView.
 * Every constructor stores the context and then calls initView, which builds the 54dp-high list.
 * setRecyclerView must be called afterwards with the tiers: it attaches a horizontal
 * LinearLayoutManager and an adapter. The adapter writes each tier's price and viewSection, and
 * swaps in PriceUtils.getShowText() when prices are hidden.
 */
package cn.miritra.yctone.activity.goods.detail.uilts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.detail.bean.GoodsLadderPriceBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.utils.PriceUtils;

import com.utils.BaseStringUtils;

import java.util.ArrayList;

/**
 * 阶梯价格横向
 */
public class LadderPriceHRecyclerView extends LinearLayout {

    private RecyclerView mRecyclerView;

    /**
     * The context is kept for dp2px and for creating the RecyclerView. Every constructor assigns
     * it before initView, which needs it.
     */
    private Context mContext;

    public LadderPriceHRecyclerView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public LadderPriceHRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public LadderPriceHRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
        this.setOrientation(HORIZONTAL);
        this.setBackgroundColor(Color.WHITE);

        mRecyclerView = new RecyclerView(mContext);
        // The list gets a fixed height of 54dp and weight 1, so it fills the horizontal row.
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, dp2px(54), 1);
        mRecyclerView.setLayoutParams(params1);
        mRecyclerView.setHorizontalScrollBarEnabled(false);
        // 在页面里面滑动
        mRecyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        addView(mRecyclerView);
    }

    public void setRecyclerView(ArrayList<GoodsLadderPriceBean> list) {
        RcyQuickAdapter<GoodsLadderPriceBean> mAdapter = new RcyQuickAdapter<GoodsLadderPriceBean>(list, R.layout.goods_des_ladder_price) {
            @Override
            public void convert(RcyBaseHolder holder, GoodsLadderPriceBean item, int position) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getView().getLayoutParams();
                // The margin is reset to 0 before the position check because holders are recycled.
                // Without the reset, a holder first used at position 0 would keep its 15dp margin
                // when reused further along.
                layoutParams.leftMargin = dp2px(0);
                if (position == 0) {
                    layoutParams.leftMargin = dp2px(15);
                }
                holder.getView().setLayoutParams(layoutParams);
                TextView view = (TextView) holder.getView(R.id.id_goods_des_ladder_price_tv_price);
                // The price is prefixed with ¥, formatted by BaseStringUtils.format and then
                // styled by priceFormat.
                view.setText(BaseStringUtils.priceFormat("¥" + BaseStringUtils.format(item.price),
                        14, 24));
                // This runs after the formatted price has been set, so when
                // PriceUtils.isShowPrice() is false the placeholder text replaces it.
                setIsShowPrice(view);
                // Concatenating with an empty string turns viewSection into text; a null value
                // would display as "null".
                holder.setText(R.id.id_goods_des_ladder_price_tv_moq, item.viewSection + "");
            }

            public void setIsShowPrice(TextView tvPrice) {
                if (tvPrice == null) {
                    return;
                }

                if (!PriceUtils.isShowPrice()) {
                    tvPrice.setText(PriceUtils.getShowText());
                }
            }
        };


        // Each call installs a new layout manager and a new adapter, replacing the earlier list
        // rather than adding to it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * top、bottom 单位为 dp
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setPaddingDP(int left, int top, int right, int bottom) {
        // Only top and bottom are converted from dp; left and right are passed through as raw
        // pixels.
        setPadding(left, dp2px(top), right, dp2px(bottom));
    }

    private int dp2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 54dp at density
        // 2.75 gives 148.5 + 0.5 = 149 px.
        return (int) (dpValue * scale + 0.5f);
    }

}
