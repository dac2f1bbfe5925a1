// Stand-in for the Hyphenate (Easemob) chat SDK: the callback of a chat call that hands back a value (joining a chat room).
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
