/*
 * Callbacks for a login outcome: success, or an error with a message.
 */
package cn.miritra.yctone.presenter;

public interface ILoginView {
    void onSuccess();
    void onError(String msg);
}
