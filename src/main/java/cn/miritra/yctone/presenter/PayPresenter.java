package cn.miritra.yctone.presenter;

import android.app.Activity;
import android.content.Intent;

import cn.miritra.yctone.presenter.biz.AlipayCommBiz;
import cn.miritra.yctone.presenter.biz.WxpayBiz;
import cn.miritra.yctone.view.Constants;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.utils.TSUtil;

/**
 * Starts an Alipay or WeChat payment for a paying screen and tells it when the payment is done.
 * The WeChat result reaches the screen as a new intent (onNewIntent -> handleIntent).
 * onCompleted(paymentType, paymentCode): type "1" Alipay (code = resultStatus), "2" WeChat
 * (code = errCode); it is only called for a successful payment.
 */
public class PayPresenter implements IWXAPIEventHandler {

    public interface OnPayListener {
        void onCompleted(String paymentType, String paymentCode);
    }

    private Activity mActivity;
    private IWXAPI mWxApi;
    private AlipayCommBiz mAlipayBiz;
    private WxpayBiz mWxpayBiz;
    private OnPayListener mOnPayListener;

    public PayPresenter(Activity activity) {
        mActivity = activity;
        mWxApi = WXAPIFactory.createWXAPI(activity, Constants.APP_ID);
        mWxApi.registerApp(Constants.APP_ID);
        mWxpayBiz = new WxpayBiz(mWxApi);
        mWxpayBiz.setCallbackClassName(activity.getClass().getName());
        mAlipayBiz = new AlipayCommBiz(activity);
        mAlipayBiz.setOnAlipayListener(new AlipayCommBiz.OnAlipayListener() {
            @Override
            public void onPaySucceed(String resultStatus) {
                completed("1", resultStatus);
            }
        });
    }

    public void setOnPayListener(OnPayListener listener) {
        mOnPayListener = listener;
    }

    /**
     * 支付宝支付
     */
    public void alipay(String payInfo) {
        mAlipayBiz.alipay(payInfo);
    }

    /**
     * 微信支付
     */
    public void wxPay(String payInfo) {
        mWxpayBiz.wxPay(payInfo);
    }

    /**
     * Reads a WeChat pay response carried by the intent; other intents are ignored.
     */
    public void handleIntent(Intent intent) {
        if (intent == null) return;
        try {
            mWxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp == null || resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) return;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            completed("2", "" + resp.errCode);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            TSUtil.show("支付已取消");
        } else {
            TSUtil.show("支付失败");
        }
    }

    private void completed(String paymentType, String paymentCode) {
        if (mOnPayListener != null && mActivity != null && !mActivity.isFinishing()) {
            mOnPayListener.onCompleted(paymentType, paymentCode);
        }
    }
}
