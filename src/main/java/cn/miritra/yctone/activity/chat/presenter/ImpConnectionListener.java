/*
 * Receives connection and disconnection events from the chat client but takes no action on either.
 */
package cn.miritra.yctone.activity.chat.presenter;

import com.hyphenate.EMConnectionListener;

public class ImpConnectionListener implements EMConnectionListener {
    public ImpConnectionListener() {
    }

    /**
     * 当前链接
     */
    @Override
    public void onConnected() {
    }

    /**
     * 当前断开链接
     */
    @Override
    public void onDisconnected(int i) {
    }
}
