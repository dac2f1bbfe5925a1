/*
 * Shows the refund details of one order, whose id comes from the ORDER_ID argument. initNet shows
 * the loading state and calls TrafficPresenter.refundDetail; on success it shows the content and
 * fills the paid amount, refunded amount, status, cancel time and message. An error shows the
 * retry view, whose click reruns initNet.
 */
package cn.miritra.yctone.activity.manage.car;

import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.manage.car.bean.RefundDetail;
import cn.miritra.yctone.base.BaseFmt;
import cn.miritra.yctone.presenter.TrafficPresenter;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.views.loading.LoadingAndRetryManager;
import com.miritra.base.views.loading.OnLoadingAndRetryListener;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

public class TrafficRefundDetailFmt extends BaseFmt {
    public static final String ORDER_ID = "orderId";
    private String orderId;
    private TextView mTvPaidFee;
    private TextView mTvReturnFee;
    private TextView mTvCancelTime;
    private TextView mTvRefundStatus;
    private LoadingAndRetryManager mManager;
    private TextView mTvMsg;

    @Override
    public int getLayoutId() {
        return R.layout.fmt_traffic_refund_detail;
    }

    @Override
    public void initData() {
        orderId = getArguments().getString(ORDER_ID);

        // The state manager is built in initData, over the whole fragment. initNet then relies on
        // it existing.
        mManager = LoadingAndRetryManager.generate(this, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            initNet();
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initViews() {
        mTvPaidFee = (TextView) findViewById(R.id.paidFee);
        mTvReturnFee = (TextView) findViewById(R.id.returnFee);
        mTvCancelTime = (TextView) findViewById(R.id.cancelTime);
        mTvRefundStatus = (TextView) findViewById(R.id.refundStatus);

        mTvMsg = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    public void initNet() {
        mManager.showLoading();
        // The request uses the orderId read in initData, which can be null if the argument was
        // never set.
        TrafficPresenter.refundDetail(getAppActivity(), orderId, new BeanCallback<RefundDetail>() {
            @Override
            public void onSucceed(BaseResponseHead baseResponseHead, RefundDetail result) {
                mManager.showContent();
                // A null result still switches to content, leaving the fields with their layout
                // defaults.
                if (result != null) {
                    // Both amounts are parsed with Double.valueOf and formatted with a "¥" prefix.
                    // cancelTime is rendered through BaseStringUtils.getTime.
                    setText(mTvPaidFee, "¥" + BaseStringUtils.format(Double.valueOf(result.paidFee)));
                    setText(mTvReturnFee, "¥" + BaseStringUtils.format(Double.valueOf(result.returnFee)));
                    setText(mTvRefundStatus, "" + result.refundStatus);
                    setText(mTvCancelTime, BaseStringUtils.getTime(result.cancelTime));
                    setText(mTvMsg, "" + result.message);
                }
            }

            @Override
            public void onError(BaseResponseHead baseResponseHead, Throwable throwable) {
                mManager.showRetry();
            }
        });
    }
}
