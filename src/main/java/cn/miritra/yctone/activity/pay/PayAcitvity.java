/*
 * Runs the order payment screen, which takes an AppliyPayData from the launching Intent and lets
 * the user pay by one of four channels. Each click handler stamps the chosen channel onto payData
 * and into the type field. It then serialises payData through JsonUtils and either posts it
 * through PayBiz or, for the offline channel, hands it to UnderPayActivity. fromNet reads the type
 * field back when the response arrives, to choose between the PayPresenter SDK calls and opening a
 * web page. Success from any path, whether the presenter callback or an EventBus event with mEvent
 * 1, funnels into toOrderPaySuccess.
 */
package cn.miritra.yctone.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.goods.CommitOrdersActivity;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.AppliyPayData;
import cn.miritra.yctone.bean.EventBean;
import cn.miritra.yctone.bean.GoodsOrderBean;
import cn.miritra.yctone.bean.PayResData;
import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.bean.ShopcarItemBean;
import cn.miritra.yctone.modelJsonRequest.ShopcarCountHelper;
import cn.miritra.yctone.presenter.PayPresenter;
import cn.miritra.yctone.presenter.base.DialogNetListener;
import cn.miritra.yctone.presenter.biz.PayBiz;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.OPUtil;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.dialog.DialogUtil;
import com.miritra.base.dialog.QuickDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 支付页
 */
@SuppressWarnings("all")
public class PayAcitvity extends TitleActivity {
    /**
     * Created at the end of initDatas and attached to the four channel rows in initEvents.
     */
    private MyLinstener mLinstener;
    /**
     * Comes from the Intent extra "PayData"; every payment method and initViews read it, and each
     * one checks it for null.
     */
    private AppliyPayData payData;

    /**
     * The alipay and weiXinPay methods post here, while creditPay uses creditPayUrl below; both
     * share the Keys.PAY_URL prefix.
     */
    private String payUrl = Keys.PAY_URL + "/mpay/payment/business/request.json";
    private String creditPayUrl = Keys.PAY_URL + "/mapi/ljlpay/orderPayment/getOrderPaymentInfo.json";
    private PayPresenter payPresenter;
    private PayBiz payBiz;
    /**
     * Set by each payment method and read later inside the fromNet response, so it must be
     * assigned before fromNet is called.
     */
    private String type;//支付类型，1：支付宝，2：微信，3：线下，4：信用支付

    /**
     * The Intent extra key for makeType; callers put an int under this name.
     */
    public static String PayAcitvitymakeType = "PayAcitvitymakeType";

    /**
     * Defaults to 0 when the extra is absent and is only passed on to PayBiz.showMsgPop.
     */
    private int makeType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.act_pay;
    }

    @Override
    protected void initDatas() {
        try {
            //获取支付类型
            makeType = getIntent().getIntExtra(PayAcitvitymakeType, 0);

            // Registration is required for onEventMainThread to receive events; it is undone in
            // onDestroy.
            EventBus.getDefault().register(this);
            EventBus.getDefault().post(new ShopcarItemBean());
            //重置支付状态
            SPUtils.putBoolean(this, Keys.isPay, false);

            payData = (AppliyPayData) getIntent().getSerializableExtra("PayData");
            // The amount is moved into payAmount and amount is nulled, so the JSON built later
            // carries payAmount only; initViews also displays payAmount.
            payData.payAmount = payData.amount;
            payData.amount = null;

            payPresenter = new PayPresenter(this);

            payBiz = new PayBiz();
            payPresenter.setOnPayListener(new PayPresenter.OnPayListener() {
                @Override
                public void onCompleted(String type, String msg) {

                    // The presenter result message is forwarded through PayBiz before the success
                    // page opens.
                    payBiz.senMsgCode(payData, "" + msg);

                    toOrderPaySuccess();
                }
            });

            mLinstener = new MyLinstener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getSimpleTitle() {
        return "支付订单";
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Events with mEvent 1 take the success path, events with mEvent 7 just close this page, and
     * any other value is ignored.
     */
    public void onEventMainThread(EventBean bean) {
        if (bean != null) {
            //支付成功
            if (bean.mEvent == 1) {
                toOrderPaySuccess();
            } else if (bean.mEvent == 7) {
                finish();
            }
        }
    }

    @Override
    protected void initViews() {
        TextView mTvPrice = (TextView) findViewById(R.id.iv_tv_price);
        if (payData != null && !StringUtils.isEmpty(payData.payAmount)) {
            // The price label stays at its layout default when payData or payAmount is missing.
            mTvPrice.setText("¥" + payData.payAmount);
        }
    }

    @Override
    protected void onLeftClick(View v) {
        // The title bar back button and the system back key both show the same PayBiz popup
        // instead of finishing the activity.
        PayBiz.showMsgPop(this, makeType);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so pressing back never closes the page by itself.
        PayBiz.showMsgPop(this, makeType);
    }

    @Override
    protected void setViewDatas() {
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.id_rl_weixin_pay).setOnClickListener(mLinstener);
        findViewById(R.id.id_rl_ali_pay).setOnClickListener(mLinstener);
        findViewById(R.id.id_rl_underLine).setOnClickListener(mLinstener);
        findViewById(R.id.id_rl_credit).setOnClickListener(mLinstener);
    }

    @Override
    protected void initNet() {
        //请求购物车
        ShopcarCountHelper.fromNet();
    }

    /**
     * 微信支付
     */
    public void weiXinPay() {
        if (payData != null) {
            type = "2";

            payData.type = "2";
            payData.paymentChannelKey = "B-1001-2001";

            final String jsons = JsonUtils.getAppliyOrder(payData);
            fromNet(payUrl, jsons);
        }
    }


    /**
     * 线下支付
     */
    public void UnderLinepay() {
        // This path needs no network round trip: it starts UnderPayActivity with the JSON,
        // notifies order screens and closes this page.
        if (payData != null) {
            type = "3";

            payData.type = "3";
            payData.paymentChannelKey = "B-1001-3001";

            final String jsons = JsonUtils.getAppliyOrder(payData);
            startActivity(new Intent(PayAcitvity.this, UnderPayActivity.class).putExtra("jsons", jsons));

            //有支付动作，通知刷新订单页面
            EventBus.getDefault().post(new GoodsOrderBean());
            finish();
        }
    }

    /**
     * 信用支付
     */
    private void creditPay() {
        if (payData != null) {
            type = "4";
            // This method sets payType rather than type on payData, unlike the other three
            // channels, and uses creditPayUrl.
            payData.payType = "4";
            payData.paymentChannelKey = "B-1001-4001";

            final String jsons = JsonUtils.getAppliyOrder(payData);
            fromNet(creditPayUrl, jsons);
        }
    }

    /**
     * 支付宝支付
     */
    public void alipay() {
        if (payData != null) {
            payData.type = "1";
            type = "1";
            payData.paymentChannelKey = "B-1001-1001";

            final String jsons = JsonUtils.getAppliyOrder(payData);
            fromNet(payUrl, jsons);
        }
    }

    private class MyLinstener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both fields are cleared before each choice so a value from an earlier tap does not
            // leak into the new JSON; for example, tapping credit (payType "4") and then Alipay
            // would otherwise send payType "4" alongside type "1".
            if (payData != null) {
                payData.type = null;
                payData.payType = null;
            }
            switch (v.getId()) {
                case R.id.id_rl_ali_pay:
                    // The network channels show the activity's inherited dialog as non-cancelable;
                    // fromNet dismisses it on both response and error.
                    dialog.setCancelable(false);
                    dialog.show();
                    alipay();
                    break;
                case R.id.id_rl_weixin_pay:
                    dialog.setCancelable(false);
                    dialog.show();
                    weiXinPay();
                    break;
                case R.id.id_rl_underLine:
                    UnderLinepay();
                    break;
                case R.id.id_rl_credit:
                    dialog.setCancelable(false);
                    dialog.show();
                    creditPay();
                    break;

            }
        }

    }

    /**
     * 网络请求
     */
    private void fromNet(String url, String json) {
        payBiz.createOrder(url, json, new DialogNetListener<PayResData.Data>(this, "请稍等...") {
            @Override
            public void onResponse(RHead head, final PayResData.Data payResData) {
                // The dialog is dismissed first, so it closes even if handling the response below
                // throws.
                PayAcitvity.this.dialog.dismiss();
                try {
                    String payInfo = payResData.paymentInfo;

                    //跳转三方支付
                    if (!StringUtils.isEmpty(payInfo)) {

                        if ("1".equals(PayAcitvity.this.type)) {// 支付宝支付
                            payPresenter.alipay(payInfo);

                            //统计
                            StringUtils.trackerSend("点击支付宝支付");

                        } else if ("2".equals(PayAcitvity.this.type)) {//微信支付
                            payPresenter.wxPay(payInfo);

                            //统计
                            StringUtils.trackerSend("点击微信支付");
                        }

                    } else if (!StringUtils.isEmpty(payResData.paymentUrl)) {//白条支付
                        // 未开通白条，先提示注册授信
                        if (payResData.isApplyLjlpayAccount == 0) {
                            final QuickDialog dialog = DialogUtil.build(PayAcitvity.this)
                                    .setContentView(R.layout.dialog_twohead)
                                    .setContentViewBgColor(Color.parseColor("#00000000"))
                                    .setText(R.id.dialog_title, "白条注册授信")//
                                    .setText(R.id.dialog_desc, "为了控制白条整体的逾期率，注册申请授信的用户，"
                                            + "需要在电商平台有近三个月连续的交易记录，是注册授信的基本要求，谢谢！")
                                    .show();

                            dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    OPUtil.openWeb(PayAcitvity.this, payResData.paymentUrl, "");
                                    //统计
                                    StringUtils.trackerSend("点击白条支付");
                                    dialog.dismiss();
                                }
                            });

                        } else {//已经开通
                            OPUtil.openWeb(PayAcitvity.this, payResData.paymentUrl, "");
                            //统计
                            StringUtils.trackerSend("点击白条支付");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(RHead head, String msg) {
                // super presumably handles the error display for DialogNetListener; the activity
                // dialog still has to be dismissed here.
                super.onError(head, msg);
                PayAcitvity.this.dialog.dismiss();
            }

        });
    }

    private void toOrderPaySuccess() {
        //有支付动作，通知刷新订单页面
        EventBus.getDefault().post(new GoodsOrderBean());

        // Every open PayAcitvity and CommitOrdersActivity is finished, including this one, so
        // going back from the success page skips the checkout flow.
        List<Activity> openActivitys = UIUtils.getOpenActivitys();
        for (Activity act : openActivitys) {
            if ((act instanceof PayAcitvity || act instanceof CommitOrdersActivity)) {
                act.finish();
            }
        }

        startActivity(new Intent(PayAcitvity.this, PaySuccessAct.class));
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Intent is replaced so that later getIntent calls see the new one. The presenter then
        // handles the redirect; payPresenter is null if initDatas threw before creating it.
        setIntent(intent);
        if (payPresenter != null) {
            payPresenter.handleIntent(intent);
        }
    }


}
