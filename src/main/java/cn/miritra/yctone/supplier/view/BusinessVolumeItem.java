/*
 * Builds the overall business data card with the total order amount in a running-number view,
 * visitor, order and goods counts, and a link to the daily report. initView caches the views and
 * wires only the daily report label to this class's onClick. setData fills the figures from the
 * index data.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.profit.uitls.NumberRunningTextView;
import cn.miritra.yctone.http.AppPlatform;
import cn.miritra.yctone.supplier.bean.SupplierManagerIndexData;
import cn.miritra.yctone.supplier.utils.SupplierUrls;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.base.web.WebUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

public class BusinessVolumeItem extends ViewCreator implements View.OnClickListener {

    private NumberRunningTextView mTvOrderAmount;
    private TextView mTvVisitorCount;
    private TextView mTvOrderCount;
    private TextView mTvGoodsQuantity;
    private TextView mTvDaily;

    public BusinessVolumeItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_business_volume;
    }

    @Override
    public boolean attachToRoot() {
        return true;
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public void initView(View rootView) {
        mTvDaily = findViewById(R.id.tv_daily_pager);

        mTvOrderAmount = findViewById(R.id.tv_volume_money);
        mTvVisitorCount = findViewById(R.id.tv_visitor_count);
        mTvOrderCount = findViewById(R.id.tv_order_count);
        mTvGoodsQuantity = findViewById(R.id.tv_goods_quantity);

        mTvDaily.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            // The report opens only when checkLogin returns true. Otherwise nothing is launched,
            // though the tracking hook still runs.
            if (AppPlatform.getInstance().checkLogin(getAppActivity())) {
                if (v == mTvDaily) {
                    // 日报
                    WebUtils.getInstance().startActivity(getAppActivity(), "经营日报", SupplierUrls.getInstance().getDailyUrl());
                }
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }


    /**
     * data must be non-null, and a null totals bean skips the update. Counts become text through
     * string concatenation, so 0 shows as "0".
     */
    public void setData(SupplierManagerIndexData data) {
        // 总体数据
        SupplierManagerIndexData.TotalManagerInfoBean totalManagerInfo = data.getTotalManagerInfo();
        if (totalManagerInfo != null) {
            // The amount is formatted by BaseStringUtils and then goes through setContent on the
            // running-number view instead of setText.
            mTvOrderAmount.setContent(BaseStringUtils.format(totalManagerInfo.getOrderAmount()));
            mTvVisitorCount.setText(totalManagerInfo.getVisitorCount() + "");
            mTvOrderCount.setText(totalManagerInfo.getOrderCount() + "");
            mTvGoodsQuantity.setText(totalManagerInfo.getGoodsQuantity() + "");

        }

    }

}
