/*
 * Renders the status header of an after-sales detail: the status text and, for some states, a
 * label with a countdown to a deadline. There are two binding paths. setData shows the countdown
 * whenever the detail reports a deadline. setAfterSaleDetData decides from the integer status and
 * service type, and it sets the countdown's display format first. initView hides the label and the
 * countdown, so neither appears until one of these paths shows them.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierServiceDetailData;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.base.views.countdown.CountdownView;
import com.miritra.base.views.countdown.DynamicConfig;

public class ServiceDetailTopItem extends ViewCreator {

    private TextView mTvState;
    private TextView mTvTime;
    private CountdownView mCv;

    public ServiceDetailTopItem(Activity appActivity, ViewGroup parent) {
        super(appActivity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_order_service_detail_top;
    }

    @Override
    public void initView(View contentView) {
        mTvState = findViewById(R.id.tv_state);
        mTvTime = findViewById(R.id.tv_time);
        mCv = findViewById(R.id.cv_end_time);

        mTvTime.setVisibility(View.GONE);
        mCv.setVisibility(View.GONE);

    }

    public void setData(SupplierServiceDetailData detailData) {
        // 状态
        mTvState.setText(detailData.getStatusStr());

        // 设置截止时间
        setDeadlineTime(detailData);
    }

    private void setDeadlineTime(SupplierServiceDetailData detailData) {
        // Only details that report a deadline show the countdown. The label gets new text for
        // "30", and for "40" only with service types "1" to "3"; otherwise it keeps its earlier
        // text.
        if (detailData.isDeadlineTime()) {
            mTvTime.setVisibility(View.VISIBLE);

            if ("30".equals(detailData.getStatus())) {
                mTvTime.setText("买家重新申请剩余时间：");
            } else if ("40".equals(detailData.getStatus())) {
                String serviceType = detailData.getServiceType();
                if ("1".equals(serviceType)
                        || "2".equals(serviceType)
                        || "3".equals(serviceType)) {
                    mTvTime.setText("买家发货剩余时间:：");
                }
            }
            mCv.setVisibility(View.VISIBLE);
            mCv.start(detailData.getDeadlineTime());
        }
    }

    public void setAfterSaleDetData(SupplierServiceDetailData data) {
            // Both views are hidden first, so statuses other than 10, 15, 30 and 40 show only the
            // status text, and a rebind hides an earlier label and countdown.
            mTvState.setText(data.getStatusStr());
            mTvTime.setVisibility(View.GONE);
            mCv.setVisibility(View.GONE);
            int statusInt = data.getStatusInt();
            switch (statusInt) {
                // 10 and 15 share one branch, labelled remaining time.
                case 10:
                case 15:
                    mTvTime.setVisibility(View.VISIBLE);
                    mCv.setVisibility(View.VISIBLE);
                    mTvTime.setText("剩余时间:");
                    // Each branch that shows a countdown builds the same format: day, hour, minute
                    // and second are all shown, with Chinese suffixes on the last three. The
                    // format is applied through dynamicShow before the countdown starts.
                    DynamicConfig.Builder deadlink = new DynamicConfig.Builder();
                    deadlink.setShowDay(true).setShowHour(true).setShowMinute(true)
                            .setShowSecond(true).setSuffixHour("时").setSuffixMinute("分").setSuffixSecond(" 秒");
                    mCv.dynamicShow(deadlink.build());
                    mCv.start(data.getDeadlineTime());
                    break;
                case 40:
                    // Service type 4 keeps both views hidden; any other type shows the countdown
                    // under the remaining send time label.
                    if (data.getServiceTypeInt() == 4) {
                        mTvTime.setVisibility(View.GONE);
                        mCv.setVisibility(View.GONE);
                    } else {
                        mTvTime.setVisibility(View.VISIBLE);
                        mCv.setVisibility(View.VISIBLE);
                        mTvTime.setText("剩余寄出时间:");
                        DynamicConfig.Builder deadlink1 = new DynamicConfig.Builder();
                        deadlink1.setShowDay(true).setShowHour(true).setShowMinute(true)
                                .setShowSecond(true).setSuffixHour("时").setSuffixMinute("分").setSuffixSecond(" 秒");
                        mCv.dynamicShow(deadlink1.build());
                        mCv.start(data.getDeadlineTime());
                    }
                    break;
                // 30 shows the countdown under the remaining re-apply time label.
                case 30:
                    mTvTime.setVisibility(View.VISIBLE);
                    mCv.setVisibility(View.VISIBLE);
                    mTvTime.setText("重新申请剩余时间:");
                    DynamicConfig.Builder deadlink2 = new DynamicConfig.Builder();
                    deadlink2.setShowDay(true).setShowHour(true).setShowMinute(true)
                            .setShowSecond(true).setSuffixHour("时").setSuffixMinute("分").setSuffixSecond(" 秒");
                    mCv.dynamicShow(deadlink2.build());
                    mCv.start(data.getDeadlineTime());
                    break;
            }

    }

    @Override
    public boolean attachToRoot() {
        return true;
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

}
