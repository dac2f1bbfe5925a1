/*
 * Shows the detail of one traffic-violation order: the order id comes from the fragment arguments,
 * TrafficPresenter.orderDetail fetches it, and the callback fills the fee totals, deducted points,
 * the per-violation list, the delivery address, order and payment info, and the status. The base
 * class is expected to call initData, then initViews, then initNet, because initNet needs both the
 * order id and the views and loading manager built in initViews. The retry view calls initNet
 * again. Optional rows are only ever made visible from a response and are never hidden again on a
 * later load.
 */
package cn.miritra.yctone.activity.manage.car;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.comm.CommFragmentJumpUtil;
import cn.miritra.yctone.activity.manage.car.bean.DeductPoint;
import cn.miritra.yctone.activity.manage.car.bean.TrafficItem;
import cn.miritra.yctone.activity.manage.car.bean.TrafficSearchRspData;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.BaseFmt;
import cn.miritra.yctone.bean.UserAddress;
import cn.miritra.yctone.presenter.TrafficPresenter;
import cn.miritra.yctone.view.MyListView;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.views.loading.LoadingAndRetryManager;
import com.miritra.base.views.loading.OnLoadingAndRetryListener;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

public class TrafficListDetailFmt extends BaseFmt {
    private View mLLPayType;
    private TextView mTvCar;
    private TextView mTvAddress;
    private TextView mTvName;
    private TextView mTvPhone;
    private View mLLPayTime;
    /**
     * Read from the "orderId" argument and sent as the request key. The refund jump uses the
     * orderId from the response instead.
     */
    private String orderId;
    private LoadingAndRetryManager manager;
    private TextView tvMoney01;
    private TextView tvMoney02;
    private TextView tvMoney03;
    private TextView tvMoney04;
    private TextView tvMoney05;
    private MyListView mListView;
    private TextView tvWzKF;
    private TextView tvWzKFDelete;
    private View mLLOrder;
    private TextView mTvChildState;
    private View mScrollView;
    private View mFBottomView;
    private TextView tvTotalCount;
    private View mLLAddress;
    private String statusType;
    /**
     * Cleared at the start of every request and set only when the response carries a non-empty
     * statusName.
     */
    private String mStatusName;
    private TextView mTvOrderNum;
    private TextView mTvOrderTime;
    private TextView mTvState;
    /**
     * Starts with no data. Each successful response with a non-empty order list replaces its rows.
     */
    private QuickAdapter<TrafficItem> mAdapter;


    @Override
    public void initData() {
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle. A missing key leaves orderId null.
        orderId = getArguments().getString("orderId");
        statusType = getArguments().getString("statusType");
    }


    @Override
    public void initViews() {
        mTvCar = (TextView) findViewById(R.id.tv_car);
        mTvChildState = (TextView) findViewById(R.id.tv_child_statu);
        mScrollView = findViewById(R.id.scroll);
        mFBottomView = findViewById(R.id.fl_bottom);

        mLLPayType = findViewById(R.id.ll_pay_type);
        mLLPayTime = findViewById(R.id.ll_pay_time);
        mTvState = (TextView) findViewById(R.id.tv_state);
        mTvState.setText("");
        mLLOrder = findViewById(R.id.ll_order_num);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mTvOrderTime = (TextView) findViewById(R.id.tv_time);

        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.id_tv_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);

        mLLAddress = findViewById(R.id.ll_choose_add);
        // Stays hidden until a response brings an address with a non-empty fullPath.
        mLLAddress.setVisibility(View.GONE);
        // 箭头不显示
        mLLAddress.findViewById(R.id.m_iv_arrow_right).setVisibility(View.INVISIBLE);

        mListView = (MyListView) findViewById(R.id.m_list_view);

        // 钱相关
        tvMoney01 = (TextView) findViewById(R.id.tv_money01);
        tvMoney02 = (TextView) findViewById(R.id.tv_money02);
        tvMoney03 = (TextView) findViewById(R.id.tv_money03);
        tvMoney04 = (TextView) findViewById(R.id.tv_money04);
        tvMoney05 = (TextView) findViewById(R.id.tv_money05);
        findViewById(R.id.tv_num_left_bottom).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_bottom_right).setVisibility(View.GONE);

        // 扣分
        tvWzKF = (TextView) findViewById(R.id.tv_wz_kf);
        tvWzKFDelete = (TextView) findViewById(R.id.tv_wz_kf_delete);
        tvTotalCount = (TextView) findViewById(R.id.tv_total_count);

        // Paint.setFlags replaces every paint flag with the strike-through flag alone, unlike the
        // adapter below, which only adds or removes that one bit.
        tvWzKFDelete.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        mAdapter = new QuickAdapter<TrafficItem>(mActivity, R.layout.item_commit_order, null) {
            @Override
            public void convert(BaseAdapterHelper helper, TrafficItem item) {
                // 第一条不显示top下边框
                if (helper.getPosition() == 0) {
                    // Row views are recycled, so both branches are needed. Otherwise a reused row
                    // that was once at position 0 would keep its line hidden.
                    helper.setVisible(R.id.iv_line_top, false);
                } else {
                    helper.setVisible(R.id.iv_line_top, true);
                }
                // 时间
                helper.setText(R.id.tv_time, item.illegalTime);
                // 钱
                helper.setText(R.id.tv_money, "¥" + BaseStringUtils.format(item.getItemFee()));
                // 地址
                helper.setText(R.id.tv_addr, item.illegalAddress + "");
                // 内容 描述
                helper.setText(R.id.tv_content, item.illegalName);
                // 扣分
                helper.setText(R.id.tv_score, item.deductPoint + "");
                // 罚款
                helper.setText(R.id.tv_forfeit, BaseStringUtils.format(item.fineAmount) + "");
                // 服务费
                helper.setText(R.id.tv_server_fee, BaseStringUtils.format(item.serveFee) + "");
                // 滞纳金
                helper.setText(R.id.tv_late_fee, BaseStringUtils.format(item.overdueFine) + "");

                TextView textView = helper.getView(R.id.tv_score);
                // 扣分类型为1时不显示删除线，否则显示删除线
                if ("1".equals(item.deductPointType)) {
                    textView.setPaintFlags(textView.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
                } else {
                    textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        };
        mListView.setAdapter(mAdapter);
        // The manager switches mView between loading, empty, retry and content states. Its retry
        // view re-runs the whole request, and the click tracking sits in finally so it still runs
        // if initNet throws.
        manager = LoadingAndRetryManager.generate(mView, new OnLoadingAndRetryListener() {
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
    public void initNet() {
        mStatusName = null;
        manager.showLoading();
        TrafficPresenter.orderDetail(getAppActivity(), orderId, new BeanCallback<TrafficSearchRspData>() {
            @Override
            public void onSucceed(BaseResponseHead baseRspHead, final TrafficSearchRspData data) {
                // A null body shows the empty state and skips all binding, so views keep whatever
                // a previous load put there.
                if (data == null) {
                    manager.showEmpty();
                    return;
                }
                manager.showContent();

                setText(tvMoney01, "¥" + BaseStringUtils.format(data.totalOrderFee));
                setText(tvMoney02, "¥" + BaseStringUtils.format(data.totalServeFee));
                setText(tvMoney03, "¥" + BaseStringUtils.format(data.totalOverDueFine));
                setText(tvMoney04, "¥" + BaseStringUtils.format(data.totalPayFee));

                // 扣分相关的
                DeductPoint deductPoint = TrafficPresenter.getDeductPoint(data.orderList);
                tvWzKF.setText(deductPoint.deductPointDelete + "分)");
                setText(tvTotalCount, "(共" + (data.orderList == null ? 0 : data.orderList.size()) + "单" + " 需扣分");

                // A null or empty list leaves the previous rows and car text in place. The plate
                // is taken from the first item only.
                if (data.orderList != null && data.orderList.size() > 0) {
                    mAdapter.clear();
                    mAdapter.addAll(data.orderList);
                    mTvCar.setText(data.orderList.get(0).licensePlate + "");
                }
                UserAddress userAddress = data.userAddress;
                // The row is shown only when fullPath is present, even though setAddress could
                // fill the name and phone on their own.
                if (userAddress != null && !BaseStringUtils.isEmpty(userAddress.fullPath)) {
                    mLLAddress.setVisibility(View.VISIBLE);
                    setAddress(userAddress);
                }

                // 订单
                if (!BaseStringUtils.isEmpty(data.orderNumber)) {
                    mLLOrder.setVisibility(View.VISIBLE);
                    mTvOrderNum.setText(data.orderNumber + "");
                    mTvOrderTime.setText(BaseStringUtils.getMiniTime(data.createTime));

                    if (!BaseStringUtils.isEmpty(data.payType)) {
                        // 支付方式
                        mLLPayType.setVisibility(View.VISIBLE);
                        // Looked up on each load rather than kept in a field.
                        TextView tv = (TextView) findViewById(R.id.m_tv_pay_type);
                        setText(tv, data.payType + "");
                    }
                    if (!BaseStringUtils.isEmpty(data.paidTime)) {
                        mLLPayTime.setVisibility(View.VISIBLE);
                        TextView tv = (TextView) findViewById(R.id.tv_pay_time);
                        setText(tv, BaseStringUtils.getMiniTime(data.paidTime));
                    }
                }
                // 状态
                mTvState.setText(data.getState());
                // 如果返回的有statusName值，就将statusName显示
                if (!BaseStringUtils.isEmpty(data.statusName)) {
                    mStatusName = data.statusName;
                    setText(mTvChildState, mStatusName);

                    // 最下面显示底部按钮
                    mFBottomView.setVisibility(View.VISIBLE);
                    // Posting defers the read until after the next layout pass, so the bar, just
                    // made visible, has a measured height. The scroll view then gets matching
                    // bottom padding so its last content is not hidden behind the bar.
                    mFBottomView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.setPadding(0, 0, 0, mFBottomView.getMeasuredHeight());
                        }
                    });
                    // 取消订单
                    mFBottomView.findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // 跳转到退款详情
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", data.orderId + "");
                                bundle.putString("title", "订单取消");
                                CommFragmentJumpUtil.jumpToFragment(mActivity, TrafficRefundDetailFmt.class, bundle);
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(BaseResponseHead baseRspHead, Throwable ex) {
                // The base callback handles the error first, then the retry view is shown so the
                // user can call initNet again.
                super.onError(baseRspHead, ex);
                manager.showRetry();
            }
        });
    }

    /**
     * Each field is written only when non-empty. A missing name or phone keeps the view's current
     * text instead of clearing it.
     */
    private void setAddress(UserAddress userAddress) {
        if (userAddress != null) {
            if (!BaseStringUtils.isEmpty(userAddress.fullPath)) {
                setText(mTvAddress, "收货地址：" + userAddress.fullPath);
            }
            if (!BaseStringUtils.isEmpty(userAddress.userName)) {
                setText(mTvName, "联系人:" + userAddress.userName);
            }
            if (!BaseStringUtils.isEmpty(userAddress.userPhone)) {
                setText(mTvPhone, userAddress.userPhone + "");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fmt_traffic_list_detail;
    }

}
