package cn.miritra.yctone.presenter;

/**
 * 业务逻辑辅助类
 */
public interface INet {
    /**
     * 请求之前
     */
    void onBefore();

    /**
     * 请求成功
     */
    void onSucceed();

    /**
     * 请求失败
     */
    void onFailed(String msg);

    /**
     * 请求结束后
     */
    void onAfter();
}
