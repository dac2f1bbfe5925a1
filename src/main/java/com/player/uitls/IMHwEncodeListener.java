/*
 * Encoder listener whose three handlers are all empty, so illegal-argument and weak or resumed
 * network events are ignored.
 */
package com.player.uitls;

import com.huawei.publishsdk.HwEncodeHandler;

//接收编码监听
public class IMHwEncodeListener implements HwEncodeHandler.HwEncodeListener{
    @Override
    public void onEncodeIllegalArgumentException(IllegalArgumentException e) {
    }

    @Override
    public void onNetworkWeak() {
    }

    @Override
    public void onNetworkResume() {
    }
}
