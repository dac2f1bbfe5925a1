/*
 * Request callback that adds the user header before sending and parses the reply into a
 * BaseRspBean of T or a bare T. It turns the result into a BaseResponseHead plus data, then calls
 * onSucceed or onError on the main thread through HandlerUtils, with onAfter after either. The
 * fields mData and mHead carry state from the network-side onSucceed to the posted runnable.
 * DialogCallback and PagerCallback change the onBefore, onAfter and onError hooks.
 */
package com.miritra.base.app.request;

import android.text.TextUtils;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.BaseRspBean;
import com.miritra.base.app.bean.HeadUtils;
import com.miritra.base.http.core.RequestParams;
import com.miritra.base.http.core.RequestType;
import com.miritra.base.http.impl.StringCallback;
import com.miritra.base.http.util.GsonUtil;
import com.miritra.base.http.util.ParameterTypeUtils;
import com.miritra.base.http.util.ParameterizedTypeImpl;
import com.miritra.base.utils.net.NetworkUtils;
import com.utils.LG;
import com.utils.TSUtil;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Description：自定义请求回调
 */

public abstract class BeanCallback<T> extends StringCallback<T> {

    private T mData;
    private BaseResponseHead mHead;

    @Override
    public void onBefore(Map<String, Object> params, Map<String, String> headers, RequestType type, RequestParams extra) {
        // The header is written on the calling thread before the request goes out, while only the
        // no-argument hook is moved to the main thread.
        HeadUtils.addHead(headers, extra);

        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                onBefore();
            }
        });
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onError(mHead, e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    BeanCallback.this.onAfter();
                }
            }
        });
    }

    @Override
    public void onSucceed(final RequestParams params, String json, boolean code, int returnCode) {
        try {
            // T is resolved from this subclass's type argument, so the subclass must declare a
            // concrete type.
            Type parameterType = ParameterTypeUtils.parameterType(this);

            // When code is false, the whole body is read as a BaseResponseHead alone, and mData
            // keeps its previous value.
            if (code) {
                ParameterizedTypeImpl beanType = new ParameterizedTypeImpl(BaseRspBean.class, new Type[]{parameterType});
                BaseRspBean baseRspBean = GsonUtil.getGson().fromJson(json, beanType);
                mData = (T) baseRspBean.data;
                mHead = baseRspBean.head;
                // Older replies have no head and no code, or they report isPhpSucceed with null
                // data. For these, the whole JSON is read again as T and a head with bcode "200"
                // is built. For example, the body {"id":1} has no head and no code, so T is read
                // straight from the body.
                if ((mHead == null && TextUtils.isEmpty(baseRspBean.code)) ||
                        (mData == null && baseRspBean.isPhpSucceed())) {//兼容老接口
                    try {
                        mData = GsonUtil.getGson().fromJson(json, parameterType);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    mHead = new BaseResponseHead();
                    mHead.setBcode("200");
                    mHead.setBmessage(baseRspBean.msg == null ? "请求成功" : baseRspBean.msg);
                } else if (mHead == null) {
                    // The envelope has a code but no head, so a head is built from that code, with
                    // message and msg as the fallback text.
                    mHead = new BaseResponseHead();
                    mHead.setBcode(baseRspBean.code);
                    mHead.setBmessage(baseRspBean.message == null ? baseRspBean.msg : baseRspBean.message);
                }
            } else {

                mHead = GsonUtil.getGson().fromJson(json, BaseResponseHead.class);
            }

            handleData();
        } catch (Exception e) {
            // Any exception, from parsing or from handleData, replaces the head with bcode "6001"
            // and goes to onError.
            mHead = new BaseResponseHead();
            mHead.bcode = "6001";
            mHead.bmessage = "数据解析失败";
            onError(e);
        }
    }


    /**
     * Success is decided only by mHead.isSuccess. Exceptions thrown by the subclass hooks are
     * printed and swallowed, and onAfter always runs last.
     */
    private void handleData() {
        //必须这么做，否则外部多个网络请求，就不在主线程了
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mHead.isSuccess()) {
                        onSucceed(mHead, mData);
                    } else {
                        onError(mHead, new RuntimeException(mHead.bmessage));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    onAfter();
                }
            }
        });
    }


    public void onBefore() {
    }

    /**
     * Default error handler. When offline it shows a fixed network toast; otherwise it shows
     * bmessage first, then message, and nothing if both are empty. ex is never null on the paths
     * in this class.
     */
    public void onError(BaseResponseHead head, Throwable ex) {
        if (!NetworkUtils.isConnected()) {
            TSUtil.show("网络请求失败，请检查");
        } else {
            if (head != null && !TextUtils.isEmpty(head.bmessage)) {
                TSUtil.show(head.bmessage);
            } else if (head != null && !TextUtils.isEmpty(head.message)) {
                TSUtil.show(head.message);
            }
        }
        LG.e(ex.getMessage());
    }

    /**
     * Called on the main thread only when the head reports success; data may still be null.
     */
    public abstract void onSucceed(BaseResponseHead head, T data);
}
