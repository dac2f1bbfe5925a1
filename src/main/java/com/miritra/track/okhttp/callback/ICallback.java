/*
 * Callback set that a request reports to; in the OkHttp path, onAfter follows each
 * onSucceed(String) or onError call.
 */
package com.miritra.track.okhttp.callback;

import java.io.File;
import java.util.Map;

/**
 * okhttp 请求回调接口
 */
public interface ICallback {

    void onSucceed(String response);

    void onSucceed(File file);

    void onError(Throwable e);

    void onBefore(Map<String, Object> map);

    void onAfter();

    void onProgress(float progressbar, float total, float current);
}
