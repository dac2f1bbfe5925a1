package com.huawei.hwinteractivesdk;

import io.agora.rtc.video.AgoraImage;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the mixed stream pushed to the CDN ({@link HWRtcEngine#setLiveTranscoding}): output
 * video and audio, background, watermark and where each user appears (by uid).
 */
public class HWLiveTranscoding {

    public enum VideoCodecProfileType {
        BASELINE, MAIN, HIGH
    }

    public enum AudioSampleRateType {
        TYPE_32000, TYPE_44100, TYPE_48000
    }

    /**
     * Position, size, layer and audio channel of one user in the mixed picture.
     */
    public static class HWTranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public float alpha;
        public int audioChannel;
    }

    public int width;
    public int height;
    public int videoBitrate;
    public int videoFramerate;
    public boolean lowLatency;
    public int videoGop;
    public AgoraImage watermark;
    public AgoraImage backgroundImage;
    public AudioSampleRateType audioSampleRate;
    public int audioBitrate;
    public int audioChannels;
    public VideoCodecProfileType videoCodecProfile;
    public int userCount;
    public int backgroundColor;
    public String userConfigExtraInfo;
    public String metadata;
    public Map<Integer, HWTranscodingUser> transcodingUsers;
}
