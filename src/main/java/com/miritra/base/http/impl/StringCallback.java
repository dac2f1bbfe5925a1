package com.miritra.base.http.impl;

import com.miritra.base.http.core.RequestParams;
import com.miritra.base.http.core.RequestType;

import java.util.Map;

/**
 * Receives the reply body as text.
 *
 * @param <T> the type the subclass reads the body as (see BeanCallback)
 */
public abstract class StringCallback<T> extends DefaultCallback {

    /**
     * Called on the calling thread just before the request is sent. params are the request
     * parameters (query or body map), headers may be added to.
     */
    public void onBefore(Map<String, Object> params, Map<String, String> headers, RequestType type, RequestParams extra) {
    }

    /**
     * The reply body. isSuccessful is true for an HTTP 2xx answer, code is the HTTP status.
     */
    public abstract void onSucceed(RequestParams params, String json, boolean isSuccessful, int code);
}
