/*
 * Issues the coupon HTTP requests: listing the user's coupons, redeeming a code, listing the
 * coupon center and claiming a coupon. Each call fills a BaseDataParameter, posts it to a path
 * under Keys.getBaseUrl() and names the bean class the response is parsed into. List results go
 * straight to the shared mCallback from PresentersNew. Redeem and claim wrap that callback so that
 * a String result is treated as a failure, and claim also records which adapter row started the
 * request.
 */
package cn.miritra.yctone.activity.me.coupon.presenter;

import android.app.Activity;

import cn.miritra.yctone.activity.me.coupon.CouponActivityFragment;
import cn.miritra.yctone.activity.me.coupon.bean.CouponCenterResponseBean;
import cn.miritra.yctone.activity.me.coupon.bean.CouponReceiveResponseBean;
import cn.miritra.yctone.activity.me.coupon.bean.CouponResponseBean;
import cn.miritra.yctone.activity.me.coupon.bean.CouponResultBean;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.http.ObjectCallback;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.core.IObjectCallback;
import com.utils.Keys;

public class CouponPresenters extends PresentersNew {


    public CouponPresenters(Activity activity, IObjectCallback callback) {
        super(activity, callback);
    }

    /**
     * 获取优惠券
     */
    public void wstCouponMy(String page, int useStatus) {
        String url = Keys.getBaseUrl() + "/mapi/wst/coupon/my.json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.page = page;
        parameter.limit = "20";
        // Page size is fixed at 20; the reply reaches mCallback as a CouponResponseBean.
        parameter.useStatus = useStatus + "";
        mOPresenter.post(url, JsonMapUtils.getBaseMapData(parameter), CouponResponseBean.class, new ObjectCallback(mCallback), false);

    }

    /**
     * 兑换优惠券
     */
    public void exchangeCuponRedeemCode(String code, final CouponActivityFragment couponActivityFragment) {
        String url = Keys.getBaseUrl() + "/mapi/redeem/exchangeCuponRedeemCode.json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.redeemCode = code + "";
        // Only the error path is handled here, by dismissing the fragment's dialog; parsed results
        // are forwarded unchanged to mCallback.
        mOPresenter.post(url, JsonMapUtils.getBaseMapData(parameter), CouponResultBean.class, new ObjectCallback(new IObjectCallback() {
            @Override
            public void onError(Exception e) throws Exception {
                if (couponActivityFragment != null)
                    couponActivityFragment.dismissDialog();
            }

            @Override
            public void onSuccess(String requestUrl, Object object, Class clazz) throws Exception {
                // A String payload is treated as a failure and sent to onError with a null
                // exception.
                if (object instanceof String) {
                    onError(null);
                    return;
                }
                mCallback.onSuccess(requestUrl, object, clazz);
            }
        }), false);

    }

    /**
     * 获取领券中心优惠券
     */
    public void wstCouponCenterList(String[] ids) {
        String url = Keys.getBaseUrl() + "/mapi/wst/coupon/center/list.json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.subjectIds = ids;
        mOPresenter.post(url, JsonMapUtils.getBaseMapData(parameter), CouponCenterResponseBean.class, new ObjectCallback(mCallback), false);
    }

    /**
     * 领取优惠券
     */
    public void wstCouponReceive(final int adapterPosition, String couponSubjectId) {
        String url = Keys.getBaseUrl() + "/mapi/wst/coupon/receive.json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.couponSubjectId = couponSubjectId + "";
        mOPresenter.post(url, JsonMapUtils.getBaseMapData(parameter), CouponReceiveResponseBean.class, new ObjectCallback(new IObjectCallback() {
            @Override
            public void onError(Exception e) throws Exception {
                // Passes the exception through; it is null when the failure came from a String
                // payload, so mCallback must accept null.
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String requestUrl, Object object, Class clazz) throws Exception {
                if (object instanceof String) {
                    onError(null);
                    return;
                }
                CouponReceiveResponseBean bean = (CouponReceiveResponseBean) object;
                // Stamps the position captured at call time onto the response so the callback can
                // find the coupon to update; the rows must not move between the click and the
                // reply.
                bean.adapterPositionCT = adapterPosition;
                mCallback.onSuccess(requestUrl, bean, clazz);
            }
        }), false);

    }
}
