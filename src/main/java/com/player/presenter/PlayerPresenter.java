/*
 * Viewer-side HTTP calls for live shows. Each static method builds a URL under
 * Keys.getBusinessBaseUrl() and hands it, with the callback, to OkHttpPresenter bound to the given
 * Activity. Queries (goods, ads, detail, front goods, recommend lists) use GET, passing either a
 * parameter bean or a single showId pair. Actions on a show (chat, like, share, view, subscribe)
 * use PUT, with the show id as the last path segment. The methods return nothing; results arrive
 * through the callbacks, typed by the expected response bean.
 */
package com.player.presenter;

import android.app.Activity;

import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.app.bean.RqPageBean;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.player.bean.RsAdBean;
import com.player.bean.RsGoodsDataBean;
import com.player.bean.RsLiveShowsDetailBean;
import com.player.bean.RsLiveShowsRecommendBean;
import com.utils.Keys;

import java.util.List;

public class PlayerPresenter {

    /**
     * Passes the filter params with the GET. The reply is parsed to RsGoodsDataBean: one page plus
     * a hasNextPage flag.
     */
    public static void goodsListByFilter(Activity activity, GoodsListParams params, StringCallback<RsGoodsDataBean> stringCallback) {
        String url = Keys.getBusinessBaseUrl() + "/goods";
        OkHttpPresenter.with(activity).get(url,params, stringCallback);
    }//商品列表

    /**
     * The show id is appended to the path, so showIds 12 targets /live/chat/12. Only the URL and
     * callback are passed.
     */
    public static void LiveChat(Activity context, int showIds, final BeanCallback<Object> callback) {
        String url = Keys.getBusinessBaseUrl() + "/live/chat/"+showIds;
        OkHttpPresenter.with(context).put(url, callback);
    }
    public static void LiveLike(Activity context, int showIds, final BeanCallback<Object> callback) {
        String url = Keys.getBusinessBaseUrl() + "/live/like/"+showIds;
        OkHttpPresenter.with(context).put(url, callback);
    }
    /**
     * showType selects the ad group in the path; the callback receives a list of RsAdBean.
     */
    public static void LiveLiveShowsAdsType(Activity context, int showType, final BeanCallback<List<RsAdBean>> callback) {//直播间广告位
        String url = Keys.getBusinessBaseUrl() + "/live/live-shows/ads/ads-type/"+showType;
        OkHttpPresenter.with(context).get(url, callback);
    }
    /**
     * showId goes as the single parameter named "showId", converted to a string.
     */
    public static void LiveShowsDetail(Activity context, int showId, final BeanCallback<RsLiveShowsDetailBean> callback) {
        String url = Keys.getBusinessBaseUrl() + "/live/live-shows/detail";
        OkHttpPresenter.with(context).get(url,"showId",""+showId, callback);
    }
    /**
     * Same showId parameter as the detail call; the callback takes the raw reply as a String.
     */
    public static void LiveShowsFrontGoods(Activity context, int showId, final BeanCallback<String> callback) {
        String url = Keys.getBusinessBaseUrl() + "/live/live-shows/front-goods";
        OkHttpPresenter.with(context).get(url,"showId",""+showId, callback);
    }
    /**
     * type 0 requests the recommended list; any other value requests the subscribed list. Both
     * share the paging request and response types.
     */
    public static void LiveShowsRecommendOrSubscribe(Activity context, int type, RqPageBean rqPageBean, final BeanCallback<RsLiveShowsRecommendBean> callback) {
        String url =  type==0?Keys.getBusinessBaseUrl() + "/live/live-shows/recommend"
                : Keys.getBusinessBaseUrl() + "/live/live-shows/subscribe";
        OkHttpPresenter.with(context).get(url,rqPageBean, callback);
    }
    public static void LiveShare(Activity context, int showId, final BeanCallback<Object> callback) {
        String url = Keys.getBusinessBaseUrl() + "/live/share/"+showId;
        OkHttpPresenter.with(context).put(url, callback);
    }
    /**
     * true PUTs to /live/subscribe/{id} and false to /live/un-subscribe/{id}.
     */
    public static void LiveUnOrSubscribe(Activity context, boolean isSubscribe, int showId, final BeanCallback<Object> callback) {
        String url = isSubscribe? Keys.getBusinessBaseUrl() + "/live/subscribe/"+showId:
                Keys.getBusinessBaseUrl() + "/live/un-subscribe/"+showId;
        OkHttpPresenter.with(context).put(url, callback);
    }
    public static void LiveView(Activity context, int showId, final BeanCallback<Object> callback) {
        String url = Keys.getBusinessBaseUrl() + "/live/view/"+showId;
        OkHttpPresenter.with(context).put(url, callback);
    }


}
