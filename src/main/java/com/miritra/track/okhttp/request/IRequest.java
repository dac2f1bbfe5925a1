/*
 * HTTP operations a request backend offers. tag identifies the call for later cancellation, params
 * feed the query string or body, and isCache asks for stored JSON to be delivered ahead of the
 * network reply.
 */
package com.miritra.track.okhttp.request;

import com.miritra.track.okhttp.callback.ICallback;

import java.util.Map;

/**
 * @Description okhttp 请求的接口
 */
public interface IRequest {

    void get(Object tag, String url, Map<String, Object> params, ICallback callback, boolean isCache);

    void post(Object tag, String url, Map<String, Object> params, ICallback callback, boolean isCache);

    void put(Object tag, String url, Map<String, Object> params, ICallback callback, boolean isCache);

    void upload(Object tag, String url, Map<String, Object> params, ICallback callback);

    void download(Object tag, String url, String fileAddressUrl, String path, ICallback callback);
}
