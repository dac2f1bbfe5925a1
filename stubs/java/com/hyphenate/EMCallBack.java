// Stand-in for the Hyphenate (Easemob) chat SDK: the callback of a chat call (log-in, log-out, sending).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
