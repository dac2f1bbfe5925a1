/*
 * BeanCallback that drives a LoadingAndRetryManager. It can show a loading view before the
 * request, switches to content when a reply arrives and shows the failure view on error.
 */
package com.miritra.base.app.request;

import android.text.TextUtils;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.http.core.RequestParams;
import com.miritra.base.views.loading.LoadingAndRetryManager;
import com.utils.BaseUIUtils;
import com.utils.TSUtil;

/**
 * Description：带刷新/加载更多的回调
 */

public abstract class PagerCallback<T> extends BeanCallback<T> {

    private LoadingAndRetryManager mLoadingLayout;
    private boolean isShowLoading;

    public PagerCallback(LoadingAndRetryManager loadingLayout) {
        mLoadingLayout = loadingLayout;
        isShowLoading = false;
    }

    /**
     * Passing isShowLoading as false, which the one-argument constructor also does, skips the
     * loading view in onBefore.
     */
    public PagerCallback(LoadingAndRetryManager loadingLayout, boolean isShowLoading) {
        mLoadingLayout = loadingLayout;
        this.isShowLoading = isShowLoading;
    }

    @Override
    public void onBefore() {
        if (mLoadingLayout != null && isShowLoading) {
            mLoadingLayout.showLoading();
        }
    }

    @Override
    public void onError(BaseResponseHead head, Throwable ex) {
        if (mLoadingLayout != null) {
            mLoadingLayout.setNetOrDataFiald(BaseUIUtils.getContext());
        }
        if (head != null && !TextUtils.isEmpty(head.bmessage)) {
            TSUtil.show(head.bmessage);
        }
    }

    @Override
    public void onSucceed(RequestParams params, String json, boolean code, int returnCode) {
        // Content is shown before parsing, while the head's result is still unknown. A failing
        // head then switches to the failure layout through onError.
        if (mLoadingLayout != null) {
            mLoadingLayout.showContent();
        }
        super.onSucceed(params, json, code, returnCode);
    }

}
