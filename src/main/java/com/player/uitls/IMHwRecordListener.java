/*
 * Receives the publisher's record start, pause and finish callbacks; each one only hands TAG and a
 * short text, plus the message where one is given, to LG.e, and no state changes.
 */
package com.player.uitls;

import com.huawei.publishsdk.HwRecordHandler;
import com.utils.LG;

/**
 * Capture session events of the publisher; they are only logged.
 */
public class IMHwRecordListener implements HwRecordHandler.HwRecordListener {
    private static final String TAG = "IMHwRecordListener";

    @Override
    public void onRecordStarted(String msg) {
        LG.e(TAG, "started " + msg);
    }

    @Override
    public void onRecordPause() {
        LG.e(TAG, "pause");
    }

    @Override
    public void onRecordFinished(String msg) {
        LG.e(TAG, "finished " + msg);
    }
}
