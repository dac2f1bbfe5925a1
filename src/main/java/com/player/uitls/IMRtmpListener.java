package com.player.uitls;

import com.github.faucamp.simplertmp.RtmpHandler;
import com.huawei.publishsdk.HwCameraSurfaceView;
import com.huawei.publishsdk.HwPublisher;
import com.miritra.base.dialog.NetDialogManager;
import com.utils.LG;
import com.utils.TSUtil;

import java.io.IOException;

/**
 * Push connection events of the live screen. The loading dialog shown when publishing starts is
 * closed once the push is connected or has failed; a failed push is stopped.
 */
public class IMRtmpListener implements RtmpHandler.RtmpListener {
    private static final String TAG = "IMRtmpListener";

    /**
     * Set by the screen while the live show is open; onDestroy stops the push only while it is set.
     */
    public boolean isConnected = false;

    /**
     * The address being pushed to.
     */
    public String pushStreamAddress;

    private HwCameraSurfaceView mCameraView;
    private HwPublisher mPublisher;
    private NetDialogManager mDialog;

    public IMRtmpListener(HwCameraSurfaceView cameraView, HwPublisher publisher, NetDialogManager dialog) {
        mCameraView = cameraView;
        mPublisher = publisher;
        mDialog = dialog;
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onRtmpConnecting(String msg) {
        LG.e(TAG, msg + " " + pushStreamAddress);
    }

    @Override
    public void onRtmpConnected(String msg) {
        LG.e(TAG, msg);
        dismissDialog();
    }

    @Override
    public void onRtmpStopped() {
        LG.e(TAG, "stopped");
        dismissDialog();
    }

    @Override
    public void onRtmpDisconnected() {
        LG.e(TAG, "disconnected");
    }

    @Override
    public void onRtmpIOException(IOException e) {
        LG.e(TAG, String.valueOf(e.getMessage()));
        dismissDialog();
        TSUtil.show("推流失败，请稍后重试");
        if (mPublisher != null) {
            mPublisher.stopPublish();
        }
    }
}
