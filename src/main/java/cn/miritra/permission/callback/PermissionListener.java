/*
 * Callback contract reporting a permission request's success or failure, with an isNever flag.
 */
package cn.miritra.permission.callback;

public interface PermissionListener {

    /**
     * 不管成功与否都会被执行的方法
     */
    void onAfter();

    void onSucceed();

    void onFailed(boolean isNever);
}
