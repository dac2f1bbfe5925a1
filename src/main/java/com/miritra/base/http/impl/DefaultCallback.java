package com.miritra.base.http.impl;

/**
 * Base of every OkHttpPresenter callback. All hooks are empty by default.
 */
public abstract class DefaultCallback {

    /**
     * Called once the request has ended, by the callbacks that need it (see BeanCallback).
     */
    public void onAfter() {
    }

    /**
     * Upload or download progress: progress in percent, current and total in bytes.
     */
    public void onProgress(float progress, float currentSize, float totalSize) {
    }

    /**
     * Network failure (no answer, cancelled, bad url).
     */
    public void onError(Throwable e) {
    }
}
