/*
 * A base network listener that shows nothing while a request runs and reports failures only as a
 * toast. onBefore, onAfter and onProgress do nothing. The RHead callbacks convert the head with
 * RHead and forward to the BaseResponseHead forms, so an RHead error also ends in the toast below.
 */
package cn.miritra.yctone.presenter.base;

import android.text.TextUtils;

import cn.miritra.yctone.bean.RHead;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.http.util.OnNetListener;
import com.miritra.base.utils.net.NetworkUtils;
import com.utils.TSUtil;

/**
 * 普通不需要网络请求状态不需要展示任何东西
 *
 */

public abstract class CommNetListener<T> implements OnNetListener<T>, cn.miritra.yctone.presenter.base.OnNetListener<T> {



    @Override
    public void onBefore() {

    }

    @Override
    public void onAfter() {
    }

    @Override
    public void onError(BaseResponseHead head, String error) {
        // When the device is offline, this fixed message replaces any text from the server. When
        // it is online, a null or empty error shows no toast.
        if (!NetworkUtils.isConnected()) {
            error = "网络请求失败，请检查";
        }
        if (!TextUtils.isEmpty(error)) {
            TSUtil.show(error);
        }
    }

    public void onProgress(int progress, long total, long current) {

    }

    /**
     * Older listeners implement the RHead forms: each form passes on to the other, so a listener
     * overrides one of the two onResponse forms.
     */
    @Override
    public void onResponse(BaseResponseHead head, T data) {
        onResponse(RHead.from(head), data);
    }

    @Override
    public void onResponse(RHead head, T data) {
        onResponse(RHead.toResponseHead(head), data);
    }

    @Override
    public void onError(RHead head, String error) {
        onError(RHead.toResponseHead(head), error);
    }
}
