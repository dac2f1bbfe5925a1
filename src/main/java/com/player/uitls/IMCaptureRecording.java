/*
 * Recording callbacks for the streaming context: the start event logs the device index under the
 * class tag, while duration updates are accepted and ignored.
 */
package com.player.uitls;

import com.meicam.sdk.NvsStreamingContext;
import com.utils.LG;

public class IMCaptureRecording implements NvsStreamingContext.CaptureRecordingDurationCallback, NvsStreamingContext.CaptureRecordingStartedCallback {
    private static String TAG = "IMCaptureRecordingStartedCallback";

    @Override
    public void onCaptureRecordingStarted(int deviceIndex) {
        LG.e(TAG, String.valueOf(deviceIndex));
    }

    @Override
    public void onCaptureRecordingDuration(int deviceIndex, long duration) {
    }
}
