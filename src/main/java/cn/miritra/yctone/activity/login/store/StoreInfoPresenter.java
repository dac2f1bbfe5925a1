/*
 * Static request helpers for the store-information screens, each posting to the server through
 * OkHttpPresenter bound to the calling activity and handing the parsed reply to the caller's typed
 * callback. Every method except areaList builds its URL from Keys.getBaseUrl() plus a fixed path.
 * The body is either JsonMapUtils.getBaseRequestData() alone or a map that
 * JsonMapUtils.getBaseMapData builds from a parameter object. The methods keep no state and can be
 * called in any order.
 */
package cn.miritra.yctone.activity.login.store;

import android.app.Activity;

import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.Cityinfo;
import cn.miritra.yctone.bean.ServerInfoDataParameter;
import cn.miritra.yctone.bean.UserDataBean;
import cn.miritra.yctone.bean.join.JoinData;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

import java.util.List;

public class StoreInfoPresenter {
    /**
     * 查询商家详情
     */
    public static void businessDetail(Activity activity,StringCallback<UserDataBean> callback) {
        String url = Keys.getBaseUrl() +"/mapi/user/business/businessDetail.json";
        // No extra fields are needed here, so only the base request data is sent.
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseRequestData(), callback);
    }

    /**
     * 入驻商家信息
     */
    public static void storeInfo(Activity activity,StringCallback<JoinData> callback) {
        String url = Keys.getBaseUrl() +"/mapi/user/business/store/info.json";
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseRequestData(), callback);
    }

    /**
     * 修改商家基础信息
     */
    public static void updateUserBaseBusinessInfo(Activity activity,ServerInfoDataParameter parameter,StringCallback<ResponseInfo> callback) {
        String url = Keys.getBaseUrl() +"/mapi/user/business/info/base/update.json";
        // The caller fills ServerInfoDataParameter, and getBaseMapData turns it into the request
        // body.
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseMapData(parameter), callback);
    }

    /**
     * 修改认证商家信息
     */
    public static void updateCertifyBusinessInfo(Activity activity,ServerInfoDataParameter parameter,StringCallback<Object> callback) {
        String url = Keys.getBaseUrl() +"/mapi/user/business/info/certify/update.json";
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseMapData(parameter), callback);
    }

    /**
     * 删除商家信息中图片信息
     */
    public static void deleteBusinessImage(Activity activity,String businessImageId,StringCallback<Object> callback) {
        // The image id goes into the path as given, so id "12" posts to
        // ".../businessImageId_12.json" with only the base data in the body.
        String url = Keys.getBaseUrl() +"/mapi/businessImage/delete/businessImageId_"+businessImageId+".json";
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseRequestData(), callback);
    }

    /**
     * 设置为封面图片
     */
    public static void setCoverDefault(Activity activity,String businessImageId,StringCallback<Object> callback) {
        String url = Keys.getBaseUrl() +"/mapi/businessImage/setCoverDefault.json";
        // Unlike deleteBusinessImage, this call sends the image id in the body through a
        // BaseDataParameter rather than in the path.
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.businessImageId = businessImageId;
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseMapData(parameter), callback);
    }

    /**
     * 地址列表
     */
    public static void areaList(Activity activity,String url,String areaCode,StringCallback<List<Cityinfo>> callback) {
        // The caller supplies the full URL instead of a base-URL path, and the area code is
        // wrapped in AreaKey to build the body.
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseMapData(new AreaKey(areaCode)), callback);
    }
}
