/*
 * Drives a LoadingAndRetryManager through a request. It can show the loading view in onBefore,
 * switches to content as soon as a response string arrives, and shows the failed view with a toast
 * on error. Its onError fully replaces the base version, so there is no network check and no log.
 */
package cn.miritra.yctone.http;

import android.text.TextUtils;

import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;

import com.miritra.base.views.loading.LoadingAndRetryManager;
import com.http.core.RequestParams;

public abstract class PagerCallback<T> extends BeanCallback<T> {
    public LoadingAndRetryManager mLoadingLayout;
    public boolean isShowLoading;     //先默认关闭样式

    public PagerCallback(LoadingAndRetryManager baseLayout) {
        mLoadingLayout = baseLayout;
        // With this constructor the loading view is never shown; only content or failure views
        // appear.
        isShowLoading = false;
    }

    public PagerCallback(LoadingAndRetryManager baseLayout, boolean isShowLoading) {
        mLoadingLayout = baseLayout;
        this.isShowLoading = isShowLoading;
    }

    @Override
    public void onBefore() {
        if (mLoadingLayout != null && isShowLoading) {
            mLoadingLayout.showLoading();
        }
    }

    @Override
    public void onError(RHead RHead, Throwable e) {
        if (mLoadingLayout != null) {
            mLoadingLayout.setNetOrDataFiald(UIUtils.getContext());
        }
        if (RHead != null && !TextUtils.isEmpty(RHead.bmessage)) {
            TSUtil.show(RHead.bmessage);
        }
    }

    @Override
    public void onSucceed(RequestParams params, String jSonString, boolean isSpare, int code) {

        // Content is shown before parsing, so a later parse failure or a failed head switches the
        // view to the failed state through onError.
        if (mLoadingLayout != null) {
            mLoadingLayout.showContent();
        }

        super.onSucceed(params, jSonString, isSpare, code);
    }
}
