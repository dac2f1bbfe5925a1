package com.http.core;

/**
 * Older name of com.miritra.base.http.core.RequestType (same constants), used by the older
 * callbacks in cn.miritra.yctone.http.
 */
public enum RequestType {
    GET, POST, PUT, DELETE, FORM, UPLOAD, DOWNLOAD
}
