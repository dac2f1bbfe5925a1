package com.http.core;

/**
 * Older name of com.miritra.base.http.core.RequestParams, used by the older callbacks in
 * cn.miritra.yctone.http.
 */
public class RequestParams extends com.miritra.base.http.core.RequestParams {
}
