/*
 * Extends INet with a callback for SMS failures that carries a code and a message.
 */
package cn.miritra.yctone.presenter;

public interface IMobNet extends INet {
    void onSMSFailed(int i, String error);
}
