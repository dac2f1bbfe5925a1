/*
 * Static request helpers for the order management screen: each builds a URL from
 * Keys.getBaseUrl(), packs its parameters through JsonMapUtils and posts with OkHttpPresenter
 * bound to the activity, handing the typed response to the caller's callback. They keep no state,
 * so they can be called in any order.
 */
package cn.miritra.yctone.activity.main.order;

import android.app.Activity;

import cn.miritra.yctone.activity.main.bean.UserPoint;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.BespeakItem;
import cn.miritra.yctone.bean.BusinessData;
import cn.miritra.yctone.bean.More;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

public class OrderManagerPresenter {
    public static void orderByBusiness(Activity activity, StringCallback<BusinessData> callback) {
        String url = Keys.getBaseUrl() + "/mapi/sorder/statBybusiness.json";
        More bean = new More();
        // The statistics request sends filterType "10" on every call.
        bean.filterType = "10";
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseMapData(bean), callback);
    }

    public static void businessIntegral(Activity activity, StringCallback<UserPoint> callback) {
        // When logged out it returns without a request, so the callback is never invoked and
        // callers must not wait on it.
        if (!StringUtils.isLogin()) {
            return;
        }
        String url = Keys.getBaseUrl() + "/mapi/user/business/config/integral/get.json";
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseRequestData(), callback);
    }


    /**
     * Sends the coupon code alone in a BaseDataParameter; no empty-code check is made here.
     */
    public static void orderValidateOnStore(Activity activity, String couponCode, StringCallback<BespeakItem> callback) {
        String url = Keys.getBaseUrl() + "/mapi/sorder/validate/onStore.json";
        BaseDataParameter bean = new BaseDataParameter();
        bean.couponCode = couponCode;

        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseMapData(bean), callback);
    }


    /**
     * Same pattern as coupon validation, but keyed by the order id.
     */
    public static void orderCompleteOnStore(Activity activity, String sorderId, StringCallback<BespeakItem> callback) {
        String url = Keys.getBaseUrl() + "/mapi/sorder/complete/onStore.json";
        BaseDataParameter bean = new BaseDataParameter();
        bean.sorderId = sorderId;

        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseMapData(bean), callback);
    }
}
