/*
 * Process-wide registry that maps a caller's tag to its in-flight OkHttp Call so the call can be
 * cancelled by tag. OkCallback registers a call when it is constructed and removes it once the
 * call succeeds or fails.
 */
package com.miritra.track.okhttp.request.okhttp;

import androidx.collection.ArrayMap;

import okhttp3.Call;

/**
 * 取消请求的控制类
 */

public class CancelUtils {

    private ArrayMap<Object, Call> mCalls = new ArrayMap<>();


    public static CancelUtils mCancelUtils;

    public static CancelUtils getCancelUtils() {
        if (mCancelUtils == null) {
            synchronized (CancelUtils.class) {
                if (mCancelUtils == null) {
                    mCancelUtils = new CancelUtils();
                }
            }
        }
        return mCancelUtils;
    }

    private CancelUtils() {
    }

    public void put(Object tag, Call call) {
        if (tag == null || call == null) return;
        // A second call under the same tag replaces the first, so cancel(tag) only reaches the
        // latest one.
        mCalls.put(tag, call);
    }

    public void cancel(Object tag) {
        if (tag == null) return;
        Call call = mCalls.get(tag);
        if (call != null) {
            call.cancel();
            mCalls.remove(tag);
        }
    }

    public void remove(Object tag) {
        if (tag == null) return;
        mCalls.remove(tag);
    }

}
