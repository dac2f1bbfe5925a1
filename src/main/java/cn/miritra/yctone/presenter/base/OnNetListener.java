package cn.miritra.yctone.presenter.base;

import cn.miritra.yctone.bean.RHead;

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
     *
     * @param head
     * @param error
     */
    void onError(RHead head, String error);

    /**
     * 请求结束
     */
    void onAfter();

    /**
     * 请求成功
     */
    void onResponse(RHead head, T data);
}
