/*
 * Tracks camera capture events from the streaming context to keep capability flags and a preview
 * layout that covers the original view. Callers set mCurrentDeviceIndex, and capability reports
 * for other devices are ignored. When a preview resolution arrives, the image size is stored and
 * one view dimension is enlarged to match the image aspect, with a negative viewport offset to
 * centre it. Other events are only logged or ignored.
 */
package com.player.uitls;

import android.util.Log;

import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;

public class IMCaptureDeviceCallback implements NvsStreamingContext.CaptureDeviceCallback{
    public int mCurrentDeviceIndex;
    public int imageWidth = 720;
    public int imageHeight = 1280;
    public int viewWidth   = 720;
    public int viewHeight  = 1280;
    public int viewPortX   = 0;
    public int viewPortY   = 0;
    /**
     * Fixed reference size: viewWidth and viewHeight are overwritten on each resolution report, so
     * offsets are measured against these.
     */
    public int orgViewWidth= 720;
    public int orgViewHeight= 1280;
    public boolean mSupportAutoFocus = false;
    private NvsStreamingContext mStreamingContext;
    private NvsStreamingContext.CaptureDeviceCapability mCapability = null;
    private static final String TAG = "IMCaptureDeviceCallback";
    public IMCaptureDeviceCallback(NvsStreamingContext streamingContext) {
        mStreamingContext = streamingContext;
    }

    @Override
    public void onCaptureDeviceCapsReady(int deviceIndex) {
        if (mCurrentDeviceIndex != deviceIndex) {
            return;
        }
        updateSettingsWithCapability(deviceIndex);
    }

    @Override
    public void onCaptureDevicePreviewResolutionReady(int deviceIndex) {
        NvsSize size = mStreamingContext.getCapturePreviewVideoSize(deviceIndex);
        imageWidth = size.width;
        imageHeight = size.height;
        // Integer quotient, 0 when the image is relatively wider than the view. Example: view
        // 720x1280 and image 1280x720 give 518400/1638400 = 0, so viewWidth becomes 1638400/720 =
        // 2275 and viewPortX = -1555/2 = -777. A same-aspect image gives 1, which keeps height
        // 1280 and offset 0.
        if(((viewWidth * imageHeight)/(viewHeight * imageWidth) ) <= 0) {
            viewWidth = (viewHeight * imageWidth) / imageHeight;
            viewPortX = -(viewWidth - orgViewWidth)/2;
        } else {
            viewHeight = (viewWidth * imageHeight) / imageWidth;
            viewPortY = -(viewHeight - orgViewHeight)/2;
        }

        Log.e(TAG,"size: "+size.width+", "+size.height);
    }

    @Override
    public void onCaptureDevicePreviewStarted(int deviceIndex) {
        Log.e(TAG,"onCaptureDevicePreviewStarted ");
    }

    @Override
    public void onCaptureDeviceStopped(int deviceIndex) {

    }

    @Override
    public void onCaptureDeviceError(int deviceIndex, int errorCode) {
    }

    @Override
    public void onCaptureRecordingError(int errorCode) {
        Log.e(TAG,String.valueOf(errorCode));
    }

    @Override
    public void onCaptureRecordingFinished(int deviceIndex) {

    }

    @Override
    public void onCaptureDeviceAutoFocusComplete(int deviceIndex, boolean result) {
    }

    private void updateSettingsWithCapability(int deviceIndex) {
        mCapability = mStreamingContext.getCaptureDeviceCapability(deviceIndex);
        if (mCapability == null) {
            return;
        }

        mSupportAutoFocus = mCapability.supportAutoFocus;
        boolean supportExposureCompensation = mCapability.supportExposureCompensation;
    }
}
