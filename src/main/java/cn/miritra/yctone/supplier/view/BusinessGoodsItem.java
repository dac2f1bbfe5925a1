/*
 * Builds the goods card with off-shelf, on-sale and total counts, and opens the goods list
 * filtered by a status on tap. initView caches the count views and hooks the header frame and each
 * child of the goods row into onItemClick. onItemClick translates each index into a list status.
 * setData writes the counts from the index data.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.activity.goods.GoodsManagerListActivity;
import cn.miritra.yctone.supplier.bean.SupplierManagerIndexData;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;

public class BusinessGoodsItem extends ViewCreator {
    private LinearLayout mLLGoods;
    private TextView mTvOffTheShelvesCount;
    private TextView mTvOnSaleCount;
    private TextView mTvTotalCount;

    public BusinessGoodsItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_business_goods;
    }

    @Override
    public boolean attachToRoot() {
        return true;
    }

    @Override
    public void initView(View rootView) {
        mLLGoods = ( LinearLayout ) findViewById(R.id.ll_goods);

        mTvOffTheShelvesCount = ( TextView ) findViewById(R.id.tv_off_shelves_count);
        mTvOnSaleCount = ( TextView ) findViewById(R.id.tv_on_sale_count);
        mTvTotalCount = ( TextView ) findViewById(R.id.tv_total_count);

        // The header passes index 2, which onItemClick maps to status 0, so it opens the same list
        // as the third child.
        findViewById(R.id.fl_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onItemClick(2);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        // Routing depends on child order in the layout. With three children, taps at 0, 1 and 2
        // open statuses 1, 2 and 0.
        int childCount = mLLGoods.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final int position = i;

            View childAt = mLLGoods.getChildAt(i);
            childAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        onItemClick(position);
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });

        }

    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    /**
     * The index-to-status mapping is not identity: 0 gives 1, 1 gives 2 and 2 gives 0. Indices
     * above 2 fall through with no action.
     */
    private void onItemClick(int position) {
        switch (position) {
            case 0:
                GoodsManagerListActivity.startActivity(getAppActivity(), 1);

                break;
            case 1:
                GoodsManagerListActivity.startActivity(getAppActivity(), 2);

                break;
            case 2:
                // 全部的商品
                GoodsManagerListActivity.startActivity(getAppActivity(), 0);

                break;
        }
    }

    /**
     * data must be non-null, and a null goods bean skips the update and keeps the old counts.
     * Appending an empty string turns each count into text, so 12 becomes "12".
     */
    public void setData(SupplierManagerIndexData data) {

        // 商品管理
        SupplierManagerIndexData.GoodsManagerInfoBean goodsManagerInfo = data.getGoodsManagerInfo();
        if (goodsManagerInfo != null) {
            mTvOffTheShelvesCount.setText(goodsManagerInfo.getOffTheShelvesCount() + "");
            mTvOnSaleCount.setText(goodsManagerInfo.getOnSaleCount() + "");
            mTvTotalCount.setText(goodsManagerInfo.getTotalCount() + "");

        }

    }

}
