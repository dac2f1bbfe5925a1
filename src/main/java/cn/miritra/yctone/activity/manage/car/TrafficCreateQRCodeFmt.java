/*
 * Shows a traffic-violation order before its payment QR code is created: the violation rows, fee
 * totals, deduction points, delivery address and, for an order that already has an id, a 24-hour
 * pay countdown. initData reads the fragment arguments first, and initViews then builds the list
 * and labels from them. Tapping a pay option sets flag. commit sends flag and comma-joined order
 * ids to TrafficPresenter.create, then opens TrafficQRCodeFmt with the response. The back button,
 * the cancel button and a received TrafficFinish event can each close the screen; the back
 * confirmation and a successful cancel also post TrafficFinish on EventBus.
 */
package cn.miritra.yctone.activity.manage.car;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.comm.CommFragmentJumpUtil;
import cn.miritra.yctone.activity.comm.CommonActivity;
import cn.miritra.yctone.activity.manage.car.bean.CreateQRData;
import cn.miritra.yctone.activity.manage.car.bean.DeductPoint;
import cn.miritra.yctone.activity.manage.car.bean.NotificationHelper;
import cn.miritra.yctone.activity.manage.car.bean.TrafficCreateData;
import cn.miritra.yctone.activity.manage.car.bean.TrafficFinish;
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
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.views.countdown.CountdownView;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TrafficCreateQRCodeFmt extends BaseFmt implements View.OnClickListener {

    private QuickAdapter<TrafficItem> mAdapter;
    private CountdownView mCountdownView;
    private TrafficSearchRspData mData;
    private View mRlStyle, mLLOrder, mLLAddress;
    private TextView mTvOrderNum, mTvOrderTime, mTvCar, mTvName, mTvPhone, mTvAddress;
    private MyListView mListView;
    private LinearLayout llAli;
    private LinearLayout llWx;
    private ImageView ivAli;
    private ImageView ivWx;
    private Button btnCommit;
    private Button btnCommit1;
    private Button btnCancel;
    private TextView tvWzKF, tvWzKFDelete, tvTotalCount, tvMoney01, tvMoney02, tvMoney03, tvMoney04, tvMoney05, tvOrderStatu;
    private List<TrafficItem> orderList;
    /**
     * Selected pay option: 1 marks the ll_ali row and 2 marks the ll_wx row. It is sent as
     * payTypeId.
     */
    private int flag = 1;
    /**
     * Empty means a new order whose ids are still to be collected; commit fills it, and cancel
     * sends it to the server.
     */
    public String orderId = "";
    private String responseTime;
    /**
     * True when an order id came in the arguments, so back() closes without asking.
     */
    public boolean isBack = false;
    private QuickDialog dialog;
    private QuickDialog sDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fmt_traffic_create_qrcode;
    }

    @Override
    public void initData() {
        // getArguments() must be set before this runs. If the "data" entry is missing, mData stays
        // null and orderList stays null.
        mData = (TrafficSearchRspData) getArguments().getSerializable("data");
        orderId = getArguments().getString("orderId");
        responseTime = getArguments().getString("responseTime");
        isBack = !BaseStringUtils.isEmpty(orderId);
        if (mData != null) {
            orderList = mData.orderList;
        }
        // The title-bar left button is routed through back() only when the host is a
        // CommonActivity.
        if (mActivity instanceof CommonActivity)
            ((CommonActivity) mActivity).setLeftClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back();
                }
            });
    }

    public void back() {
        if (isBack) {
            finish();
        } else {
            // The dialog is kept in a field so its confirm listener can dismiss it. Confirming
            // opens the record list, posts TrafficFinish so any subscribed screens close, and then
            // finishes this screen.
            dialog = DialogUtil.two(mActivity, "二维码还未生成确认退出吗？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivity(TrafficListRecordActivity.class);
                    EventBus.getDefault().post(new TrafficFinish());
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void initViews() {
        mCountdownView = (CountdownView) findViewById(R.id.cv_pay_time);
        mRlStyle = findViewById(R.id.rl_style1);
        mLLOrder = findViewById(R.id.ll_order_num);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mTvOrderTime = (TextView) findViewById(R.id.tv_time);
        mTvCar = (TextView) findViewById(R.id.tv_car);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.id_tv_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mLLAddress = findViewById(R.id.ll_choose_add);
        mLLAddress.findViewById(R.id.m_iv_arrow_right).setVisibility(View.INVISIBLE);
        mListView = (MyListView) findViewById(R.id.m_list_view);
        tvMoney01 = (TextView) findViewById(R.id.tv_money01);
        tvMoney02 = (TextView) findViewById(R.id.tv_money02);
        tvMoney03 = (TextView) findViewById(R.id.tv_money03);
        tvMoney04 = (TextView) findViewById(R.id.tv_money04);
        tvMoney05 = (TextView) findViewById(R.id.tv_money05);
        llAli = (LinearLayout) findViewById(R.id.ll_ali);
        ivAli = (ImageView) findViewById(R.id.iv_ali);
        llWx = (LinearLayout) findViewById(R.id.ll_wx);
        ivWx = (ImageView) findViewById(R.id.iv_wx);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        btnCommit1 = (Button) findViewById(R.id.btn_commit1);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        tvWzKF = (TextView) findViewById(R.id.tv_wz_kf);
        tvWzKFDelete = (TextView) findViewById(R.id.tv_wz_kf_delete);
        tvTotalCount = (TextView) findViewById(R.id.tv_total_count);
        tvOrderStatu = (TextView) findViewById(R.id.tv_state);
        tvWzKFDelete.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        btnCommit.setOnClickListener(this);
        btnCommit1.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        llWx.setOnClickListener(this);
        llAli.setOnClickListener(this);
        // Existing-order path: it shows the rl_style1 block, hides the generate-QR button and
        // starts the countdown.
        if (!BaseStringUtils.isEmpty(orderId)) {
            mRlStyle.setVisibility(View.VISIBLE);
            btnCommit1.setVisibility(View.GONE);
            // A null or non-numeric responseTime or createTime, or a null mData, lands in the
            // catch, so the countdown is simply not started.
            try {
                // 24 小时支付时限减去已过去的时间
                long timeLeft = 86400000L - (Long.parseLong(responseTime) - Long.parseLong(mData.createTime));
                mCountdownView.measure(0, 0);
                mCountdownView.customTimeShow(false, true, true, false, false);
                mCountdownView.start(timeLeft);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // changeUI later reads the first row of this list, so the arguments must carry data with
        // at least one order item.
        mAdapter = new QuickAdapter<TrafficItem>(mActivity,
                R.layout.item_commit_order, orderList) {
            @Override
            public void convert(BaseAdapterHelper helper, TrafficItem item) {
                // The top divider is hidden on the first row only.
                if (helper.getPosition() == 0) {
                    helper.setVisible(R.id.iv_line_top, false);
                } else {
                    helper.setVisible(R.id.iv_line_top, true);
                }
                helper.setText(R.id.tv_time, ((TrafficItem) item).illegalTime);
                helper.setText(R.id.tv_money, "¥" + BaseStringUtils.format(item.getItemFee()));
                helper.setText(R.id.tv_addr, "" + ((TrafficItem) item).illegalAddress);
                helper.setText(R.id.tv_content, ((TrafficItem) item).illegalName);
                helper.setText(R.id.tv_score, "" + ((TrafficItem) item).deductPoint);
                helper.setText(R.id.tv_forfeit, "" + BaseStringUtils.format(((TrafficItem) item).fineAmount));
                helper.setText(R.id.tv_server_fee, "" + BaseStringUtils.format(((TrafficItem) item).serveFee));
                helper.setText(R.id.tv_late_fee, "" + BaseStringUtils.format(((TrafficItem) item).overdueFine));
                TextView tvD = (TextView) helper.getView(R.id.tv_score);
                // Only deductPointType "1" shows the points plain; any other value strikes them
                // through. Both branches set the flag explicitly, so the result depends only on
                // this item.
                if ("1".equals(item.deductPointType)) {
                    tvD.setPaintFlags(tvD.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                } else {
                    tvD.setPaintFlags(tvD.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        };
        mListView.setAdapter(mAdapter);
        // Address and order-number blocks start hidden and are shown only when the matching data
        // is present.
        mLLAddress.setVisibility(View.GONE);
        mLLOrder.setVisibility(View.GONE);
        if (mData != null) {
            setText(tvOrderStatu, "" + mData.getState());
            setText(tvMoney01, "¥" + BaseStringUtils.format(mData.totalOrderFee));
            setText(tvMoney02, "¥" + BaseStringUtils.format(mData.totalServeFee));
            setText(tvMoney03, "¥" + BaseStringUtils.format(mData.totalOverDueFine));
            // The generate button shows the total to pay. For example, a totalPayFee formatted as
            // 200.00 makes the label read 生成二维码¥200.00.
            setText(btnCommit1, "生成二维码¥" + BaseStringUtils.format(mData.totalPayFee));
            UserAddress userAddress = mData.userAddress;
            // The address block needs a non-empty fullPath; a name or phone alone does not make it
            // visible.
            if (userAddress != null && !BaseStringUtils.isEmpty(userAddress.fullPath)) {
                mLLAddress.setVisibility(View.VISIBLE);
                setAddress(userAddress);
            }
            if (!BaseStringUtils.isEmpty(mData.orderNumber)) {
                mLLOrder.setVisibility(View.VISIBLE);
                mTvOrderNum.setText("" + mData.orderNumber);
                mTvOrderTime.setText(BaseStringUtils.getMiniTime(mData.createTime));
            }
        }
        // changeUI also sets tvMoney04 and the counts, and it reads mData without a null check.
        changeUI();
        // Paints the initial selection for flag 1.
        choosePayWay();
    }

    private void setAddress(UserAddress userAddress) {
        if (userAddress != null) {
            if (!BaseStringUtils.isEmpty(userAddress.fullPath)) {
                setText(mTvAddress, "收货地址：" + userAddress.fullPath);
            }
            if (!BaseStringUtils.isEmpty(userAddress.userName)) {
                setText(mTvName, "联系人:" + userAddress.userName);
            }
            if (!BaseStringUtils.isEmpty(userAddress.userPhone)) {
                setText(mTvPhone, userAddress.userPhone);
            }
        }
    }

    /**
     * 刷新车牌、费用和扣分信息
     */
    private void changeUI() {
        // Reads the rows back from the adapter; this local variable shadows the field of the same
        // name.
        List<TrafficItem> orderList = mAdapter.getData();
        mTvCar.setText("" + orderList.get(0).licensePlate);
        setText(tvMoney01, "¥" + BaseStringUtils.format(mData.totalOrderFee));
        setText(tvMoney02, "¥" + BaseStringUtils.format(mData.totalServeFee));
        setText(tvMoney03, "¥" + BaseStringUtils.format(mData.totalOverDueFine));
        setText(tvMoney04, "¥" + BaseStringUtils.format(mData.totalPayFee));
        setText(tvTotalCount, "(共" + orderList.size() + "单 需扣");
        // The presenter splits the points into counted and struck-out totals. The struck label
        // (strike flag set in initViews) appears only when its total is above zero; for example, 3
        // shows "(3分)" and 0 hides it.
        DeductPoint deductPoint = TrafficPresenter.getDeductPoint(orderList);
        tvWzKFDelete.setText("(" + deductPoint.deductPointDelete + "分)");
        tvWzKF.setText("" + deductPoint.deductPoint);
        if (deductPoint.deductPointDelete > 0) {
            tvWzKFDelete.setVisibility(View.VISIBLE);
        } else {
            tvWzKFDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Both commit buttons run the same submission.
        if (view == btnCommit || view == btnCommit1) {
            commit();
        } else if (view == btnCancel) {
            // Confirming calls cancelOnUnPaid with orderId. The server's result string must be
            // exactly "true" to count as success, which posts TrafficFinish and closes the screen.
            // The dialog is dismissed once the response arrives, in either case.
            sDialog = DialogUtil.two(mActivity, "是否取消？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrafficPresenter.cancelOnUnPaid(getAppActivity(), orderId, new DialogCallback<CommBean>(getAppActivity()) {
                        @Override
                        public void onSucceed(BaseResponseHead http_rsphead, CommBean data) {
                            if ("true".equals(data.result)) {
                                TSUtil.show("取消成功");
                                EventBus.getDefault().post(new TrafficFinish());
                                finish();
                            } else {
                                TSUtil.show("取消失败");
                            }
                            sDialog.dismiss();
                        }
                    });
                }
            });
            sDialog.show();
        } else if (view == llAli) {
            // Picking a pay option only updates flag and the two icons; nothing is sent until
            // commit.
            flag = 1;
            choosePayWay();
        } else if (view == llWx) {
            flag = 2;
            choosePayWay();
        }
    }

    /**
     * 提交
     */
    private void commit() {
        if (mData != null) {
            // When isNotice returns true, submission stops before any order ids are gathered.
            if (new NotificationHelper().isNotice(getActivity(), mData.processNodeNotification)) {
                return;
            }
            final CreateQRData qrdata = new CreateQRData();
            // Ids are joined only when none came in. For example, items "A", "B" and "C" give
            // "A,B,C". Because the result is stored in the field, later commits and cancel reuse
            // it.
            if (BaseStringUtils.isEmpty(orderId)) {
                for (TrafficItem item : mData.orderList) {
                    if (BaseStringUtils.isEmpty(orderId)) {
                        orderId = item.orderId;
                    } else {
                        orderId += "," + item.orderId;
                    }
                }
            }
            qrdata.orderIds = orderId;
            // Sent as the text "1" or "2".
            qrdata.payTypeId = "" + flag;
            qrdata.totalPayFee = mData.totalPayFee;
            TrafficPresenter.create(getAppActivity(), qrdata, new DialogCallback<TrafficCreateData>(getAppActivity()) {
                @Override
                public void onSucceed(BaseResponseHead http_rsphead, TrafficCreateData data) {
                    if (data != null) {
                        // The chosen pay type is copied onto the response so the QR screen
                        // receives it. A null response is still put into the bundle.
                        data.payTypeId = qrdata.payTypeId;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", data);
                    bundle.putString("title", "付款");
                    // The QR fragment receives the response under "data" and the title 付款.
                    CommFragmentJumpUtil.jumpToFragment(TrafficCreateQRCodeFmt.this.mActivity, TrafficQRCodeFmt.class, bundle);
                }
            });
        }
    }

    private void choosePayWay() {
        // Exactly one icon shows as selected, matching flag; a value other than 1 or 2 would leave
        // both unselected.
        ivAli.setImageResource(flag == 1 ? R.drawable.ic_red_selected : R.drawable.ic_red_normal);
        ivWx.setImageResource(flag == 2 ? R.drawable.ic_red_selected : R.drawable.ic_red_normal);
    }

    /**
     * Any TrafficFinish delivered here closes the screen, including one posted by this fragment
     * itself.
     */
    @Subscribe
    public void onEvent(TrafficFinish event) {
        if (event != null) {
            finish();
        }
    }
}
