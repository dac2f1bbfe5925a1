package com.miritra.base.http.core;

/**
 * Callback of ObjectPresenter: the raw reply and the bean class it should be read as.
 */
public interface IObjectCallback {

    void onSuccess(String originalJson, Object object, Class clazz) throws Exception;

    void onError(Exception e) throws Exception;
}
