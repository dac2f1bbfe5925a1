/*
 * Host-side HTTP calls for running live shows. Each static method builds a URL under
 * Keys.getSupplierBaseUrl() and passes it, with the callback, to OkHttpPresenter bound to the
 * Activity. Reads (host user, show detail, plan, playback detail, record) use GET. Show state and
 * goods changes use PUT with the ids in the path. Creating a show POSTs an RqLiveShowsBean and
 * gets back an RsLiveShowsDetailBean.
 */
package com.player.presenter;

import android.app.Activity;

import com.miritra.base.app.bean.RqPageBean;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.http.OkHttpPresenter;
import com.player.bean.RqLiveShowsBean;
import com.player.bean.RsLiveAuthorUserBean;
import com.player.bean.RsLiveShowsDetailBean;
import com.player.bean.RsLiveShowsPlanBean;
import com.player.bean.RsLiveShowsRecordBean;
import com.player.bean.RsRecordPlayerBean;
import com.utils.Keys;

public class PushPresenter {

    /**
     * Takes no parameters beyond the Activity; the reply is parsed to RsLiveAuthorUserBean.
     */
    public static void pushLiveAuthorUser(Activity activity, BeanCallback<RsLiveAuthorUserBean> callback) {
        String url = Keys.getSupplierBaseUrl() + "/live/live-author-user";
        OkHttpPresenter.with(activity).get(url, callback);
    }

    /**
     * Same chat PUT as on the viewer side but under the supplier base URL, with the show id as the
     * last segment.
     */
    public static void pushLiveChat(Activity activity, int showIds, final BeanCallback<Object> callback) {
        String url = Keys.getSupplierBaseUrl() + "/live/chat/"+showIds;
        OkHttpPresenter.with(activity).put(url, callback);
    }

    /**
     * Paired with pushLiveOpen; both PUT to a path ending in show-id/{showId}, differing only in
     * close or open.
     */
    public static void pushLiveClose(Activity activity, int showId, final BeanCallback<Object> callback) {//停止直播上传关闭直播接口
        String url = Keys.getSupplierBaseUrl() + "/live/close/show-id/"+showId;
        OkHttpPresenter.with(activity).put(url, callback);
    }

    public static void pushLiveOpen(Activity activity, int showId, final BeanCallback<Object> callback) {//开始直播上传开启直播接口
        String url = Keys.getSupplierBaseUrl() + "/live/open/show-id/"+showId;
        OkHttpPresenter.with(activity).put(url, callback);
    }

    /**
     * Both ids are path segments, so show 7 and goods "g1" give
     * /live/live-show-goods/add/show-id/7/goods-id/g1.
     */
    public static void pushLiveShowGoodsAdd(Activity activity, int showIds, String goodId, final BeanCallback<Object> callback) {
        String url = Keys.getSupplierBaseUrl() + "/live/live-show-goods/add/show-id/"+showIds+"/goods-id/"+goodId;
        OkHttpPresenter.with(activity).put(url, callback);
    }
    /**
     * Same path layout as the add call, with delete as the action.
     */
    public static void pushLiveShowGoodsDelete(Activity activity, int showIds, String goodId, final BeanCallback<Object> callback) {
        String url = Keys.getSupplierBaseUrl() + "/live/live-show-goods/delete/show-id/"+showIds+"/goods-id/"+goodId;
        OkHttpPresenter.with(activity).put(url, callback);
    }

    /**
     * Same path layout again, with front as the action.
     */
    public static void pushLiveShowGoodsFront(Activity activity, int showIds, String goodId, final BeanCallback<Object> callback) {
        String url = Keys.getSupplierBaseUrl() + "/live/live-show-goods/front/show-id/"+showIds+"/goods-id/"+goodId;
        OkHttpPresenter.with(activity).put(url, callback);
    }

    /**
     * Passes the request bean with a POST; the reply is parsed to RsLiveShowsDetailBean.
     */
    public static void pushLiveShows(Activity activity, RqLiveShowsBean rqLiveShowsBean, final BeanCallback<RsLiveShowsDetailBean> callback) {
        String url = Keys.getSupplierBaseUrl() + "/live/live-shows";
        OkHttpPresenter.with(activity).post(url, rqLiveShowsBean,callback);
    }

    /**
     * Same showId GET parameter as the viewer detail call, but under the supplier base URL.
     */
    public static void pushLiveShowsDetail(Activity activity, int showId, final BeanCallback<RsLiveShowsDetailBean> callback) {
        String url = Keys.getSupplierBaseUrl() + "/live/live-shows/detail";
        OkHttpPresenter.with(activity).get(url, "showId",""+showId, callback);
    }

    /**
     * The paging request goes with the GET; the reply holds the planned show items.
     */
    public static void pushLiveShowsPlan(Activity activity, RqPageBean rqPageBean, final BeanCallback<RsLiveShowsPlanBean> callback) {
        String url = Keys.getSupplierBaseUrl() + "/live/live-shows/plan";
        OkHttpPresenter.with(activity).get( url, rqPageBean, callback);
    }

    /**
     * The reply is an RsRecordPlayerBean: one playback address plus the show's counts and order
     * amount.
     */
    public static void pushLiveShowsPlaybackDetail(Activity activity, int showId, final BeanCallback<RsRecordPlayerBean> callback) {
        String url = Keys.getSupplierBaseUrl() + "/live/live-shows/playback/detail";
        OkHttpPresenter.with(activity).get(url, "showId",""+showId, callback);
    }

    /**
     * The paging request goes with the GET; the reply is a page of past shows as
     * RsLiveShowsRecordBean items.
     */
    public static void pushLiveShowsRecord(Activity activity, RqPageBean rqPageBean, BeanCallback<RsLiveShowsRecordBean> callback) {
        String url = Keys.getSupplierBaseUrl() + "/live/live-shows/record";
        OkHttpPresenter.with(activity).get(url,rqPageBean, callback);

    }


}
