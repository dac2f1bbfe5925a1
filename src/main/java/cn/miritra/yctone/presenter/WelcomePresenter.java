/*
 * Loads the start-up advertisement list by posting the base request envelope to the ads endpoint,
 * bound to the given activity, with the response parsed as ActivityData.
 */
package cn.miritra.yctone.presenter;

import android.app.Activity;

import cn.miritra.yctone.bean.ActivityData;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

import java.util.Map;

public class WelcomePresenter {

    public static  void adsListForGroupId(Activity mActivity, StringCallback<ActivityData> callback){
        String urlValue = Keys.getBaseUrl() + "/mapi/advertisement/start/adsListForGroupId.json";
        // Only the base request data is sent; no group id is added here.
        Map<String, Object> mapData = JsonMapUtils.getBaseRequestData();
        OkHttpPresenter.with(mActivity).post(urlValue, mapData, callback);
    }
}
