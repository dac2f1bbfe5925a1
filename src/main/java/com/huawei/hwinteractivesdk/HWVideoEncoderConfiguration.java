/*
 * Plain holder for encoder settings that callers fill field by field; only VideoDimensions has a
 * constructor, which sets width and height together.
 */
package com.huawei.hwinteractivesdk;

/**
 * Video encoder settings for {@link HWRtcEngine#setVideoEncoderConfiguration}.
 */
public class HWVideoEncoderConfiguration {

    public enum FRAME_RATE {
        FRAME_RATE_FPS_1, FRAME_RATE_FPS_7, FRAME_RATE_FPS_15, FRAME_RATE_FPS_24, FRAME_RATE_FPS_30
    }

    public enum ORIENTATION_MODE {
        ORIENTATION_MODE_ADAPTIVE, ORIENTATION_MODE_FIXED_LANDSCAPE, ORIENTATION_MODE_FIXED_PORTRAIT
    }

    public static class VideoDimensions {
        public int width;
        public int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Until the caller sets them, the object fields are null and the int fields are 0.
     */
    public VideoDimensions dimensions;
    public FRAME_RATE frameRate;
    public int bitrate;
    public int minBitrate;
    public ORIENTATION_MODE orientationMode;
}
