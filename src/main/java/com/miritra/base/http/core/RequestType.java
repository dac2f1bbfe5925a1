package com.miritra.base.http.core;

/**
 * Kind of request handed to the callbacks' onBefore.
 */
public enum RequestType {
    GET, POST, PUT, DELETE, FORM, UPLOAD, DOWNLOAD
}
