package com.miritra.base.http.core;

/**
 * Per-request options the callbacks may change in onBefore, before the request is sent.
 */
public class RequestParams {
    /**
     * When false, HeadUtils leaves the user token out of the request head.
     */
    private boolean needUserToken = true;

    public boolean isNeedUserToken() {
        return needUserToken;
    }

    public void setNeedUserToken(boolean needUserToken) {
        this.needUserToken = needUserToken;
    }
}
