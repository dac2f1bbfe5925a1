/*
 * Bridges the base callback to the com.http form: the two base overrides convert their arguments
 * and call the com.http overloads, so subclasses implement only those.
 */
package com.http.impl;

import com.http.core.RequestParams;
import com.http.core.RequestType;

import java.util.Map;

/**
 * The older callback form (onBefore without RequestParams, com.http types) on top of
 * com.miritra.base.http.impl.StringCallback, so OkHttpPresenter can run the older callbacks.
 */
public abstract class StringCallback<T> extends com.miritra.base.http.impl.StringCallback<T> {

    public void onBefore(Map<String, Object> params, Map<String, String> headers, RequestType type) {
    }

    public abstract void onSucceed(RequestParams params, String json, boolean isSuccessful, int code);

    @Override
    public void onBefore(Map<String, Object> params, Map<String, String> headers,
                         com.miritra.base.http.core.RequestType type, com.miritra.base.http.core.RequestParams extra) {
        // Maps the enum by constant name, so each base RequestType constant must have a same-named
        // com.http constant or valueOf throws IllegalArgumentException.
        onBefore(params, headers, RequestType.valueOf(type.name()));
    }

    @Override
    public void onSucceed(com.miritra.base.http.core.RequestParams params, String json, boolean isSuccessful, int code) {
        RequestParams older = new RequestParams();
        // Only the user-token flag is carried over, and a null params counts as needing the token.
        older.setNeedUserToken(params == null || params.isNeedUserToken());
        onSucceed(older, json, isSuccessful, code);
    }
}
