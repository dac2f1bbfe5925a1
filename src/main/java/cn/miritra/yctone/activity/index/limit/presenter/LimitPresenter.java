/*
 * Sends the flash-sale requests through the inherited mOPresenter. Each request is a POST to
 * Keys.getBaseUrl() plus a path, with a BaseDataParameter turned into a map by JsonMapUtils. The
 * two list calls let ObjectCallback parse the reply straight into LimitBean or LimitRemindBean and
 * pass it to mCallback. The remind and visitor calls ask for the raw String instead. They check it
 * with onAutoSuccess and parse it with GsonUtils themselves, and only then call mCallback.
 */
package cn.miritra.yctone.activity.index.limit.presenter;

import android.app.Activity;

import cn.miritra.yctone.activity.index.join.bean.StoreResultBean;
import cn.miritra.yctone.activity.index.limit.bean.LimitBean;
import cn.miritra.yctone.activity.index.limit.bean.LimitRemindBean;
import cn.miritra.yctone.activity.me.coupon.presenter.PresentersNew;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.main.LimitVisitorBean;
import cn.miritra.yctone.http.ObjectCallback;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.utils.GsonUtils;
import com.utils.Keys;

/**
 * 限时抢购: time buckets with their goods, my reminders, remind-me toggling, visitors. Results go
 * to the callback as LimitBean, LimitRemindBean, StoreResultBean, LimitVisitorBean and (from
 * getMoreAlsoLike of PresentersNew) MoreBean1.
 */
public class LimitPresenter extends PresentersNew {

    public LimitPresenter(Activity activity, IObjectCallback callback) {
        super(activity, callback);
    }

    /**
     * 限时抢购：活动的时间片和所选时间片的商品 (an empty bucketId selects the current bucket)
     */
    public void getHeadBucketList(String gdGroupId, String bucketId) {
        String url = Keys.getBaseUrl() + "/mapi/marketing/flashsale/getHeadBucketList.json";
        BaseDataParameter params = new BaseDataParameter();
        params.gdGroupId = gdGroupId;
        params.bucketId = bucketId;
        mOPresenter.post(url, JsonMapUtils.getBaseMapData(params), LimitBean.class, new ObjectCallback(mCallback));
    }

    /**
     * 我的提醒：按时间片分组的提醒商品
     */
    public void getHeadRemindMeList(String gdGroupId) {
        String url = Keys.getBaseUrl() + "/mapi/marketing/flashsale/getHeadRemindMeList.json";
        BaseDataParameter params = new BaseDataParameter();
        params.gdGroupId = gdGroupId;
        mOPresenter.post(url, JsonMapUtils.getBaseMapData(params), LimitRemindBean.class, new ObjectCallback(mCallback));
    }

    /**
     * 提醒我 / 取消提醒. The two positions come back in the StoreResultBean so the list can update
     * the tapped item; the server's text (data) tells whether the reminder was set or cancelled.
     */
    public void getMarketingFlashsaleRemindMe(String gdGroupId, String bucketId, String goodsId,
                                              final int listPosition0, final int listPosition1) {
        String url = Keys.getBaseUrl() + "/mapi/marketing/flashsale/remindMe.json";
        BaseDataParameter params = new BaseDataParameter();
        params.gdGroupId = gdGroupId;
        params.bucketId = bucketId;
        params.goodsId = goodsId;
        // The wrapped callback is null; results reach mCallback only through the override below.
        mOPresenter.post(url, JsonMapUtils.getBaseMapData(params), String.class, new ObjectCallback(null) {
            @Override
            public void onSuccessCopy(String json, Object o, Class clazz) throws Exception {
                // Only a reply that passes onAutoSuccess and parses to a non-null bean reaches
                // onSuccess; every other outcome here falls through to onError.
                if (onAutoSuccess(json)) {
                    StoreResultBean bean = GsonUtils.json2Bean(json, StoreResultBean.class);
                    if (bean != null) {
                        // The caller's two positions are stored on the parsed bean, so the result
                        // handler can find the tapped row without keeping track of the request.
                        bean.listPositionCT0 = listPosition0;
                        bean.listPositionCT1 = listPosition1;
                        // clazz is the String class requested above, not StoreResultBean; handlers
                        // must test the type of the bean itself.
                        mCallback.onSuccess(json, bean, clazz);
                        return;
                    }
                }
                mCallback.onError(new Exception("remindMe failed"));
            }
        });
    }

    /**
     * 限时访客 (the whole reply is handed on as LimitVisitorBean)
     */
    public void limitTimeUserVisitTemp() {
        String url = Keys.getBaseUrl() + "/mapi/index/limitTimeUserVisitTemp.json";
        mOPresenter.post(url, JsonMapUtils.getBaseMapData(new BaseDataParameter()), String.class, new ObjectCallback(null) {
            @Override
            public void onSuccessCopy(String json, Object o, Class clazz) throws Exception {
                if (onAutoSuccess(json)) {
                    LimitVisitorBean bean = GsonUtils.json2Bean(json, LimitVisitorBean.class);
                    // Unlike remindMe, a reply that fails the check or has no data.visiterStaus is
                    // dropped: mCallback gets neither onSuccess nor onError.
                    if (bean != null && bean.data != null && bean.data.visiterStaus != null) {
                        mCallback.onSuccess(json, bean, clazz);
                    }
                }
            }
        });
    }
}
