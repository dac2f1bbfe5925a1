package com.miritra.base.http.util;

import com.miritra.base.app.bean.BaseResponseHead;

/**
 * 请求结果的回调
 *
 * @param <T> 是data数据的类型
 */
public interface OnNetListener<T> {

    /**
     * 请求中
     */
    void onBefore();

    /**
     * 请求失败
     */
    void onError(BaseResponseHead head, String error);

    /**
     * 请求结束
     */
    void onAfter();

    /**
     * 请求成功
     */
    void onResponse(BaseResponseHead head, T data);
}
