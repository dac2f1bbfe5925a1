package com.im;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

/**
 * Hyphenate callback with empty defaults, plus the message-aware forms ChatUtils also calls.
 * Subclasses override only what they need.
 */
public abstract class OnMsgCallBack implements EMCallBack {

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String error) {
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    /**
     * The message that was sent.
     */
    public void onSuccess(EMMessage message) {
    }

    /**
     * The id of the message that failed.
     */
    public void onError(String msgId, int code, String error) {
    }
}
