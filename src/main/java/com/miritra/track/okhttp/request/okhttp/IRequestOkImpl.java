/*
 * Builds OkHttp requests for get, post, put and multipart upload on one shared client and runs
 * each asynchronously. Every request carries the caller's tag and is handed to an OkCallback. That
 * constructor runs before enqueue, so the call is registered for cancellation and any cached JSON
 * is delivered first. get puts params in the query string, post and put send them as a JSON body,
 * and upload sends them as a multipart form.
 */
package com.miritra.track.okhttp.request.okhttp;

import com.miritra.track.okhttp.callback.ICallback;
import com.miritra.track.okhttp.request.IRequest;
import com.miritra.track.okhttp.utils.GsonUtl;
import com.miritra.track.okhttp.utils.OkHttpClientUtil;
import com.miritra.track.okhttp.utils.ParamsUtil;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * @Description okhttp 请求
 */
public class IRequestOkImpl implements IRequest {

    /**
     * Taken once when the class loads, so every request shares the client's timeouts, connection
     * pool and TLS socket factory.
     */
    private static OkHttpClient mOkHttpClient = OkHttpClientUtil.getOkHttpClient();
    // 指定为json类型
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("application/json;charset=utf-8");

    @Override
    public void get(Object tag, String url, Map<String, Object> params, ICallback callback, boolean isCache) {
        if (params != null) {
            // Null params leave the URL unchanged; the resulting URL is also the cache key
            // OkCallback uses, so each distinct query string is cached separately.
            url = ParamsUtil.appendParams(url, params);
        }
        Request request = new Request.Builder()
                .get()
                .url(url)
                .tag(tag)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new OkCallback(tag, call, url, isCache, callback));
    }

    @Override
    public void post(Object tag, String url, Map<String, Object> params, ICallback callback, boolean isCache) {
        // params are serialized with the Gson instance from GsonUtl and sent with the
        // application/json content type.
        String json = GsonUtl.getGson().toJson(params);
        RequestBody body = RequestBody.create(MEDIA_TYPE_PLAIN, json);
        Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new OkCallback(tag, call, url, isCache, callback));
    }

    @Override
    public void upload(Object tag, String url, Map<String, Object> params, ICallback callback) {
        RequestBody requestBody = ParamsUtil.appendBody(params);
        // The multipart body is wrapped in ExMultipartBody, and that wrapper receives the callback
        // before the request is built.
        ExMultipartBody body = new ExMultipartBody(requestBody);
        body.setCallback(callback);
        Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // isCache is false here, so no stored JSON is delivered up front, but
        // OkCallback.onResponse still stores the reply under this URL.
        call.enqueue(new OkCallback(tag, call, url, false, callback));
    }

    @Override
    public void put(Object tag, String url, Map<String, Object> params, ICallback callback, boolean isCache) {
        String json = GsonUtl.getGson().toJson(params);
        RequestBody body = RequestBody.create(MEDIA_TYPE_PLAIN, json);
        Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .put(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new OkCallback(tag, call, url, isCache, callback));
    }

    @Override
    public void download(Object tag, String fileAddressUrl, String path, String fileName, ICallback callback) {

    }
}
