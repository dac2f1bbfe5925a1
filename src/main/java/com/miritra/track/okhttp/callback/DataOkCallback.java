/*
 * Gives every ICallback method except onSucceed(String) an empty body, so a subclass only has to
 * implement the string-success handler and can override just the hooks it needs.
 */
package com.miritra.track.okhttp.callback;

import java.io.File;
import java.util.Map;

/**
 * okhttp 回调
 */
public abstract class DataOkCallback implements ICallback {

    // request 请求之前回调
    @Override
    public void onBefore(Map<String, Object> map) {
    }

    // request 请求之后回调
    @Override
    public void onAfter() {
    }

    // request 请求进度回调
    @Override
    public void onProgress(float progressbar, float total, float current) {

    }

    @Override
    public void onSucceed(File file) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
