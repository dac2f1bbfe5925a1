package cn.miritra.yctone.presenter.biz;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.utils.TSUtil;

import org.json.JSONObject;

/**
 * 微信支付: builds a PayReq from the server's pay parameters (appid, partnerid, prepayid, noncestr,
 * timestamp, package, sign) and sends it through the WeChat SDK. The result comes back to
 * wxapi.WXPayEntryActivity; extData carries the class name of the screen that waits for it.
 */
public class WxpayBiz {
    private IWXAPI mApi;
    private String mCallbackClassName;

    public WxpayBiz(IWXAPI api) {
        mApi = api;
    }

    private com.tencent.mm.sdk.openapi.IWXAPI mOldApi;

    /**
     * Older screens hand in the old SDK's link. It sends no pay request, so wxPay stops at the
     * WeChat check.
     */
    public WxpayBiz(com.tencent.mm.sdk.openapi.IWXAPI oldApi) {
        mOldApi = oldApi;
    }

    /**
     * The screen that should receive the pay result.
     */
    public void setCallbackClassName(String callbackClassName) {
        mCallbackClassName = callbackClassName;
    }

    public void wxPay(String payInfo) {
        if (mOldApi != null) {
            TSUtil.show(mOldApi.isWXAppInstalled() ? "微信支付启动失败" : "请先安装微信");
            return;
        }
        if (mApi == null || TextUtils.isEmpty(payInfo)) {
            TSUtil.show("支付信息有误");
            return;
        }
        if (!mApi.isWXAppInstalled()) {
            TSUtil.show("请先安装微信");
            return;
        }
        try {
            JSONObject json = new JSONObject(payInfo);
            PayReq req = new PayReq();
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.packageValue = json.optString("package");
            req.sign = json.optString("sign");
            req.extData = mCallbackClassName;
            if (!mApi.sendReq(req)) {
                TSUtil.show("微信支付启动失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            TSUtil.show("支付信息有误");
        }
    }
}
