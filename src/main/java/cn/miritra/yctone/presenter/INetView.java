package cn.miritra.yctone.presenter;

/**
 * 业务逻辑辅助类
 */
public interface INetView<T> {
    /**
     * 请求之前
     */
    void onBefore();

    /**
     * 请求成功
     */
    void onSucceed(T data);

    /**
     * 请求失败
     */
    void onError(String msg);

    /**
     * 请求结束后
     */
    void onAfter();
}
