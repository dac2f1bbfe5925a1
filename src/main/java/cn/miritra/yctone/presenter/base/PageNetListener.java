/*
 * A listener for paged data that drives a LoadingAndRetryManager. onBefore shows its loading view,
 * onError switches it to the failure view, and a response shows the content before passing the
 * data to onSucceed. onAfter drops the manager reference, so any callback after it leaves the
 * layout unchanged. onResponse is final, so subclasses handle results in onSucceed.
 */
package cn.miritra.yctone.presenter.base;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.http.util.OnNetListener;
import com.miritra.base.views.loading.LoadingAndRetryManager;
import com.utils.BaseUIUtils;

/***
 * 请求分页数据设置分页加载展示
 **/
public abstract class PageNetListener<T> implements OnNetListener<T> {

    private boolean isShowLoading;//用来展示 分页data 需要展示loading

    public PageNetListener(LoadingAndRetryManager loadingLayout) {
        this(loadingLayout, true);
    }

    /**
     * When isShowLoading is false, the loading and failure views are skipped, but a response still
     * calls showContent while the manager is held.
     */
    public PageNetListener(LoadingAndRetryManager loadingLayout, boolean isShowLoading) {
        this.mLoadingLayout = loadingLayout;
        this.isShowLoading = isShowLoading;
    }

    private LoadingAndRetryManager mLoadingLayout;

    @Override
    public void onBefore() {
        if (mLoadingLayout != null) {
            if (isShowLoading) {
                mLoadingLayout.showLoading();
            }
        }
    }

    @Override
    public void onAfter() {
        mLoadingLayout = null;
    }

    @Override
    public void onError(BaseResponseHead head, String error) {
        if (mLoadingLayout != null) {
            if (isShowLoading) {
                mLoadingLayout.setNetOrDataFiald(BaseUIUtils.getContext());
            }
        }
    }

    @Override
    public final void onResponse(BaseResponseHead head, T data) {
        if (mLoadingLayout != null) {
            mLoadingLayout.showContent();
        }
        onSucceed(head, data);
    }

    /**
     * 这个方法外面就不用写个loadingLayout.showContent();
     *
     * @param head
     * @param data
     */
    public abstract void onSucceed(BaseResponseHead head, T data);

}
