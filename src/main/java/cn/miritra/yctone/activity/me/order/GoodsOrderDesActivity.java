/*
 * Shows the detail page of one goods order, whose id comes in the intent under ORDER_ID, and lets
 * the user act on it from the list rows and from a bottom bar of two buttons. initNet asks `ajson`
 * for the order, and netRequestSuccessed receives every reply, telling them apart by result type
 * and by the prefix of the json string. An order bean fills the list adapter and then drives
 * setBot, which lays out the countdown area and the buttons. List rows and both buttons send their
 * actions to onCallBackLeftOrRigthOrLogistics. A successful cancel, delete or confirm fetches the
 * order again, so the page redraws.
 */
package cn.miritra.yctone.activity.me.order;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.GoodDetailActivity;
import cn.miritra.yctone.activity.me.order.utils.ExListAdaptOrderF;
import cn.miritra.yctone.activity.me.order.utils.XRecyclerAdaptOrderDes;
import cn.miritra.yctone.activity.me.order.utils.XRecyclerAdaptOrderDesCallBackListener;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.OrdGdsSubBean;
import cn.miritra.yctone.utils.GeneralUtils;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.countdown.CountdownView;

import de.greenrobot.event.EventBus;

/**
 * @描述: 订单 详情
 */
public class GoodsOrderDesActivity extends TitleActivity implements XRecyclerAdaptOrderDesCallBackListener {
    public static final String ORDER_ID = "orderId";
    /**
     * Set in initDatas and used by every detail request, including reloads after actions and after
     * returning with request code 200.
     */
    private String orderId;

    private RecyclerView mListView;
    /**
     * m_ll is the bottom bar, hidden until the first order reply is laid out; mLLTime is the row
     * holding the countdown or time text.
     */
    private LinearLayout m_ll, mLLTime;
    private Button mBtnLeft, mBtnRight;
    /**
     * mTvMsgName holds the label, m_tv_msg_name1 the fixed time text shown instead of the
     * countdown, and child_tv_left a server tip that replaces the whole time row.
     */
    private TextView mTvMsgName, m_tv_msg_name1, child_tv_left;
    private CountdownView mCv;
    private XRecyclerAdaptOrderDes xRecyclerAdaptOrderDes;

    @Override
    protected int getLayoutId() {
        return R.layout.act_order_detail_sub;
    }

    @Override
    protected void initDatas() {
        // 获取 传递的值 orderId
        Intent intent = getIntent();
        // Read here because initNet needs it; if the extra is missing this stays null and the
        // request goes out with null.
        orderId = intent.getStringExtra(ORDER_ID);
    }

    @Override
    protected String getSimpleTitle() {
        return "订单详情";
    }

    @Override
    protected void initViews() {
        m_ll = (LinearLayout) findViewById(R.id.m_ll);
        // Hidden until setRightBtn has set both buttons for the fetched order, so stale or empty
        // buttons never show.
        m_ll.setVisibility(View.GONE);

        mListView = (RecyclerView) findViewById(R.id.xrecyce_view);
        xRecyclerAdaptOrderDes = new XRecyclerAdaptOrderDes(getActivity(), this);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListView.setAdapter(xRecyclerAdaptOrderDes);

        mLLTime = (LinearLayout) findViewById(R.id.m_ll_time);
        // INVISIBLE rather than GONE keeps the row's space in the layout while no order is loaded.
        mLLTime.setVisibility(View.INVISIBLE);
        mCv = (CountdownView) findViewById(R.id.m_cdv);
        mTvMsgName = (TextView) findViewById(R.id.m_tv_msg_name);
        m_tv_msg_name1 = (TextView) findViewById(R.id.m_tv_msg_name1);
        child_tv_left = (TextView) findViewById(R.id.child_tv_left);

        mBtnLeft = (Button) findViewById(R.id.child_btn_left);
        mBtnRight = (Button) findViewById(R.id.child_btn_right);

        // 空数据及加载重试
        setLoadingAndRetryManager(mContentView, R.drawable.null_order_pic2x, "暂无相关订单", 0);
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {
        // 请求数据
        ajson.orderListV2Detail(orderId);
    }

    @Override
    public void onStartGoodsDes(int GoodsId) {
        // 跳转到商品详情
        Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
        intent.putExtra(GoodDetailActivity.GoodDetailAStrgoodsId, GoodsId + "");
        startActivity(intent);
    }

    @Override
    public void onCallBackLeftOrRigthOrLogistics(int index, final OrdGdsSubBean.Data item) {
        try {
            switch (index) {
                case 3:
                    GeneralUtils.setOnlyDialog(getActivity(), item.tips.popupTips.title, item.tips.popupTips.content, "我知道了");
                    break;
                case 2://物流
                    PhoneUtils.startActivitylookWuLiu(getActivity(), item.orderId);
                    break;
                case 1://右边按钮
                    // Status 40 opens the refund screen and returns before the other status checks
                    // run.
                    if (item.status == 40) {
                        PhoneUtils.startActivityTuiKuan(getActivity(), item.orderId + "");
                        return;
                    }

                    if (item.status == 50 || item.status == 10) {
                        // 跳转到 提示信息
                        GeneralUtils.setDialogOrder(getActivity(), 2, item.orderId, item.status + "", userType, userId, ajson);
                    } else if (item.status == 60) {// 等待付款

                        // Defaults to 1 when the order has no pay-stage object. For example,
                        // status 60 with orderPayStage null starts payment with stage "1" and
                        // payFee as text.
                        int orderPayStage = 1;
                        if (item.orderPayStage != null) {
                            orderPayStage = item.orderPayStage.paymentStage;
                        }
                        PhoneUtils.startActivityPay(getActivity(), item.orderId, item.payFee + "", orderPayStage + "", 1);
                    } else if (item.status == 70) {
                        // The dialog stays open until the orderDeliversRemind reply reaches
                        // netRequestSuccessed, which dismisses it.
                        showDialog();
                        // 发送请求 orderDeliversRemind
                        ajson.orderDeliversRemind(item.orderId);
                    } else if (item.status == 80) {
                        GeneralUtils.setDialogOrder(getActivity(), 1, item.orderId, item.status + "", userType, userId, ajson);
                    } else if (item.status == 100) {
                        // 跳转到物流
                        PhoneUtils.startActivitylookWuLiu(getActivity(), item.orderId);
                    }
                    break;
                case 0://左边按钮
                    // Statuses 40, 80 and 90 open logistics, 60 and 70 open the order dialog in
                    // mode 0, and every other status falls through to customer service.
                    if (item.status == 80 || item.status == 90) {
                        // 跳转到物流
                        PhoneUtils.startActivitylookWuLiu(getActivity(), item.orderId);
                    } else if (item.status == 60 || item.status == 70) {
                        GeneralUtils.setDialogOrder(getActivity(), 0, item.orderId, item.status + "", userType, userId, ajson);
                    } else if (item.status == 40) {
                        // 跳转到物流
                        PhoneUtils.startActivitylookWuLiu(getActivity(), item.orderId);
                    } else {
                        // 联系客服
                        onCustomerService(item.supplier.customerServicePhone);
                    }

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCustomerService(String customerServicePhone) {
        // Opens the call dialog with the fixed platform number Keys.PLATFORM_PHONE.
        GeneralUtils.setDialogCall(getActivity(), Keys.PLATFORM_PHONE);
    }


    @Override
    public void onComment(OrdGdsSubBean.OrderGood item) {
        //未评价时进入评价界面
        if (StringUtils.equals(0, item.commentStatus)) {
            PhoneUtils.startActivityEvaluate(getActivity(), item.orderGoodsId, item.goodsThumb);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with request code 200 reloads the order whatever resultCode is, so a change
        // made on the opened screen shows up here.
        if (requestCode == 200) {
            initNet();
        }

    }

    @Override
    public void netRequestFialed() {
        // Switches the page to the failed-load state and closes any progress dialog left open by
        // an action.
        mLoadingAndRetryManager.setNetOrDataFiald(getApplicationContext());
        dismissDialog();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        // Content is shown and the dialog closed before the reply is looked at, so action replies
        // also end up with the content visible.
        mLoadingAndRetryManager.showContent();
        dismissDialog();
        if (obj instanceof OrdGdsSubBean) {
            OrdGdsSubBean ordGdsSubBean = (OrdGdsSubBean) obj;
            // 获取数据 显示数据 列表
            ordGdsSubBean.setDealDate(xRecyclerAdaptOrderDes);
            setBot(ordGdsSubBean);
        }
        // 处理 催单 返回的数据
        else if (json.startsWith("orderDeliversRemind") && obj instanceof Boolean) {
            if ((Boolean) obj) {
                TSUtil.show("催单成功，供应商将收\n到您的提醒尽快安排发货");
                // Posts "refreshOrder" on the EventBus so that other subscribers can reload.
                EventBus.getDefault().post("refreshOrder");
            }
        }
        //处理取消订单和删除订单和确认收货的结果判断
        else if (json.startsWith("cancelOrderId") && obj instanceof Boolean) {
            setStuta((Boolean) obj, "取消订单成功!", "取消订单失败,请联系客服!");
        } else if (json.startsWith("orderDelete") && obj instanceof Boolean) {
            setStuta((Boolean) obj, "删除订单成功!", "删除订单失败,请联系客服!");
            if ((Boolean) obj) {
                // After a delete succeeds, setStuta has already started a reload, but the page
                // closes anyway.
                finish();
            }
        } else if (json.startsWith("orderComfirm") && obj instanceof Boolean) {
            setStuta((Boolean) obj, "确认收货成功!", "确认收货失败,请联系客服!");
        }
    }

    /**
     * 响应刷新加载
     *
     * @param payResult
     * @param s
     * @param s2
     */
    private void setStuta(Boolean payResult, String s, String s2) {
        // On success the progress dialog is shown and the order fetched again; netRequestSuccessed
        // closes the dialog when the new data arrives. On failure only the failure toast is shown.
        if (payResult) {
            // 显示更新
            showDialog();
            // 再次请求
            initNet();
            TSUtil.show(s);
        } else {
            TSUtil.show(s2);
        }
    }

    /**
     * 设置底部剩余时间和按钮
     * 2 定金支付
     * 3 尾款支付
     *
     */
    private void setBot(OrdGdsSubBean ordGdsSubBean) {
        // 获取准备支付尾款时间
        long paytime = StringUtils.setLong(ordGdsSubBean.data.orderPayStage.startPayTime);
        long paytime2 = StringUtils.setLong(ordGdsSubBean.data.orderPayStage.endPayTime);
        long curTime = StringUtils.getDateTime().getTime();
        // 设置左边
        setLeftTime(ordGdsSubBean, paytime, curTime);
        // 设置右边按钮
        setRightBtn(ordGdsSubBean, paytime, paytime2, curTime);

    }

    /**
     * @param ordGdsSubBean
     * @param paytime
     * @param curTime
     */
    private void setLeftTime(OrdGdsSubBean ordGdsSubBean, long paytime, long curTime) {
        try {
            // A non-empty orderTip wins: it is shown in place of the time row and the method
            // returns, so no countdown starts.
            if (TextUtils.isEmpty(ordGdsSubBean.data.orderTip)) {
                child_tv_left.setVisibility(View.GONE);
            } else {// 显示系统提示
                mLLTime.setVisibility(View.GONE);
                child_tv_left.setVisibility(View.VISIBLE);
                child_tv_left.setText("" + ordGdsSubBean.data.orderTip);
                return;
            }
            // 显示剩余时间
            mLLTime.setVisibility(View.VISIBLE);
            if (ordGdsSubBean.data.status == 60) {
                // 尾款支付 并且 还没到开始支付时间
                if (StringUtils.equals(3, ordGdsSubBean.data.orderPayStage.paymentStage) && curTime < paytime) {
                    mCv.setVisibility(View.GONE);
                    m_tv_msg_name1.setVisibility(View.VISIBLE);
                    mTvMsgName.setText("尾款支付开始时间：");
                    //设置开始时间
                    m_tv_msg_name1.setText(StringUtils.getTime(ordGdsSubBean.data.orderPayStage.startPayTime));

                } else {
                    mCv.setVisibility(View.VISIBLE);
                    m_tv_msg_name1.setVisibility(View.GONE);

                    int paymentStage = ordGdsSubBean.data.orderPayStage.paymentStage;
                    // The label depends on the stage: 2 gives the deposit text, 3 the
                    // final-payment text, anything else the general payment text.
                    mTvMsgName.setText(paymentStage == 2 ? "定金支付剩余时间：" : paymentStage == 3 ? "尾款支付剩余时间：" : "付款剩余时间：");

                    mCv.setTimeTextColor(getResources().getColor(R.color.c_4d));
                    // 处理一下 时间显示
                    mCv.measure(0, 0);
                    mCv.customTimeShow(StringUtils.isTimesTampData(ordGdsSubBean.data.remainderPayTimeMillis), true, true, false, false);
                    // 开始做计时器
                    mCv.start(ordGdsSubBean.data.remainderPayTimeMillis);
                }
            } else if (ordGdsSubBean.data.status == 70 && ordGdsSubBean.data.dealOrderGoods.get(0).presaleActivity != null) {
                mCv.setVisibility(View.GONE);
                m_tv_msg_name1.setVisibility(View.VISIBLE);
                mTvMsgName.setText("发货时间：");
                m_tv_msg_name1.setText("" + ordGdsSubBean.data.dealOrderGoods.get(0).presaleActivity.deliverLastTime + " 前");

            } else if (ordGdsSubBean.data.status == 80) {
                // 显示时间 剩余时间 保留到 小时 分 秒
                mCv.setVisibility(View.VISIBLE);
                m_tv_msg_name1.setVisibility(View.GONE);
                mTvMsgName.setText("自动收货剩余时间：");
                mCv.setTimeTextColor(getResources().getColor(R.color.c_4d));
                // 处理一下 时间显示
                mCv.measure(0, 0);
                // For status 80 the first flag is always true, so the countdown keeps the hour
                // field.
                mCv.customTimeShow(true, true, true, false, false);
                // 开始做计时器
                mCv.start(ordGdsSubBean.data.remainderPayTimeMillis);
            } else {
                // Any other status leaves the time row invisible.
                mLLTime.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every call resets the right button's text, background, enabled state and colour first,
     * because after a reload the same buttons may still be disabled from the last order state. The
     * rules below can only disable buttons, and each one is checked on its own.
     */
    private void setRightBtn(OrdGdsSubBean ordGdsSubBean, long paytime, long paytime2, long curTime) {

        try {
            final OrdGdsSubBean.Data item = ordGdsSubBean.data;

            mBtnLeft.setText(item.getLeftText());
            // Statuses 50 and 100 hide the left button; every other status shows it and sends taps
            // to the handler with index 0.
            if (item.status == 50 || item.status == 100) {
                mBtnLeft.setVisibility(View.GONE);
            } else {
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setOnCl();
                    }

                    private void setOnCl() {
                        onCallBackLeftOrRigthOrLogistics(0, item);
                    }
                });
            }

            mBtnRight.setText(item.getRightText());
            mBtnRight.setBackgroundResource(R.drawable.circle_white_red_bg);
            mBtnRight.setEnabled(true);
            mBtnRight.setTextColor(UIUtils.getColor(R.color.c_red_dark));

            // 不允许提醒时 右边按钮设置不可点击
            if (item.status == 70 && !StringUtils.equals(1, item.ennableRemind)) {
                ExListAdaptOrderF.setNoStatus(mBtnRight);
            }

            // 预售商品 非一次性支付 且状态为 70 时 左边按钮不可点击
            if (item.dealOrderGoods.get(0).presaleActivity != null && ordGdsSubBean.data.orderPayStage.paymentStage != 1 && StringUtils.equals(item.status, 70)) {
                // 设置按钮不可点击
                ExListAdaptOrderF.setNoStatus(mBtnLeft);
            }

            // 尾款支付状态 时间没有到达 设置 左右按钮不可点击
            if (StringUtils.equals(3, item.orderPayStage.paymentStage) && StringUtils.equals(item.status, 60)) {
                if (curTime >= paytime && curTime <= paytime2) {
                    // 设置按钮不可点击
                    ExListAdaptOrderF.setNoStatus(mBtnLeft);
                }
                if (curTime < paytime) {
                    // 设置按钮不可点击
                    ExListAdaptOrderF.setNoStatus(mBtnLeft);
                    ExListAdaptOrderF.setNoStatus(mBtnRight);
                }
            }

            // 状态为 90 时 隐藏右边按钮
            if (item.status == 90) {
                mBtnRight.setVisibility(View.GONE);
            } else {
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setOnCl();
                    }

                    private void setOnCl() {
                        onCallBackLeftOrRigthOrLogistics(1, item);
                    }
                });
            }
            // Runs only if nothing above threw, so an error leaves the bottom bar hidden.
            m_ll.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
