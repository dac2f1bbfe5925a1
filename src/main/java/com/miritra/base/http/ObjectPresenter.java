/*
 * Sends POST requests through OkHttpPresenter and passes each reply to an IObjectCallback together
 * with the class the caller wants it read as. A private StringCallback adapter adds the request
 * head before sending. It turns an unsuccessful HTTP status into an IOException. It wraps any
 * failure as an Exception, and catches and prints exceptions thrown by the caller's callback.
 */
package com.miritra.base.http;

import com.miritra.base.app.bean.HeadUtils;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.http.core.RequestParams;
import com.miritra.base.http.core.RequestType;
import com.miritra.base.http.impl.StringCallback;

import java.io.IOException;
import java.util.Map;

/**
 * POSTs through OkHttpPresenter and hands the raw reply to an IObjectCallback together with the
 * bean class the caller wants it read as (ObjectCallback does the reading). The request head is
 * added here, as BeanCallback does for OkHttpPresenter.
 */
public class ObjectPresenter {

    private final OkHttpPresenter mPresenter;

    private ObjectPresenter(OkHttpPresenter presenter) {
        mPresenter = presenter;
    }

    public static ObjectPresenter with(Object context) {
        return new ObjectPresenter(OkHttpPresenter.with(context));
    }

    public void post(String url, Object params, Class clazz, IObjectCallback callback) {
        // Each request gets its own Adapter, holding the class and the callback for that reply.
        mPresenter.post(url, params, new Adapter(clazz, callback));
    }

    /**
     * @param isCache see OkHttpPresenter.get(String, Object, StringCallback, boolean)
     */
    public void post(String url, Object params, Class clazz, IObjectCallback callback, boolean isCache) {
        mPresenter.post(url, params, new Adapter(clazz, callback), isCache);
    }

    private static class Adapter extends StringCallback<Object> {
        private final Class mClazz;
        private final IObjectCallback mCallback;

        Adapter(Class clazz, IObjectCallback callback) {
            mClazz = clazz;
            mCallback = callback;
        }

        @Override
        public void onBefore(Map<String, Object> params, Map<String, String> headers, RequestType type, RequestParams extra) {
            // Adds the shared request head to the outgoing headers just before the request is
            // sent.
            HeadUtils.addHead(headers, extra);
        }

        @Override
        public void onSucceed(RequestParams params, String json, boolean isSuccessful, int code) {
            // A null callback means the reply is dropped.
            if (mCallback == null) return;
            try {
                if (!isSuccessful) {
                    // A reply with an unsuccessful status, for example 404, reaches the callback
                    // as an IOException with the message "HTTP 404".
                    mCallback.onError(new IOException("HTTP " + code));
                    return;
                }
                // The raw JSON is passed as both arguments, with the class the caller asked for.
                mCallback.onSuccess(json, json, mClazz);
            } catch (Exception e) {
                // An exception thrown by the callback is printed and goes no further.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mCallback == null) return;
            try {
                // Throwables that are not Exceptions, such as Errors, are wrapped so that the
                // callback always receives an Exception.
                mCallback.onError(e instanceof Exception ? (Exception) e : new Exception(e));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
