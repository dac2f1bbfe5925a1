/*
 * Renders the action bar of an after-sales detail with left, center and right buttons, and routes
 * their clicks to the matching follow-up screens. setData stores the detail, then uses its status
 * string to choose which buttons show and what labels they carry. onClick reads the same stored
 * status to pick an activity, so each label set in setData has a matching branch there. Clicks
 * before the first setData do nothing except the click report.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.activity.order.SServiceCashReturnRecordActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierExpressDetailActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierServiceCheckActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierServiceCommitActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierServiceExpressActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierServiceRecordActivity;
import cn.miritra.yctone.supplier.bean.SupplierServiceDetailData;

import com.miritra.base.route.bean.CheckData;
import com.miritra.base.route.bean.SupplierAddressBean;
import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;

public class ServiceDetailBtnItem extends ViewCreator implements View.OnClickListener {

    /**
     * Detail from the last setData; onClick reads its status and ids, so it must be the same
     * object the buttons were labelled from.
     */
    private SupplierServiceDetailData mDetailData;
    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;

    public ServiceDetailBtnItem(Activity appActivity, ViewGroup parent) {
        super(appActivity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_order_service_detail_btn;
    }

    @Override
    public void initView(View contentView) {
        mTvLeft = findViewById(R.id.tv_btn_left);
        mTvCenter = findViewById(R.id.tv_btn_center);
        mTvRight = findViewById(R.id.tv_btn_right);

        mTvLeft.setOnClickListener(this);
        mTvCenter.setOnClickListener(this);
        mTvRight.setOnClickListener(this);

    }

    /**
     * Applies the given visibility, GONE or VISIBLE here, to the center and right buttons only;
     * setData shows the left button separately.
     */
    private void resetButton(int gone) {
        mTvCenter.setVisibility(gone);
        mTvRight.setVisibility(gone);
    }

    public void setData(SupplierServiceDetailData detailData) {
        this.mDetailData = detailData;

        // Hiding first means that a status with no branch below leaves these two buttons hidden,
        // and so does a branch that shows only one of them.
        resetButton(View.GONE);
        // Statuses "10", "15" and "60" show both buttons: "10" and "15" label them reject request
        // and agree, while "60" relabels them confirm receipt and view logistics.
        if ("10".equals(detailData.getStatus())
                || "15".equals(detailData.getStatus()) || "60".equals(detailData.getStatus())) {
            resetButton(View.VISIBLE);
            mTvCenter.setText("拒绝售后请求");
            mTvRight.setText("同意售后");

            if ("60".equals(detailData.getStatus())) {
                mTvCenter.setText("确认收货");
                mTvRight.setText("查看物流");
            }

        } else if ("30".equals(detailData.getStatus())
                || "40".equals(detailData.getStatus())
                || "50".equals(detailData.getStatus())
                || "90".equals(detailData.getStatus()) || "100".equals(detailData.getStatus())) {
            mTvLeft.setVisibility(View.VISIBLE);
        } else if ("70".equals(detailData.getStatus())) { // 显示立刻发货按钮
            // For "70" the right button appears as ship now only when isSend() is true; otherwise
            // the reset above keeps it hidden.
            if (detailData.isSend()) {
                mTvRight.setVisibility(View.VISIBLE);
                mTvRight.setText("立刻发货");
            }
        } else if ("80".equals(detailData.getStatus())) { // 显示查看物流按钮
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText("查看物流");
        } else if ("81".equals(detailData.getStatus())) { // 显示查看退款进度按钮
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText("查看退款进度");
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Without a bound detail there is nothing to route, but the finally block still
            // reports the click.
            if (mDetailData == null) {
                return;
            }
            if (v == mTvLeft) { // 查看进度
                SupplierServiceRecordActivity.startActivity(mActivity, mDetailData.getServiceId());
            } else if (v == mTvCenter) { // 拒绝 或者确认收货
                // For "10" and "15" the center and right buttons open the same check screen; they
                // differ only in the first CheckData argument, "1" from the center button and "0"
                // from the right one.
                if ("10".equals(mDetailData.getStatus())
                        || "15".equals(mDetailData.getStatus())) { // 拒绝
                    CheckData checkData = getCheckData("1");
                    SupplierServiceCheckActivity.startActivity(mActivity, checkData, mDetailData.getSupplierAddressInfo());
                } else if ("60".equals(mDetailData.getStatus())) { // 確認收貨
                    SupplierServiceCommitActivity.startActivity(mActivity, mDetailData.getServiceId());
                }
            } else if (v == mTvRight) {
                if ("10".equals(mDetailData.getStatus())
                        || "15".equals(mDetailData.getStatus())) { // 同意
                    CheckData checkData = getCheckData("0");
                    SupplierServiceCheckActivity.startActivity(mActivity, checkData, mDetailData.getSupplierAddressInfo());
                } else if ("60".equals(mDetailData.getStatus())
                        || "80".equals(mDetailData.getStatus())) { // 查看物流
                    // 跳转到物流页面
                    SupplierExpressDetailActivity.startActivity(mActivity, "", mDetailData.getServiceId());
                } else if ("70".equals(mDetailData.getStatus())) {  // 立刻发货
                    // The business address goes to the express screen as the receiver information.
                    SupplierAddressBean receiverInfo = mDetailData.getBusinessAddressInfo();
                    SupplierServiceExpressActivity.startActivity(mActivity, receiverInfo, mDetailData.getServiceId());
                } else if ("81".equals(mDetailData.getStatus())) { // 查看进度
                    SServiceCashReturnRecordActivity.startActivity(mActivity, mDetailData.getServiceId());
                }

            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * Packs the decision flag with the stored detail's service type, type label, amount and
     * service id; callers reach it only after the null check in onClick.
     */
    private CheckData getCheckData(String agree) {
        return new CheckData(agree, mDetailData.getServiceType(), mDetailData.getServiceTypeStr(),
                mDetailData.getAmount(), mDetailData.getServiceId());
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
