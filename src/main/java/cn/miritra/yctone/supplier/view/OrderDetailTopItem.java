/*
 * Header of the order detail page with the order status, plus either a countdown to a deadline or
 * a link to the appraisal page. setData picks one of these two modes from the bean's flags. The
 * countdown branch is checked first, so a bean that needs a countdown never gets the appraisal
 * link. orderId is used only when the appraisal link is tapped.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.activity.order.SupplierAppraiseActivity;
import cn.miritra.yctone.supplier.bean.SupplierGoodsDetailBean;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.base.views.countdown.CountdownView;
import com.miritra.track.aspect.ClickAspect;

public class OrderDetailTopItem extends ViewCreator {

    private TextView mTvState;
    private TextView mTvTime;
    private CountdownView mCvEndTime;

    public OrderDetailTopItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_order_detail_top;
    }

    @Override
    public void initView(View contentView) {
        mTvState = (TextView) findViewById(R.id.tv_state);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mCvEndTime = (CountdownView) findViewById(R.id.cv_end_time);
    }


    public void setData(SupplierGoodsDetailBean data, final String orderId) {
        mTvState.setText(data.getOrderStatusDesc());
        // When neither flag is set, the time view and the countdown view keep whatever visibility
        // they already had.
        if (data.isNeedCountDown()) {
            mTvTime.setVisibility(View.VISIBLE);
            mCvEndTime.setVisibility(View.VISIBLE);

            mTvTime.setText(data.getCountDownText());
            // A deadline of zero or below leaves the countdown view visible but never started,
            // while the countdown text is still shown.
            long deadlineTime = data.getDeadlineTime();
            if (deadlineTime > 0) {
                mCvEndTime.start(deadlineTime);
            }

        } else if (data.isCompleted()) {
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText("查看评价详情");
            mTvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The finally block reports the click to ClickAspect even if starting
                    // SupplierAppraiseActivity throws.
                    try {
                        SupplierAppraiseActivity.startActivity(getAppActivity(), orderId);
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
        }

    }


    @Override
    public boolean attachToRoot() {
        return true;
    }
}
