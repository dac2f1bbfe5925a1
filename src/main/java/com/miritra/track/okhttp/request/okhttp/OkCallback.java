/*
 * Bridges an OkHttp Callback to an ICallback while keeping the cancellation registry and a per-URL
 * JSON cache up to date. The constructor registers the call with CancelUtils. When isCache is set,
 * it also passes any stored JSON to onSucceed and onAfter on the constructing thread. When the
 * reply arrives the call is unregistered; a reply equal to the stored JSON only triggers onAfter,
 * and anything else goes to onSucceed and is stored.
 */
package com.miritra.track.okhttp.request.okhttp;

import android.text.TextUtils;

import com.miritra.track.okhttp.cache.CacheUtil;
import com.miritra.track.okhttp.callback.ICallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * @Description okhttp 回调
 */
public class OkCallback implements Callback {

    private boolean mIsCache;
    private String mUrl;
    private ICallback mCallback;
    private Object mTag;

    public OkCallback(Object tag, Call call, String url, boolean isCache, ICallback callback) {
        mUrl = url;
        mIsCache = isCache;
        mCallback = callback;
        mTag = tag;
        // 把取消的请求添加到集合里
        CancelUtils.getCancelUtils().put(mTag, call);
        checkCache(mUrl, isCache, mCallback);
    }

    private void checkCache(String url, boolean isCache, ICallback callback) {
        // 是否需要检查缓存
        if (isCache) {
            String json = CacheUtil.getCacheJson(url);
            if (!TextUtils.isEmpty(json) && callback != null) {
                callback.onSucceed(json);
                callback.onAfter();
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // 请求失败把取消的请求从集合中移除
        CancelUtils.getCancelUtils().remove(mTag);
        if (mCallback != null) {
            mCallback.onError(e);
            mCallback.onAfter();
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // 请求成功把取消的请求从集合中移除
        CancelUtils.getCancelUtils().remove(mTag);
        // The whole body is read as one string. With isCache set and "A" stored, a reply "A" gives
        // the caller only onAfter, since checkCache already delivered "A"; a reply "B" is
        // delivered and replaces "A".
        String json = response.body().string();
        // 先判断有没有缓存
        String cacheJson = CacheUtil.getCacheJson(mUrl);
        // 有数据缓存就比较内容，否则，返回数据
        if (mIsCache && !TextUtils.isEmpty(cacheJson)) {
            // 和缓存数据内容一致就不再回调
            if (json.equals(cacheJson)) {
                if (mCallback != null) {
                    mCallback.onAfter();
                }
                return;
            }
        }
        if (mCallback != null) {
            mCallback.onSucceed(json);
            mCallback.onAfter();
        }
        // 缓存最新的数据
        CacheUtil.cacheJson(mUrl, json);
    }
}
