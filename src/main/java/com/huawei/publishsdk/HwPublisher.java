/*
 * Stand-in for the Huawei live publishing SDK's publisher (camera capture, H.264/AAC encoding and
 * the RTMP push live in a native host library that can't be had here). The camera preview runs on
 * the app's own HwCameraSurfaceView; frames are not encoded and nothing is sent. Capture start,
 * pause and stop are reported through the HwRecordHandler; startPublish reports "connecting" and
 * then an IOException through the RtmpHandler, stopPublish reports the stop.
 */
package com.huawei.publishsdk;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.opengl.GLSurfaceView;

import com.github.faucamp.simplertmp.RtmpHandler;

import java.io.IOException;

public class HwPublisher {

    private HwCameraSurfaceView mCameraView;
    private HwEncodeHandler mEncodeHandler;
    private RtmpHandler mRtmpHandler;
    private HwRecordHandler mRecordHandler;
    private String mCodec = "video/avc";

    private int mOutWidth = 360;
    private int mOutHeight = 640;
    private int mVgop = 15;
    private int mVfps = 15;
    private int mSendType;
    private boolean mHDMode;

    private boolean mRecording;
    private boolean mAudioRecording;
    private boolean mPublishing;

    /**
     * @param glView   render view of the beauty mode; null when the camera view shows the preview
     * @param isBeauty whether frames pass through the beauty renderer
     */
    public HwPublisher(Context context, HwCameraSurfaceView cameraView, GLSurfaceView glView, boolean isBeauty) {
        mCameraView = cameraView;
    }

    public void setEncodeHandler(HwEncodeHandler handler, String codec) {
        mEncodeHandler = handler;
        mCodec = codec;
    }

    public void setRtmpHandler(RtmpHandler handler, String codec) {
        mRtmpHandler = handler;
        mCodec = codec;
    }

    public void setRecordHandler(HwRecordHandler handler) {
        mRecordHandler = handler;
    }

    /**
     * Whether the device has an encoder for the codec set with the handlers.
     */
    public boolean isEncodeEnabled() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) continue;
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mCodec)) return true;
            }
        }
        return false;
    }

    /**
     * The stand-in has no software encoder.
     */
    public boolean isSoftEncoder() {
        return false;
    }

    public void setPreviewResolution(int width, int height) {
        if (mCameraView != null) {
            mCameraView.setPreviewResolution(width, height);
        }
    }

    public void setOutputResolution(int width, int height) {
        mOutWidth = width;
        mOutHeight = height;
    }

    public void setVideoHDMode() {
        mHDMode = true;
    }

    public void setVgop(int gop) {
        mVgop = gop;
    }

    public void setVfps(int fps) {
        mVfps = fps;
        if (mCameraView != null) {
            mCameraView.setPreviewFps(fps);
        }
    }

    public void setSendType(int sendType) {
        mSendType = sendType;
    }

    /**
     * The camera view opens the camera as soon as its surface exists; this starts the capture
     * session that the SDK would encode.
     */
    public void startCamera() {
        mRecording = true;
        if (mRecordHandler != null) {
            mRecordHandler.notifyRecordStarted(mOutWidth + "x" + mOutHeight + "@" + mVfps);
        }
    }

    public void pauseRecord() {
        if (mRecording && mRecordHandler != null) {
            mRecordHandler.notifyRecordPause();
        }
    }

    public void stopRecord() {
        if (mRecording) {
            mRecording = false;
            if (mRecordHandler != null) {
                mRecordHandler.notifyRecordFinished("stopped");
            }
        }
    }

    public void startAudioRecord() {
        mAudioRecording = true;
    }

    public void stopAudioRecord() {
        mAudioRecording = false;
    }

    public void startPublish(String rtmpUrl) {
        mPublishing = true;
        if (mRtmpHandler != null) {
            mRtmpHandler.notifyRtmpConnecting("Connecting");
            mRtmpHandler.notifyRtmpIOException(new IOException("live publishing is not available: " + rtmpUrl));
        }
    }

    public void stopPublish() {
        if (mPublishing) {
            mPublishing = false;
            if (mRtmpHandler != null) {
                mRtmpHandler.notifyRtmpDisconnected();
                mRtmpHandler.notifyRtmpStopped();
            }
        }
    }

    public void release() {
        stopPublish();
        stopRecord();
        mAudioRecording = false;
        if (mCameraView != null) {
            mCameraView.stopCamera();
        }
    }
}
