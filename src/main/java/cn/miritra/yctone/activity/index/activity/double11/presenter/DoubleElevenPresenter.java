/*
 * Static request helpers for the activity screens. Each builds a URL and hands the parameters and
 * a typed callback to OkHttpPresenter. The first four send form requests, while getBargainPrice
 * posts a base request map built from a payment id. The list and lottery-count helpers and
 * getBargainPrice pass an Activity to with(); the two packet calls use the no-argument form.
 */
package cn.miritra.yctone.activity.index.activity.double11.presenter;

import android.app.Activity;

import cn.miritra.yctone.activity.index.activity.double11.bean.DoubleElevenBean;
import cn.miritra.yctone.activity.index.activity.double11.bean.RqReceivePacketBean;
import cn.miritra.yctone.activity.index.activity.double11.bean.RqUserHasPopupPktBean;
import cn.miritra.yctone.activity.index.activity.double11.bean.RsBargainPriceBean;
import cn.miritra.yctone.activity.pay.bean.PatSuccessBean;
import cn.miritra.yctone.bean.BaseDataParameter;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

import java.util.Map;

public class DoubleElevenPresenter  {
    /**
     * 活动列表
     */
    public static void phpLotteryActivityList(Activity mActivity, Map<String, Object> parameters, StringCallback<DoubleElevenBean> callBack) {
        // The full address comes from Keys, so this helper only forwards the caller's parameters.
        String url = Keys.getLotteryActivityList();
        OkHttpPresenter.with(mActivity)
                .form(url, parameters, callBack);
    }

    /**
     * 用户抽奖次数
     */
    public static void phpUserLotteryNum(Activity mActivity, Map<String, Object> parameters, StringCallback<PatSuccessBean> callBack) {
        String url = Keys.getUserLotteryNum();
        OkHttpPresenter.with(mActivity)
                .form(url, parameters, callBack);
    }

    /**
     * 用户是否有弹窗红包
     */
    public static void phpUserHasPopupPkt(Map<String, Object> parameters, StringCallback<RqUserHasPopupPktBean> callBack) {
        // Unlike the first two helpers, only the host comes from Keys and the packet path is
        // appended here.
        String host = Keys.getPhpUrl();
        String url = host + "/packet/userHasPopupPkt";
        OkHttpPresenter.with()
                .form(url, parameters, callBack);
    }

    /**
     * 用户领取红包
     */
    public static void phpReceivePacket(Map<String, Object> parameters, StringCallback<RqReceivePacketBean> callBack) {
        String host = Keys.getPhpUrl();
        String url = host + "/packet/receivePacket";
        OkHttpPresenter.with()
                .form(url, parameters, callBack);
    }

    /**
     * 查询支付状态，获取砍价，优惠金额
     */
    public static void getBargainPrice(Activity mActivity, String paymentId, StringCallback<RsBargainPriceBean> callBack) {
        // Base host from Keys followed by the fixed payment status path.
        String url = Keys.getBaseUrl() + "/mpay/payment/business/query/payment/status.json";
        BaseDataParameter mBaseDataParameter = new BaseDataParameter();
        // Appending an empty string stores a null paymentId as the text "null".
        mBaseDataParameter.paymentId = paymentId + "";
        // The parameter object is converted by JsonMapUtils into the map that is posted.
        Map<String, Object> map = JsonMapUtils.getBaseMapData(mBaseDataParameter);
        OkHttpPresenter.with(mActivity)
                .post(url, map, callBack);
    }
}
