/*
 * Requests an upload policy for the given code by posting the shared request map to the server's
 * getOssPolicy endpoint, and delivers the parsed OssBean to the callback.
 */
package com.obvivia.utils;

import android.app.Activity;

import com.miritra.base.app.bean.OssBean;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

public class OSSPresenter {


    public static void getOssPolicy(Activity activity, int acCode, StringCallback<OssBean> callback) {
        String url = Keys.getBaseUrl() + "/mapi/ossPostPolicy/getOssPolicy/" + acCode + ".json";
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getRequestMap(), callback);
    }
}
