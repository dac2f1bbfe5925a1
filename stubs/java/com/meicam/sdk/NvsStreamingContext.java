// Stand-in for the Meicam SDK (com.meicam.sdk, not served on Maven Central; native, licensed camera capture): without the native engine no
// capture device is ever opened, so capture and recording calls do nothing and no capture callback fires. Device
// queries answer for a device that offers nothing (720x1280 preview, no auto focus or exposure control).
package com.meicam.sdk;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;

public class NvsStreamingContext {
    private static NvsStreamingContext sInstance;

    private CaptureDeviceCallback captureDeviceCallback;
    private CaptureRecordingDurationCallback durationCallback;
    private CaptureRecordingStartedCallback startedCallback;

    public interface CaptureDeviceCallback {
        void onCaptureDeviceCapsReady(int deviceIndex);

        void onCaptureDevicePreviewResolutionReady(int deviceIndex);

        void onCaptureDevicePreviewStarted(int deviceIndex);

        void onCaptureDeviceStopped(int deviceIndex);

        void onCaptureDeviceError(int deviceIndex, int errorCode);

        void onCaptureRecordingError(int errorCode);

        void onCaptureRecordingFinished(int deviceIndex);

        void onCaptureDeviceAutoFocusComplete(int deviceIndex, boolean result);
    }

    public interface CaptureRecordingDurationCallback {
        void onCaptureRecordingDuration(int deviceIndex, long duration);
    }

    public interface CaptureRecordingStartedCallback {
        void onCaptureRecordingStarted(int deviceIndex);
    }

    public static class CaptureDeviceCapability {
        public boolean supportAutoFocus;
        public boolean supportExposureCompensation;
    }

    public static synchronized NvsStreamingContext init(Context context, String licensePath, int flags) {
        if (sInstance == null) {
            sInstance = new NvsStreamingContext();
        }
        return sInstance;
    }

    /** Null until init. */
    public static NvsStreamingContext getInstance() {
        return sInstance;
    }

    public void setCaptureDeviceCallback(CaptureDeviceCallback callback) {
        captureDeviceCallback = callback;
    }

    public void setCaptureRecordingDurationCallback(CaptureRecordingDurationCallback callback) {
        durationCallback = callback;
    }

    public void setCaptureRecordingStartedCallback(CaptureRecordingStartedCallback callback) {
        startedCallback = callback;
    }

    public NvsSize getCapturePreviewVideoSize(int deviceIndex) {
        return new NvsSize(720, 1280);
    }

    public CaptureDeviceCapability getCaptureDeviceCapability(int deviceIndex) {
        return new CaptureDeviceCapability();
    }

    public boolean connectCapturePreviewWithSurfaceTexture(SurfaceTexture surfaceTexture) {
        return false;
    }

    public void removeAllCaptureVideoFx() {
    }

    public void startAutoFocus(RectF focusRect) {
    }

    public void pauseRecording() {
    }

    public void resumeRecording() {
    }

    public void stopRecording() {
    }

    public void stop() {
    }
}
