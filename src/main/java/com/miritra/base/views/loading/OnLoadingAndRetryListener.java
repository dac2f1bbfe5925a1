package com.miritra.base.views.loading;

import android.view.View;

/**
 * Builds and wires the loading, retry, empty and data-error views of a LoadingAndRetryManager.
 * A layout id (generate...LayoutId) or a ready view (generate...Layout) replaces the default view.
 */
public abstract class OnLoadingAndRetryListener {

    public abstract void setRetryEvent(View retryView);

    public void setLoadingEvent(View loadingView) {
    }

    public void setEmptyEvent(View emptyView) {
    }

    public void setDataErrorEvent(View dataErrorView) {
    }

    public int generateLoadingLayoutId() {
        return LoadingAndRetryManager.BASE_LOADING_LAYOUT_ID;
    }

    public int generateRetryLayoutId() {
        return LoadingAndRetryManager.BASE_RETRY_LAYOUT_ID;
    }

    public int generateEmptyLayoutId() {
        return LoadingAndRetryManager.BASE_EMPTY_LAYOUT_ID;
    }

    public int generateDataErrorLayoutId() {
        return LoadingAndRetryManager.BASE_DATA_ERROR_LAYOUT_ID;
    }

    public View generateLoadingLayout() {
        return null;
    }

    public View generateRetryLayout() {
        return null;
    }

    public View generateEmptyLayout() {
        return null;
    }

    public View generateDataErrorLayout() {
        return null;
    }
}
