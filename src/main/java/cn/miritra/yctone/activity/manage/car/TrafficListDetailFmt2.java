/*
 * Shows the detail page of one paid traffic-violation order and lets the user ask to cancel it.
 * The order id is read from the arguments in initData, initViews binds the views and the list
 * adapter, and initNet fetches the order. Its callback fills the fee totals, the violation list,
 * the address, the order number, the progress image and the bottom button. The cancel flow goes
 * from setBtnState to cancelOrder (confirm dialog) to executeCancelOrder (request). Every result
 * dialog reloads the page through initNet when it is dismissed, and mData holds the latest
 * response so the success path can update the button state.
 */
package cn.miritra.yctone.activity.manage.car;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.manage.car.bean.DeductPoint;
import cn.miritra.yctone.activity.manage.car.bean.TrafficItem;
import cn.miritra.yctone.activity.manage.car.bean.TrafficSearchRspData;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.BaseFmt;
import cn.miritra.yctone.bean.CommBean;
import cn.miritra.yctone.bean.UserAddress;
import cn.miritra.yctone.presenter.TrafficPresenter;
import cn.miritra.yctone.view.MyListView;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.views.loading.LoadingAndRetryManager;
import com.miritra.base.views.loading.OnLoadingAndRetryListener;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

import java.util.List;

/**
 * Description 违章缴费记录详情
 */
public class TrafficListDetailFmt2 extends BaseFmt {
    /**
     * Switches the page between loading, content, empty and retry views. Its retry view calls
     * initNet again.
     */
    private LoadingAndRetryManager manager;
    /**
     * Set once in initData from the "orderId" argument and sent with every detail request.
     */
    private String orderId;

    private TextView mTvCar; // 车辆
    private ImageView mIvPing;// 处理进度
    private MyListView mListView;

    private View mLLAddress; // 订单地址
    private TextView mTvName;// 姓名
    private TextView mTvPhone;// 电话
    private TextView mTvAddress;// 地址

    private View mLLOrder;// 订单信息
    private TextView mTvOrderNum;// 订单号
    private TextView mTvOrderTime;// 下单时间
    private TextView mTvInfo;// 基本信息
    private TextView mTvPayType;// 支付方式
    private TextView mTvPayTime;// 支付时间
    private TextView mTvTime1;

    private TextView mTvTime3;
    private View mFlBottomView;
    private View mScrollLView;

    private QuickAdapter<TrafficItem> mAdapter;
    /**
     * The last non-null detail response. executeCancelOrder changes its cancel flag after a
     * successful request.
     */
    private TrafficSearchRspData mData;


    /**
     * Fee total views filled in onSucceed. tvMoney04 is bound to the real-pay view.
     */
    private TextView tvMoney01, tvMoney02, tvMoney03, tvMoney04, tvMoney05;
    /**
     * tvWzKF shows the points left after deduction, and tvWzKFDelete shows the struck-through
     * original points.
     */
    private TextView tvWzKF, tvWzKFDelete;


    @Override
    public void initData() {
        // Needs the fragment to have arguments; with none, getArguments() returns null and this
        // line throws.
        orderId = getArguments().getString("orderId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fmt_traffic_list_detail2;
    }

    @Override
    public void initViews() {
        mTvCar = (TextView) findViewById(R.id.tv_car);
        mScrollLView = findViewById(R.id.scroll);
        mFlBottomView = findViewById(R.id.fl_bottom);
        // Hides the state block and shows the pay type and pay time rows, so the page shows the
        // paid-order layout.
        findViewById(R.id.fl_state).setVisibility(View.GONE);
        View ll_pay_type = findViewById(R.id.ll_pay_type);
        View ll_pay_time = findViewById(R.id.ll_pay_time);
        ll_pay_type.setVisibility(View.VISIBLE);
        ll_pay_time.setVisibility(View.VISIBLE);
        mTvPayType = (TextView) findViewById(R.id.m_tv_pay_type);// 支付方式
        mTvPayTime = (TextView) findViewById(R.id.tv_pay_time); // 支付时间

        // Shows the second fee block and hides the first; the tvMoney views bound below belong to
        // this layout.
        findViewById(R.id.ll_pay2).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_pay1).setVisibility(View.GONE);

        tvMoney01 = (TextView) findViewById(R.id.tv_money01);
        tvMoney02 = (TextView) findViewById(R.id.tv_money02);
        tvMoney03 = (TextView) findViewById(R.id.tv_money03);
        tvMoney04 = (TextView) findViewById(R.id.tv_real_pay);
        tvMoney05 = (TextView) findViewById(R.id.tv_money05);

        tvWzKF = (TextView) findViewById(R.id.tv_wz_kf);
        tvWzKFDelete = (TextView) findViewById(R.id.tv_wz_kf_delete);
        // Sets the strike-through flag once, so the original point count always appears crossed
        // out.
        tvWzKFDelete.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        findViewById(R.id.line_big).setVisibility(View.GONE);


        mLLOrder = findViewById(R.id.ll_order_num);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);// 订单编号
        mTvOrderTime = (TextView) findViewById(R.id.tv_time);// 下单时间
        mTvName = (TextView) findViewById(R.id.tv_name);// 姓名
        mTvPhone = (TextView) findViewById(R.id.id_tv_phone);// 电话
        mTvAddress = (TextView) findViewById(R.id.tv_address);// 地址
        mLLAddress = findViewById(R.id.ll_choose_add);
        // The address block stays hidden until a response carries a non-empty full address. The
        // arrow is made invisible because the block is read-only here.
        mLLAddress.setVisibility(View.GONE);
        mLLAddress.findViewById(R.id.m_iv_arrow_right).setVisibility(View.INVISIBLE);

        mIvPing = (ImageView) findViewById(R.id.m_iv_ping);

        mTvTime1 = (TextView) findViewById(R.id.m_tv_time1);
        mTvTime3 = (TextView) findViewById(R.id.m_tv_time3);
        mTvInfo = (TextView) findViewById(R.id.m_tv_info);

        // Builds the loading/retry wrapper around the root view. The PagerCallback in initNet gets
        // this manager so it can drive these states.
        manager = LoadingAndRetryManager.generate(mView, new OnLoadingAndRetryListener() {

            @Override
            public void setRetryEvent(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click tracking call sits in finally, so it still runs if initNet
                        // throws.
                        try {
                            initNet();
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        });


        mListView = (MyListView) findViewById(R.id.m_list_view);
        // Starts with no data. Rows come from mAdapter.addAll in onSucceed, one row per violation
        // item, using the order-item layout.
        mAdapter = new QuickAdapter<TrafficItem>(mActivity,
                R.layout.item_commit_order, null) {
            @Override
            public void convert(BaseAdapterHelper helper, TrafficItem item) {
                // Hides the top connector line on the first row only, so the timeline starts
                // cleanly at position 0.
                if (helper.getPosition() == 0) {
                    helper.setVisible(R.id.iv_line_top, false);
                } else {
                    helper.setVisible(R.id.iv_line_top, true);
                }
                helper.setText(R.id.tv_time, item.illegalTime);
                // Row amounts go through BaseStringUtils.format. The total row fee also gets a "¥"
                // prefix.
                helper.setText(R.id.tv_money, "¥" + BaseStringUtils.format(item.getItemFee()));
                helper.setText(R.id.tv_addr, item.illegalAddress + "");
                helper.setText(R.id.tv_content, item.illegalName);
                helper.setText(R.id.tv_score, item.deductPoint + "");
                helper.setText(R.id.tv_forfeit, BaseStringUtils.format(item.fineAmount) + "");
                helper.setText(R.id.tv_server_fee, BaseStringUtils.format(item.serveFee) + "");
                helper.setText(R.id.tv_late_fee, BaseStringUtils.format(item.overdueFine) + "");


                TextView helperView = helper.getView(R.id.tv_score);
                // Only a deductPointType of "1" clears strike-through from the score; any other
                // value, null included, sets it. Both branches are needed because list rows are
                // reused and keep their old paint flags.
                if ("1".equals(item.deductPointType)) {
                    //可以抵扣
                    helperView.setPaintFlags(helperView.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
                } else {
                    //不可以抵扣
                    helperView.setPaintFlags(helperView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

            }
        };
        mListView.setAdapter(mAdapter);

    }

    @Override
    public void initNet() {
        // Reloads the whole page. It is called at first load, from the retry view and after each
        // cancel-result dialog closes.
        TrafficPresenter.orderDetail(getAppActivity(), orderId,
                new PagerCallback<TrafficSearchRspData>(manager) {
                    @Override
                    public void onSucceed(BaseResponseHead head,
                                          final TrafficSearchRspData data) {
                        // Any exception thrown while filling the views, for example from reading
                        // the first order item, is caught below and switches the page to the retry
                        // view.
                        try {
                            // 空
                            if (data == null) {
                                // A null body counts as an empty order, not an error.
                                manager.showEmpty();
                                return;
                            }
                            manager.showContent();
                            mData = data;
                            // 结果
                            setText(mTvPayTime,
                                    BaseStringUtils.getMiniTime(data.paidTime));// 支付时间
                            setText(mTvPayType, data.payType + "");// 支付方式

                            setText(tvMoney01, "¥" + BaseStringUtils.format(data.totalOrderFee));
                            setText(tvMoney02, "¥" + BaseStringUtils.format(data.totalServeFee));
                            setText(tvMoney03, "¥" + BaseStringUtils.format(data.totalOverDueFine));//滞纳金
                            setText(tvMoney04, "¥" + BaseStringUtils.format(data.totalPayFee));

                            // The displayed and struck-through point totals come from
                            // TrafficPresenter.getDeductPayPoint over the whole item list.
                            DeductPoint deductPayPoint = TrafficPresenter.getDeductPayPoint(data.orderList);
                            tvWzKFDelete.setText(deductPayPoint.deductPointDelete + "分");
                            tvWzKF.setText(deductPayPoint.deductPoint + "分");

                            // The original points appear only when some points were deducted
                            // (deductPointDelete > 0); otherwise only the remaining points show.
                            if (deductPayPoint.deductPointDelete > 0) {
                                tvWzKFDelete.setVisibility(View.VISIBLE);
                            } else {
                                tvWzKFDelete.setVisibility(View.GONE);
                            }

                            // 违章列表
                            List<TrafficItem> orderList = data.orderList;
                            // The list is cleared before adding, so a reload replaces the rows and
                            // does not append to them. The plate is taken from the first item.
                            if (orderList != null && orderList.size() > 0) {
                                mAdapter.clear();
                                mAdapter.addAll(data.orderList);
                                mTvCar.setText(data.orderList.get(0).licensePlate
                                        + "");
                            }
                            // 顶部违章基本信息
                            mTvInfo.setText(data.orderList.get(0).illegalName
                                    + "");

                            // 地址
                            UserAddress ua = data.userAddress;

                            // The address block is shown only when fullPath is non-empty. Name and
                            // phone alone do not make it visible.
                            if (ua != null
                                    && !BaseStringUtils.isEmpty(ua.fullPath)) {
                                mLLAddress.setVisibility(View.VISIBLE);
                                setAddress(ua);
                            } else {
                                mLLAddress.setVisibility(View.GONE);
                            }

                            // 订单号
                            if (!BaseStringUtils.isEmpty(data.orderNumber)) {
                                // The order block is only ever made visible here and is never
                                // hidden again on a later reload.
                                mLLOrder.setVisibility(View.VISIBLE);
                                mTvOrderNum.setText(data.orderNumber + "");// 订单号
                                mTvOrderTime.setText(BaseStringUtils
                                        .getMiniTime(data.createTime));// 下单时间
                            }

                            // 底部操作按钮
                            if (data.isCancle() || "5".equals(data.orderStatus)) {
                                // Posted so that it runs after layout, when the bottom bar has a
                                // measured height (0 before measuring). The bottom padding then
                                // keeps the last scroll content from sitting under the bar.
                                mFlBottomView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mScrollLView.setPadding(
                                                0,
                                                0,
                                                0,
                                                mFlBottomView.getMeasuredHeight());
                                    }
                                });
                            }
                            // 显示按钮
                            setBtnState(data);

                            // The number of process steps chooses the progress image: 1, 2, or 3
                            // and more map to the three stages. Null or empty keeps the current
                            // image.
                            List<cn.miritra.yctone.activity.manage.car.bean.Process> process = data.process;

                            if (process != null && process.size() > 0) {
                                int size = process.size();
                                if (size == 1) {
                                    mIvPing.setImageResource(R.drawable.ic_traffic_ing1);
                                } else if (size == 2) {
                                    mIvPing.setImageResource(R.drawable.ic_traffic_ing2);

                                } else if (size >= 3) {
                                    mIvPing.setImageResource(R.drawable.ic_traffic_ing3);

                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            manager.showRetry();
                        }
                    }
                });
    }

    /**
     * Makes the bar visible first, then picks one state: the enabled cancel button, a disabled
     * "审核中" badge, or hiding the bar again. It is also called after a successful cancel so the
     * button updates without a reload.
     */
    private void setBtnState(final TrafficSearchRspData data) {
        mFlBottomView.setVisibility(View.VISIBLE);
        final Button btn = mFlBottomView.findViewById(R.id.btn_cancel);
        List<cn.miritra.yctone.activity.manage.car.bean.Process> process = data.process;
        // 可取消且尚未进入处理流程
        if ("1".equals(data.isCancelEnable) && process == null || "1".equals(data.isCancelEnable) && process != null && process.size() <= 1) {
            btn.setEnabled(true);
            btn.setTextColor(Color.parseColor("#666666"));
            btn.setText("取消订单");
            btn.setBackgroundResource(R.drawable.circle_white_gray_bg);
            // The listener captures this call's data, so a tap cancels the order loaded at the
            // time the button was set.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        cancelOrder(data);
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
        } else if ("5".equals(data.orderStatus)) {
            btn.setText("审核中");
            btn.setEnabled(false);
            btn.setTextColor(Color.parseColor("#FFFFFF"));
            btn.setBackgroundResource(R.drawable.circle_cc_04);
        } else {
            mFlBottomView.setVisibility(View.GONE);
        }

    }

    /**
     * Asks for confirmation in a two-button dialog. Only the commit button sends the cancel
     * request.
     */
    private void cancelOrder(final TrafficSearchRspData data) {
        QuickDialog quickDialog = DialogUtil.build(mActivity).setContentView(R.layout.dialog_two).setText(R.id.dialog_title, "确认取消订单吗？").setText(R.id.dialog_desc, "(审核需要3-5个工作日，节假日顺延)").show();
        final QuickDialog finalDialog = quickDialog;
        quickDialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    finalDialog.dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        quickDialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The request starts first and the dialog closes right away, without waiting
                    // for the response; the result shows in its own dialog.
                    executeCancelOrder(data);
                    finalDialog.dismiss();

                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    private void executeCancelOrder(final TrafficSearchRspData data) {
        // Sends the cancel with the order id from the response, not the argument orderId.
        // DialogCallback is built with the activity.
        TrafficPresenter.cancelOnUnPaid(getAppActivity(), data.orderId, new DialogCallback<CommBean>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, CommBean result) {
                // Marks the local copy as no longer cancellable and redraws the bar at once, so
                // the cancel button cannot be tapped again before the reload.
                if (mData != null) {
                    mData.isCancelEnable = "0";
                    setBtnState(mData);
                }
                QuickDialog quickDialog = DialogUtil.build(mActivity).setContentView(R.layout.dialog_one).setText(R.id.dialog_title, "您的请求正在审核中...").setText(R.id.dialog_desc, "此过程需要3-5个工作日，节假日顺延，请耐心等候").show();
                final QuickDialog finalDialog = quickDialog;
                quickDialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            finalDialog.dismiss();
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });

                // Closing the result dialog, by the button or otherwise, reloads the page so it
                // shows the server's new state.
                quickDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        initNet();
                    }
                });

            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                // With no response head there is no server message, so only a generic toast shows
                // and the page is not reloaded.
                if (head == null) {
                    TSUtil.show("您的请求失败，请稍后再试哦");
                } else {
                    // Shows the server's bmessage. If it is null, the + "" turns it into the text
                    // "null" and not an exception.
                    QuickDialog quickDialog = DialogUtil.build(mActivity).setContentView(R.layout.dialog_one).setText(R.id.dialog_title, "温馨提示").setText(R.id.dialog_desc, head.bmessage + "").show();
                    final QuickDialog finalDialog = quickDialog;
                    quickDialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                finalDialog.dismiss();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });


                    // As on success, dismissal refreshes the page from the server.
                    quickDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            initNet();
                        }
                    });
                }
            }
        });
    }

    /**
     * Each field is written only when it is non-empty. An empty value leaves whatever text the
     * view already had.
     */
    private void setAddress(UserAddress ua) {
        if (ua != null) {
            if (!BaseStringUtils.isEmpty(ua.fullPath)) {
                setText(mTvAddress, "收货地址：" + ua.fullPath);
            }
            if (!BaseStringUtils.isEmpty(ua.userName)) {
                setText(mTvName, "联系人:" + ua.userName);
            }
            if (!BaseStringUtils.isEmpty(ua.userPhone)) {
                setText(mTvPhone, ua.userPhone);
            }
        }
    }

}
