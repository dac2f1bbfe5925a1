/*
 * Payment screen for an order, opened for result with an RqAppPayData, a make type and optionally
 * a committed order. initData removes the committed goods from the cart, moves amount into
 * payAmount and sets up the PayPresenter. initView then shows the price and wires the pay button,
 * and initNet fills the payment options. Each pay method stamps rqData with a type and a channel
 * key and calls paymentBusinessRequest; onSuccess then opens the offline screen, hands paymentInfo
 * to PayPresenter, opens a URL, or completes. Every completion path ends in toOrderPaySuccess,
 * which closes this and the commit screens and opens PaySuccessActivity.
 */
package cn.miritra.yctone.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.commit.CommitOrdersActivity;
import cn.miritra.yctone.activity.goods.commit.bean.RsCommitOrder;
import cn.miritra.yctone.activity.main.presenter.MePresenter;
import cn.miritra.yctone.activity.main.shop.bean.RqGroupBean;
import cn.miritra.yctone.activity.main.shop.presenter.CarPresenter;
import cn.miritra.yctone.activity.pay.bean.RsPayOrderType;
import cn.miritra.yctone.activity.pay.utils.PayTypeView;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.analytics.step.GAOrderListManager;
import cn.miritra.yctone.analytics.step.GoodsStepPayStep;
import cn.miritra.yctone.bean.GoodsOrderBean;
import cn.miritra.yctone.bean.RqAppPayData;
import cn.miritra.yctone.bean.RsPayData;
import cn.miritra.yctone.bean.ShopcarItemBean;
import cn.miritra.yctone.bean.ZYUnderPayResponse;
import cn.miritra.yctone.presenter.PayPresenter;
import cn.miritra.yctone.presenter.biz.PayBiz;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.app.utils.BaseActivityUtils;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.web.WebUtils;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.LG;
import com.utils.TSUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayActivity extends AppActivity
        implements PayTypeView.CallBack, IObjectCallback {

    /**
     * Intent extra keys shared by startActivity, which writes them, and initData, which reads
     * them.
     */
    private static String STR_PayData = "PayData";
    private static String STR_makeType = "makeType";
    private static String STR_RsCommitOrder = "rsCommitOrder";
    private CarPresenter mPresenter;
    private PayTypeView mPayTypeView;
    private PayBiz mPayBiz;
    private PayPresenter mPayPresenter;
    private RqAppPayData rqData;

    public static void startActivity(Activity activity, RqAppPayData rqData, int makeType) {
        startActivity(activity, rqData, makeType, null);
    }

    /**
     * The screen is opened with request code 200. The committed order is attached only when
     * non-null, and initData skips the cart deletion when it is absent.
     */
    public static void startActivity(Activity activity, RqAppPayData rqData, int makeType, RsCommitOrder sOgrder) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(STR_PayData, rqData);
        intent.putExtra(STR_makeType, makeType);
        if (sOgrder != null) {
            intent.putExtra(STR_RsCommitOrder, sOgrder);
        }
        activity.startActivityForResult(intent, 200);
    }

    /**
     * Code of the last chosen method: "1" Alipay, "2" WeChat, "3" offline, "4" credit. onSuccess
     * reads it to pick the SDK call, and onClick, which clears rqData.type, leaves it untouched.
     */
    private String type;

    @Override
    public Object getContentLayout() {
        return R.layout.act_pay_v1;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("支付订单");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Built outside the try blocks because every pay method uses it. This activity is passed
        // as the second argument.
        mPresenter = new CarPresenter(getAppActivity(), this);
        try {
            // Remove the ordered goods from the shopping cart
            RsCommitOrder sOgrder = (RsCommitOrder) getIntent().getSerializableExtra(STR_RsCommitOrder);
            // Kept in its own try, so a failed cart deletion only logs and does not stop the
            // payment setup below.
            if (null != sOgrder) {
                mPresenter.shoppingCartDelete(false, new RqGroupBean(sOgrder.goodsAttrIds));
            }
        } catch (Exception e) {
            LG.e("删除购物车已经下单的商品失败");
        }
        try {
            mMakeType = getIntent().getIntExtra(STR_makeType, 0);
            EventBus.getDefault().post(new ShopcarItemBean());
            BaseSPUtils.putBoolean(this, Keys.isPay, false);

            // If the PayData extra is missing, rqData stays null, the next line throws, the catch
            // swallows it and mPayPresenter is never set; initView and the pay methods check
            // rqData for null.
            rqData = (RqAppPayData) getIntent().getSerializableExtra(STR_PayData);
            // The amount to pay is shown from payAmount; amount is cleared for the request
            rqData.payAmount = rqData.amount;
            rqData.amount = null;

            mPayPresenter = new PayPresenter(this);
            mPayBiz = new PayBiz();
            // On completion the listener sends analytics, passes the payment code to senMsgCode
            // together with rqData, then runs toOrderPaySuccess.
            mPayPresenter.setOnPayListener(new PayPresenter.OnPayListener() {
                @Override
                public void onCompleted(String paymentType, String paymentCode) {
                    AnalyticsManager.getInstance().sendClick("完成付款");
                    GoodsStepPayStep.getPaySucceed()
                            .stepOrder(GAOrderListManager.getInstance().getGaOrderList(), "支付订单");
                    mPayBiz.senMsgCode(rqData, "" + paymentCode);
                    toOrderPaySuccess();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to 0 when no extra is given. Values 2 and 3 select fixed channel keys in initNet,
     * and the value is passed on to PaySuccessActivity and PayBiz.showMsgPop.
     */
    private int mMakeType = 0;

    @Override
    public void initView(View view) {
        TextView iv_tv_price = (TextView) findViewById(R.id.iv_tv_price);
        // The price is shown only when payAmount is non-empty, and it must parse as a double.
        if (rqData != null && !BaseStringUtils.isEmpty(rqData.payAmount)) {
            iv_tv_price.setText("¥" + BaseStringUtils.addPriceComma(Double.valueOf(rqData.payAmount)));
        }
        mPayTypeView = (PayTypeView) findViewById(R.id.pt_v);
        mPayTypeView.setCallBack(this);
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pay type 0 goes to Alipay and any other value to WeChat. Offline payment is not
                // started here but from onClick.
                if (mPayTypeView.getPayType() == 0) {
                    alipay();
                    AnalyticsManager.getInstance().sendClick("支付宝支付");
                    AnalyticsManager.getInstance().sendClick("点击付款");
                    GoodsStepPayStep.getPayClick()
                            .stepOrder(GAOrderListManager.getInstance().getGaOrderList(), "支付订单");
                } else {
                    weiXinPay();
                    AnalyticsManager.getInstance().sendClick("微信支付");
                    AnalyticsManager.getInstance().sendClick("点击付款");
                    GoodsStepPayStep.getPayClick()
                            .stepOrder(GAOrderListManager.getInstance().getGaOrderList(), "支付订单");
                }
            }
        });
    }

    @Override
    public void initNet() {
        MePresenter.refreshBasicData(getAppActivity());
        // Make types 2 and 3 get fixed channel keys without a server call. Otherwise each returned
        // entry is mapped: type 1 adds Alipay with a fixed key, 2 adds WeChat with the server's
        // key, 3 adds offline, and other types are ignored; for example, entries of types 1 and 3
        // with orderPayStage 2 yield only Alipay.
        if (mMakeType == 2 || mMakeType == 3) {
            mPayTypeView.addZFB("B-4001-1001").addWX("B-4001-2001");
        } else {
            CarPresenter.getPaymentOrderType(this, 1, new PagerCallback<List<RsPayOrderType>>(mLoadingLayout) {
                @Override
                public void onSucceed(BaseResponseHead resPonseHead, List<RsPayOrderType> data) {
                    for (RsPayOrderType rsPayOrderType : data) {
                        if (BaseStringUtils.equals(rsPayOrderType.paymentType, Integer.valueOf(1))) {
                            mPayTypeView.addZFB("B-1001-1001");
                        } else if (BaseStringUtils.equals(rsPayOrderType.paymentType, Integer.valueOf(2))) {
                            mPayTypeView.addWX(rsPayOrderType.paymentChannelKey);
                        } else if (BaseStringUtils.equals(rsPayOrderType.paymentType, Integer.valueOf(3))) {
                            // Offline payment is not offered for pay stage 2
                            if (!BaseStringUtils.equals(rqData.orderPayStage, Integer.valueOf(2))) {
                                mPayTypeView.addLine("B-1001-3001");
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(int paymentType) {
        if (rqData != null) {
            rqData.type = null;
            rqData.payType = null;
        }
        if (paymentType == 2) {
            UnderLinePay();
            AnalyticsManager.getInstance().sendClick("线下支付");
        }
    }

    /**
     * Sets both the local type and rqData.type to "2", takes the channel key from the view and
     * sends the request with first argument 1; alipay and UnderLinePay follow the same pattern.
     */
    private void weiXinPay() {
        if (rqData != null) {
            type = "2";
            rqData.type = "2";
            rqData.paymentChannelKey = mPayTypeView.getWxPaymentChannelKey();
            showDialog(false);
            mPresenter.paymentBusinessRequest(1, rqData);
        }
    }

    private void UnderLinePay() {
        if (rqData != null) {
            type = "3";
            rqData.type = "3";
            rqData.paymentChannelKey = mPayTypeView.getLinePaymentChannelKey();
            showDialog(false);
            mPresenter.paymentBusinessRequest(1, rqData);
        }
    }

    /**
     * Unlike the other pay methods, this one sets payType instead of type, uses a fixed channel
     * key and passes 0 as the first argument.
     */
    private void creditPay() {
        if (rqData != null) {
            type = "4";
            rqData.payType = "4";
            rqData.paymentChannelKey = "B-1001-4001";
            showDialog(false);
            mPresenter.paymentBusinessRequest(0, rqData);
        }
    }

    private void alipay() {
        if (rqData != null) {
            rqData.type = "1";
            type = "1";
            rqData.paymentChannelKey = mPayTypeView.getZfbPaymentChannelKey();
            showDialog(false);
            mPresenter.paymentBusinessRequest(1, rqData);
        }
    }

    @Override
    public void onSuccess(String url, Object result, Class classOfT) throws Exception {
        // The dialog is dismissed before the finishing check, so it closes even when the result is
        // ignored.
        dismissDialog();
        if (isFinishing()) {
            return;
        }

        if (result instanceof ZYUnderPayResponse) {
            ZYUnderPayResponse payResponse = (ZYUnderPayResponse) result;
            UnderPayActivity.startActivity(this, payResponse);
        } else if (result instanceof RsPayData) {

            RsPayData result2 = (RsPayData) result;
            // paymentId is stored before branching so that senMsgCode and the success screen
            // receive it.
            rqData.paymentId = result2.data.paymentId;

            // This exact text means the server has already completed the payment, so no SDK is
            // launched.
            if ("支付完成".equals(result2.data.paymentInfo)) {
                TSUtil.show("支付完成");
                toOrderPaySuccess();
                return;
            }

            // A non-empty paymentInfo goes to the SDK only for type "1" or "2"; any other type
            // does nothing here. paymentUrl is used only when paymentInfo is empty, and
            // isApplyLjlpayAccount 0 shows a popup instead of opening the page.
            if (!BaseStringUtils.isEmpty(result2.data.paymentInfo)) {
                if ("1".equals(type)) {//支付宝
                    mPayPresenter.alipay(result2.data.paymentInfo);
                } else if ("2".equals(type)) {//微信
                    mPayPresenter.wxPay(result2.data.paymentInfo);
                }
            } else if (!BaseStringUtils.isEmpty(result2.data.paymentUrl)) {
                if (result2.data.isApplyLjlpayAccount == 0) {
                    PayBiz.isApplyLjlpayAccountPop(this, result2.data.paymentUrl);
                } else {
                    WebUtils.getInstance().startActivity(this, result2.data.paymentUrl);
                }
            }
        }
    }

    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
    }

    /**
     * Posts GoodsOrderBean, then finishes every PayActivity and CommitOrdersActivity in the
     * activity list, this one included. Because finish does not destroy an activity immediately,
     * this activity can still start the success screen afterwards.
     */
    private void toOrderPaySuccess() {
        EventBus.getDefault().post(new GoodsOrderBean());

        for (Activity act : BaseActivityUtils.getInstance().getActivities()) {
            if (act instanceof PayActivity ||
                    act instanceof CommitOrdersActivity) {
                act.finish();
            }
        }

        PaySuccessActivity.startActivity(this, rqData, mMakeType);
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent before it is handed to the
        // presenter.
        setIntent(intent);
        if (mPayPresenter != null) {
            mPayPresenter.handleIntent(intent);
        }
    }

    @Subscribe
    public void onEventMainThread(EventBean mEventBean) {
        if (mEventBean != null) {
            // Event 1 is treated as a completed payment and event 7 closes the screen; other codes
            // are ignored.
            switch (mEventBean.mEvent) {
                case 1:
                    toOrderPaySuccess();
                    break;
                case 7:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it shows PayBiz's message popup for the current
        // make type.
        PayBiz.showMsgPop(this, mMakeType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared order list that the analytics steps above read.
        GAOrderListManager.getInstance().setGaOrderList(null);
    }
}
