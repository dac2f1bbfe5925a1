/*
 * Wraps one shared RtcEngine from the io.agora.rtc library behind an API that takes the package's
 * own HW types. create builds that engine into a static field and hands it an internal listener.
 * joinChannel then applies a fixed encoder setup and the client role before joining, and many
 * other methods pass their arguments straight to the engine and return its result unchanged.
 * Methods that take HW types (live transcoding, encoder configuration, video frames, watermark
 * images) first copy each field into the matching library object. Events flow the other way: the
 * listener forwards each engine callback to the HWRtcEngineEventHandler given to create,
 * rebuilding statistics and volume data as that handler's nested types.
 */
package com.huawei.hwinteractivesdk;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceView;

import io.agora.rtc.IAudioEffectManager;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.AgoraImage;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * Every instance method goes through the static mRtcEngine, so calling one before create has
 * succeeded throws NullPointerException. All objects share that engine, but the context, app id,
 * handler and channel fields belong to whichever object create or joinChannel was called on.
 */
public class HWRtcEngine {

    /**
     * Int render modes that callers can pass as renderMode to setupLocalVideo, setupRemoteVideo,
     * setLocalRenderMode and setRemoteRenderMode, which hand the value on to the library
     * unchanged.
     */
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int RENDER_MODE_FIT = 2;
    @Deprecated
    public static final int RENDER_MODE_ADAPTIVE = 3;

    /**
     * Set lazily by getInstance, and by create if it is still null at that point.
     */
    private static HWRtcEngine mInstance;
    /**
     * Static, so one engine is shared by every HWRtcEngine object. Each successful create call
     * assigns a newly created engine here.
     */
    private static RtcEngine mRtcEngine;

    private Context mContext;
    private String mAppId;

    /**
     * Receives every event the listener forwards. It is only assigned in create, so events raised
     * before create has run have no target.
     */
    private HWRtcEngineEventHandler mhandler;

    /**
     * Each of these holds the matching argument from the last joinChannel call on this object.
     * Only token, channelId, userId and role are also passed to the engine.
     */
    private String mToken;
    private String mChannelId;
    private String mChannelName;
    private String mUserId;
    private String mUserName;
    private int mRole;

    private LiveTranscoding mLiveTranscoding;

    /**
     * Synchronized, so concurrent first calls still produce a single object. This only makes the
     * object and does not build the engine; create must still be called before any engine method.
     */
    public static synchronized HWRtcEngine getInstance(){
        if (mInstance == null) {
            mInstance = new HWRtcEngine();
        }
        return mInstance;
    }

    /**
     * A null context returns null and leaves every field untouched. Otherwise the call stores the
     * context, app id and handler, builds the engine with the internal listener, sets channel
     * profile 1 and returns mInstance. Any exception thrown by RtcEngine.create propagates to the
     * caller, and in that case the channel profile is never set.
     */
    public HWRtcEngine create(Context context, String appId, HWRtcEngineEventHandler handler) throws Exception{
        if (context != null) {
            if (mInstance == null) {
                mInstance = new HWRtcEngine();
            }
            mContext = context;
            mAppId = appId;

            // The handler is stored before the engine is built, so events the engine raises during
            // or right after creation already find a target. A null handler makes every forwarded
            // event throw NullPointerException inside the listener.
            mhandler = handler;

            // rtcEngineEventHandler is a field initializer, so it is already set when any method
            // runs and is never null here.
            mRtcEngine = RtcEngine.create(mContext, mAppId, rtcEngineEventHandler);
            // Set once per create, so every later joinChannel on this engine uses this profile.
            mRtcEngine.setChannelProfile(1);
            return mInstance;
        }
        return null;
    }

    /**
     * Stores all six arguments, enables video, applies the fixed encoder settings and the role,
     * then joins. userId must be a decimal int: "1234" joins as uid 1234, while null, "abc" or
     * "3000000000" (beyond int range) throws NumberFormatException. The parse runs last, so video
     * and encoder settings are already applied when it fails. An empty string is passed as the
     * join's extra info, and the result is the engine's join return code.
     */
    public int joinChannel(String token, String channelId, String channelName, String userId, String userName, int role) {
        mToken = token;
        mChannelId = channelId;
        mChannelName = channelName;
        mUserId = userId;
        mUserName = userName;
        mRole = role;
        mRtcEngine.enableVideo();
        // Each join overwrites any earlier setVideoEncoderConfiguration call with these settings:
        // 360 wide by 640 high, fixed portrait, 15 fps and a bitrate value of 1000.
        VideoEncoderConfiguration.ORIENTATION_MODE mode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
        VideoEncoderConfiguration.VideoDimensions videoDimensions = new VideoEncoderConfiguration.VideoDimensions(360,640);
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(videoDimensions, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,1000,mode);
        mRtcEngine.setVideoEncoderConfiguration(configuration);
        // The role is applied before joining. setClientRole can change it later.
        mRtcEngine.setClientRole(role);
        return mRtcEngine.joinChannel(token, channelId, "", Integer.parseInt(userId));
    }

    public int leaveChannel(){
        return mRtcEngine.leaveChannel();
    }


    /**
     * Static and does not touch mRtcEngine, so it can be called before create. The returned view
     * is meant to be passed to setupLocalVideo or setupRemoteVideo.
     */
    public static SurfaceView CreateRendererView(Context context) {
       return RtcEngine.CreateRendererView(context);
    }

    /**
     * Puts the view, render mode and uid into a VideoCanvas and binds it as the local preview.
     */
    public int setupLocalVideo(SurfaceView view, int renderMode, int uid) {
        VideoCanvas videoCanvas = new VideoCanvas(view, renderMode, uid);
        return mRtcEngine.setupLocalVideo(videoCanvas);
    }

    /**
     * Same wrapping as setupLocalVideo, but binds the view to the remote user uid.
     */
    public int setupRemoteVideo(SurfaceView view, int renderMode, int uid) {
        VideoCanvas videoCanvas = new VideoCanvas(view, renderMode, uid);
        return mRtcEngine.setupRemoteVideo(videoCanvas);
    }

    /**
     * The url passed here is the one removePublishStreamUrl takes to stop the same stream.
     */
    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        return mRtcEngine.addPublishStreamUrl(url, transcodingEnabled);
    }

    /**
     * Builds a fresh LiveTranscoding on every call, so nothing from an earlier call carries over
     * and the mLiveTranscoding field is not touched. Enum values are mapped constant by constant,
     * and the remaining fields are copied as they are, with no range checks.
     */
    public int setLiveTranscoding(HWLiveTranscoding transcoding) {
        LiveTranscoding liveTranscoding = new LiveTranscoding();
        // Switching on a null profile throws NullPointerException. Any constant other than the
        // three handled here becomes BASELINE.
        switch (transcoding.videoCodecProfile){
            case BASELINE:
                liveTranscoding.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.BASELINE;
                break;
            case HIGH:
                liveTranscoding.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.HIGH;
                break;
            case MAIN:
                liveTranscoding.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.MAIN;
                break;
            default:
                liveTranscoding.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.BASELINE;
                break;
        }
        // The three rates map one to one. Anything else falls back to TYPE_32000, and a null rate
        // throws NullPointerException.
        switch (transcoding.audioSampleRate) {

            case TYPE_32000:
                liveTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_32000;
                break;
            case TYPE_44100:
                liveTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_44100;
                break;
            case TYPE_48000:
                liveTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_48000;
                break;
            default:
                liveTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_32000;
                break;
        }
        // Numeric fields are copied without checks. Object fields such as watermark,
        // backgroundImage and metadata are assigned by reference, so the HW object and the library
        // object share them.
        liveTranscoding.width = transcoding.width;
        liveTranscoding.height = transcoding.height;
        liveTranscoding.videoBitrate = transcoding.videoBitrate;
        liveTranscoding.videoFramerate = transcoding.videoFramerate;
        liveTranscoding.lowLatency = transcoding.lowLatency;
        liveTranscoding.userCount = transcoding.userCount;
        liveTranscoding.videoGop = transcoding.videoGop;
        liveTranscoding.videoFramerate = transcoding.videoFramerate;
        liveTranscoding.watermark = transcoding.watermark;
        liveTranscoding.backgroundImage = transcoding.backgroundImage;
        liveTranscoding.lowLatency = transcoding.lowLatency;
        liveTranscoding.audioBitrate = transcoding.audioBitrate;
        liveTranscoding.audioChannels = transcoding.audioChannels;
        liveTranscoding.backgroundColor = transcoding.backgroundColor;
        liveTranscoding.userConfigExtraInfo = transcoding.userConfigExtraInfo;
        liveTranscoding.metadata = transcoding.metadata;
        // Filled by mapCopy under the same keys. A null transcodingUsers leaves the map empty, so
        // setUsers receives an empty map rather than null.
        Map<Integer,LiveTranscoding.TranscodingUser> map = new HashMap<>();
        mapCopy(transcoding.transcodingUsers,map);
        liveTranscoding.setUsers(map);
        // Logs the assembled object at error level on every call, including successful ones.
        Log.e("setLiveTranscoding", "setLiveTranscoding!!! : " + liveTranscoding);
        return  mRtcEngine.setLiveTranscoding(liveTranscoding);
    }

    public int removePublishStreamUrl(String url) {
        return mRtcEngine.removePublishStreamUrl(url);
    }

    /**
     * The third library flag is always true, whatever the caller passes.
     */
    public void setExternalVideoSource(boolean enable, boolean useTexture) {
        mRtcEngine.setExternalVideoSource(enable, useTexture, true);
    }

    /**
     * Copies each frame field into a new AgoraVideoFrame. The buf array and the EGL context
     * objects are shared by reference, not duplicated. The boolean result comes from the engine
     * unchanged.
     */
    public boolean pushExternalVideoFrame(HWVideoFrame frame) {
        AgoraVideoFrame agoraVideoFrame = new AgoraVideoFrame();
        agoraVideoFrame.format = frame.format;
        agoraVideoFrame.timeStamp = frame.timeStamp;
        agoraVideoFrame.stride = frame.stride;
        agoraVideoFrame.height = frame.height;
        agoraVideoFrame.textureID = frame.textureID;
        agoraVideoFrame.syncMode = frame.syncMode;
        agoraVideoFrame.transform = frame.transform;
        agoraVideoFrame.eglContext11 = frame.eglContext11;
        agoraVideoFrame.eglContext14 = frame.eglContext14;
        agoraVideoFrame.buf = frame.buf;
        agoraVideoFrame.cropLeft = frame.cropLeft;
        agoraVideoFrame.cropTop = frame.cropTop;
        agoraVideoFrame.cropRight = frame.cropRight;
        agoraVideoFrame.cropBottom = frame.cropBottom;
        agoraVideoFrame.rotation = frame.rotation;
        return mRtcEngine.pushExternalVideoFrame(agoraVideoFrame);
    }

    /**
     * Configures pushed audio. The sampleRate and channels given here describe the byte data later
     * passed to pushExternalAudioFrame.
     */
    public int setExternalAudioSource(boolean enabled, int sampleRate, int channels) {
        return mRtcEngine.setExternalAudioSource(enabled, sampleRate, channels);
    }

    /**
     * Passes the caller's array and timestamp through as they are.
     */
    public int pushExternalAudioFrame(byte[] data, long timestamp) {
        return mRtcEngine.pushExternalAudioFrame(data, timestamp);
    }

    /**
     * Returns the engine's own effect manager. Effect playback therefore bypasses this wrapper,
     * while completion still arrives through onAudioEffectFinished.
     */
    public IAudioEffectManager getAudioEffectManager() {
        return mRtcEngine.getAudioEffectManager();
    }

    /**
     * Starts mixing a file into the audio. Stop, pause, resume, the volume adjusters, duration,
     * position and seek below all act on this same mixing session and return the engine's values
     * unchanged.
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        return mRtcEngine.startAudioMixing(filePath, loopback, replace, cycle);
    }

    public int stopAudioMixing() {
        return mRtcEngine.stopAudioMixing();
    }


    public int adjustAudioMixingVolume(int volume) {
        return mRtcEngine.adjustAudioMixingVolume(volume);
    }

    public int pauseAudioMixing() {
        return mRtcEngine.pauseAudioMixing();
    }

    public int resumeAudioMixing() {
        return mRtcEngine.resumeAudioMixing();
    }

    public int getAudioMixingDuration() {
        return mRtcEngine.getAudioMixingDuration();
    }

    public int getAudioMixingCurrentPosition() {
        return mRtcEngine.getAudioMixingCurrentPosition();
    }


    public int adjustAudioMixingPlayoutVolume(int volume) {
        return mRtcEngine.adjustAudioMixingPlayoutVolume(volume);
    }

    public int adjustAudioMixingPublishVolume(int volume) {
        return mRtcEngine.adjustAudioMixingPublishVolume(volume);
    }

    public int setAudioMixingPosition(int pos) {
        return mRtcEngine.setAudioMixingPosition(pos);
    }


    /**
     * Records to filePath at the given quality until stopAudioRecording is called.
     */
    public int startAudioRecording(String filePath, int quality) {
        return mRtcEngine.startAudioRecording(filePath, quality);
    }

    public int stopAudioRecording() {
        return mRtcEngine.stopAudioRecording();
    }

    /**
     * Changes the role that joinChannel set, passing the role int through.
     */
    public int setClientRole(int role) {
        return mRtcEngine.setClientRole(role);
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return mRtcEngine.enableWebSdkInteroperability(enabled);
    }

    /**
     * Returns the engine's connection state code as an int, with no mapping.
     */
    public int getConnectionState() {
        return mRtcEngine.getConnectionState();
    }

    /**
     * Engine-wide audio switches. enableLocalAudio and the mute calls below only affect capture or
     * specific streams.
     */
    public int enableAudio() {
        return mRtcEngine.enableAudio();
    }

    public int disableAudio() {
        return mRtcEngine.disableAudio();
    }

    public int pauseAudio() {
        return mRtcEngine.pauseAudio();
    }

    public int resumeAudio() {
        return mRtcEngine.resumeAudio();
    }

    /**
     * Both values are engine codes passed through without checks.
     */
    public int setAudioProfile(int profile, int scenario) {
        return mRtcEngine.setAudioProfile(profile, scenario);
    }

    public int adjustRecordingSignalVolume(int volume) {
        return mRtcEngine.adjustRecordingSignalVolume(volume);
    }

    public int enableLocalAudio(boolean enabled) {
        return mRtcEngine.enableLocalAudio(enabled);
    }

    public int muteLocalAudioStream(boolean mute) {
        return mRtcEngine.muteLocalAudioStream(mute);
    }

    /**
     * Mutes or unmutes the remote uid's audio. muteAllRemoteAudioStreams covers every remote user
     * at once.
     */
    public int muteRemoteAudioStream(int uid, boolean mute) {
        return mRtcEngine.muteRemoteAudioStream(uid, mute);
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return mRtcEngine.muteAllRemoteAudioStreams(muted);
    }


    /**
     * joinChannel already calls this, so it only matters after disableVideo or before joining.
     */
    public int enableVideo() {
        return mRtcEngine.enableVideo();
    }

    public int disableVideo() {
        return mRtcEngine.disableVideo();
    }

    /**
     * Builds a fresh library configuration. Width and height are copied from config.dimensions, so
     * a null dimensions throws NullPointerException. The frame rate is stored as the ordinal() of
     * the matching library FRAME_RATE constant, its position in that enum, not a number of frames
     * per second. The next joinChannel replaces these settings with its fixed ones.
     */
    public int setVideoEncoderConfiguration(HWVideoEncoderConfiguration config) {
        VideoEncoderConfiguration agoraConfig = new VideoEncoderConfiguration();
        agoraConfig.dimensions = new VideoEncoderConfiguration.VideoDimensions(config.dimensions.width, config.dimensions.height);
        // An unmatched rate falls back to the FRAME_RATE_FPS_15 ordinal, and a null rate throws
        // NullPointerException.
        switch (config.frameRate) {
            case FRAME_RATE_FPS_1:
                agoraConfig.frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_1.ordinal();
                break;
            case FRAME_RATE_FPS_7:
                agoraConfig.frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_7.ordinal();
                break;
            case FRAME_RATE_FPS_15:
                agoraConfig.frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15.ordinal();
                break;
            case FRAME_RATE_FPS_24:
                agoraConfig.frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24.ordinal();
                break;
            case FRAME_RATE_FPS_30:
                agoraConfig.frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30.ordinal();
                break;
            default:
                agoraConfig.frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15.ordinal();
                break;
        }
        // Both bitrates are copied as given, with no range check.
        agoraConfig.bitrate = config.bitrate;
        agoraConfig.minBitrate = config.minBitrate;
        // Unmatched modes fall back to fixed portrait, the same mode joinChannel uses.
        switch (config.orientationMode) {
            case ORIENTATION_MODE_ADAPTIVE:
                agoraConfig.orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE;
                break;
            case ORIENTATION_MODE_FIXED_LANDSCAPE:
                agoraConfig.orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;
                break;
            case ORIENTATION_MODE_FIXED_PORTRAIT:
                agoraConfig.orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
                break;
            default:
                agoraConfig.orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
                break;
        }
        return mRtcEngine.setVideoEncoderConfiguration(agoraConfig);
    }

    /**
     * Accepts the RENDER_MODE_ constants. setRemoteRenderMode does the same for one remote uid.
     */
    public int setLocalRenderMode(int renderMode) {
        return mRtcEngine.setLocalRenderMode(renderMode);
    }

    public int setRemoteRenderMode(int uid, int renderMode) {
        return mRtcEngine.setRemoteRenderMode(uid, renderMode);
    }

    /**
     * Starts or stops the local camera preview shown through the view given to setupLocalVideo.
     */
    public int startPreview() {
        return mRtcEngine.startPreview();
    }

    public int stopPreview() {
        return mRtcEngine.stopPreview();
    }


    /**
     * enableLocalVideo switches local capture. The mute calls below keep capture but stop sending
     * or receiving streams.
     */
    public int enableLocalVideo(boolean enabled) {
        return mRtcEngine.enableLocalVideo(enabled);
    }

    public int muteLocalVideoStream(boolean muted) {
        return mRtcEngine.muteLocalVideoStream(muted);
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return mRtcEngine.muteRemoteVideoStream(uid, muted);
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return mRtcEngine.muteAllRemoteVideoStreams(muted);
    }

    /**
     * Controls whether remote video is muted by default.
     */
    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        return mRtcEngine.setDefaultMuteAllRemoteVideoStreams(muted);
    }

    /**
     * Audio routing switches passed through as booleans.
     */
    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return mRtcEngine.setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker);
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return mRtcEngine.setEnableSpeakerphone(enabled);
    }

    public boolean isSpeakerphoneEnabled() {
        return mRtcEngine.isSpeakerphoneEnabled();
    }


    /**
     * Voice effect calls. Pitch, band and reverb values reach the engine without checks.
     */
    public int enableInEarMonitoring(boolean enabled) {
        return mRtcEngine.enableInEarMonitoring(enabled);
    }

    public int setLocalVoicePitch(double pitch) {
        return mRtcEngine.setLocalVoicePitch(pitch);
    }

    public int setLocalVoiceEqualization(int bandFrequency, int bandGain) {
        return mRtcEngine.setLocalVoiceEqualization(bandFrequency, bandGain);
    }

    public int setLocalVoiceReverb(int reverbKey, int value) {
        return mRtcEngine.setLocalVoiceReverb(reverbKey, value);
    }

    /**
     * Copies the image url and its x, y, width and height into a new AgoraImage and adds it as a
     * watermark. clearVideoWatermarks removes all watermarks added this way.
     */
    public int addVideoWatermark(HWImage hwImage) {
        AgoraImage agoraImage = new AgoraImage();
        agoraImage.url = hwImage.url;
        agoraImage.x = hwImage.x;
        agoraImage.y = hwImage.y;
        agoraImage.width = hwImage.width;
        agoraImage.height = hwImage.height;
        return mRtcEngine.addVideoWatermark(agoraImage);
    }

    public int clearVideoWatermarks() {
        return mRtcEngine.clearVideoWatermarks();
    }

    /**
     * Sets the engine's log file path, passed through unchanged.
     */
    public int setLogFile(String filePath) {
        return mRtcEngine.setLogFile(filePath);
    }

    /**
     * Static and does not use mRtcEngine, so this and getSdkVersion work before create.
     */
    static public String getMediaEngineVersion() {
        return RtcEngine.getMediaEngineVersion();
    }

    static public String getSdkVersion() {
        return RtcEngine.getSdkVersion();
    }

    /**
     * Camera queries and controls. Each forwards to the engine and returns its answer unchanged.
     */
    public boolean isCameraTorchSupported() {
        return mRtcEngine.isCameraTorchSupported();
    }

    public int setCameraTorchOn(boolean isOn) {
        return mRtcEngine.setCameraTorchOn(isOn);
    }
    public int setCameraExposurePosition(float x, float y){
        return mRtcEngine.setCameraExposurePosition(x,y);
    }
    public int setCameraFocusPositionInPreview(float x, float y){
        return mRtcEngine.setCameraFocusPositionInPreview(x,y);
    }

    /**
     * Pairs with getCameraMaxZoomFactor, which gives the upper limit for factor.
     */
    public int setCameraZoomFactor(float factor) {
        return mRtcEngine.setCameraZoomFactor(factor);
    }

    public float getCameraMaxZoomFactor() {
        return mRtcEngine.getCameraMaxZoomFactor();
    }

    public boolean isCameraFocusSupported() {
        return mRtcEngine.isCameraFocusSupported();
    }

    public boolean isCameraAutoFocusFaceModeSupported() {
        return mRtcEngine.isCameraAutoFocusFaceModeSupported();
    }

    public boolean isCameraExposurePositionSupported() {
        return mRtcEngine.isCameraExposurePositionSupported();
    }

    public boolean isCameraZoomSupported() {
        return mRtcEngine.isCameraZoomSupported();
    }

    /**
     * Switches the camera the engine is capturing from.
     */
    public int switchCamera() {
        return mRtcEngine.switchCamera();
    }

    public int setLocalVideoMirrorMode(int mirrorMode) {
        return mRtcEngine.setLocalVideoMirrorMode(mirrorMode);
    }

    /**
     * Calls the library's static destroy. mRtcEngine, mInstance and mhandler keep their values, so
     * create must run again before the engine can be used.
     */
    public void release() {
        RtcEngine.destroy();
    }

    /**
     * Handed to the engine in create. Most overrides call super and then pass the same arguments
     * to mhandler. Stats and volume callbacks instead copy the library objects into
     * HWRtcEngineEventHandler's nested types, so mhandler never receives library objects.
     */
    private IRtcEngineEventHandler rtcEngineEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onError(int err) {
            super.onError(err);
            mhandler.onError(err);
        }

        @Override
        public void onWarning(int warn) {
            super.onWarning(warn);
            mhandler.onWarning(warn);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            mhandler.onJoinChannelSuccess(channel,uid,elapsed);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            mhandler.onRejoinChannelSuccess(channel,uid,elapsed);
        }

        // Copies the session statistics field by field into a new
        // HWRtcEngineEventHandler.RtcStats, the same mapping onRtcStats uses, before forwarding.
        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            HWRtcEngineEventHandler.RtcStats hwStats = new HWRtcEngineEventHandler.RtcStats();
            hwStats.totalDuration = stats.totalDuration;
            hwStats.txBytes = stats.txBytes;
            hwStats.rxBytes = stats.rxBytes;
            hwStats.txKBitRate = stats.txKBitRate;
            hwStats.rxKBitRate = stats.rxKBitRate;
            hwStats.txAudioKBitRate = stats.txAudioKBitRate;
            hwStats.rxAudioKBitRate = stats.rxAudioKBitRate;
            hwStats.txVideoKBitRate = stats.txVideoKBitRate;
            hwStats.rxVideoKBitRate = stats.rxVideoKBitRate;
            hwStats.users = stats.users;
            hwStats.lastmileDelay = stats.lastmileDelay;
            hwStats.cpuTotalUsage = stats.cpuTotalUsage;
            hwStats.cpuAppUsage = stats.cpuAppUsage;

            mhandler.onLeaveChannel(hwStats);
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);
            mhandler.onClientRoleChanged(oldRole,newRole);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            mhandler.onUserJoined(uid,elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            mhandler.onUserOffline(uid,reason);

        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            mhandler.onConnectionStateChanged(state,reason);
        }

        @Override
        @Deprecated
        public void onConnectionInterrupted() {
            super.onConnectionInterrupted();
            mhandler.onConnectionInterrupted();
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            mhandler.onConnectionLost();
        }

        @Override
        @Deprecated
        public void onConnectionBanned() {
            super.onConnectionBanned();
            mhandler.onConnectionBanned();
        }

        @Override
        public void onApiCallExecuted(int err, String api, String result) {
            super.onApiCallExecuted(err, api, result);
            mhandler.onApiCallExecuted(err,api,result);
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            super.onTokenPrivilegeWillExpire(token);
            mhandler.onTokenPrivilegeWillExpire(token);
        }

        @Override
        public void onRequestToken() {
            super.onRequestToken();
            mhandler.onRequestToken();
        }

        @Override
        public void onMicrophoneEnabled(boolean enabled) {
            super.onMicrophoneEnabled(enabled);
            mhandler.onMicrophoneEnabled(enabled);
        }

        // Builds a parallel array with one new entry per speaker, copying uid and volume. For
        // example, two speakers give two entries in the same order, and an empty speakers array
        // gives an empty array. totalVolume is passed through unchanged.
        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            HWRtcEngineEventHandler.AudioVolumeInfo[] infos = new HWRtcEngineEventHandler.AudioVolumeInfo[speakers.length];
            for (int i = 0; i < speakers.length; i++) {
                infos[i] = new HWRtcEngineEventHandler.AudioVolumeInfo();
                infos[i].uid = speakers[i].uid;
                infos[i].volume = speakers[i].volume;
            }

            mhandler.onAudioVolumeIndication(infos,totalVolume);
        }

        @Override
        public void onActiveSpeaker(int uid) {
            super.onActiveSpeaker(uid);
            mhandler.onActiveSpeaker(uid);
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            super.onFirstLocalAudioFrame(elapsed);
            mhandler.onFirstLocalAudioFrame(elapsed);
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            super.onFirstRemoteAudioFrame(uid, elapsed);
            mhandler.onFirstRemoteAudioFrame(uid,elapsed);
        }

        @Override
        @Deprecated
        public void onVideoStopped() {
            super.onVideoStopped();
            mhandler.onVideoStopped();
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            super.onFirstLocalVideoFrame(width, height, elapsed);
            mhandler.onFirstLocalVideoFrame(width,height,elapsed);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            mhandler.onFirstRemoteVideoDecoded(uid,width,height,elapsed);
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            mhandler.onFirstRemoteVideoFrame(uid,width,height,elapsed);
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            super.onUserMuteAudio(uid, muted);
            mhandler.onUserMuteAudio(uid,muted);
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            super.onUserMuteVideo(uid, muted);
            mhandler.onUserMuteVideo(uid,muted);
        }

        @Override
        public void onUserEnableVideo(int uid, boolean enabled) {
            super.onUserEnableVideo(uid, enabled);
            mhandler.onUserEnableVideo(uid,enabled);
        }

        @Override
        public void onUserEnableLocalVideo(int uid, boolean enabled) {
            super.onUserEnableLocalVideo(uid, enabled);
            mhandler.onUserEnableLocalVideo(uid,enabled);
        }

        @Override
        public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
            super.onVideoSizeChanged(uid, width, height, rotation);
            mhandler.onVideoSizeChanged(uid,width,height,rotation);
        }

        // Forwards the uid and state to mhandler without calling super first.
        public void onRemoteVideoStateChanged(int uid, int state) {
            mhandler.onRemoteVideoStateChanged(uid,state);
        }

        @Override
        public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover) {
            super.onLocalPublishFallbackToAudioOnly(isFallbackOrRecover);
            mhandler.onLocalPublishFallbackToAudioOnly(isFallbackOrRecover);
        }

        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {
            super.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover);
            mhandler.onRemoteSubscribeFallbackToAudioOnly(uid,isFallbackOrRecover);
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            mhandler.onAudioRouteChanged(routing);
        }

        @Override
        public void onCameraReady() {
            super.onCameraReady();
            mhandler.onCameraReady();
        }

        @Override
        public void onCameraFocusAreaChanged(Rect rect) {
            super.onCameraFocusAreaChanged(rect);
            mhandler.onCameraFocusAreaChanged(rect);
        }

        @Override
        public void onCameraExposureAreaChanged(Rect rect) {
            super.onCameraExposureAreaChanged(rect);
            mhandler.onCameraExposureAreaChanged(rect);
        }

        @Override
        @Deprecated
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            super.onAudioQuality(uid, quality, delay, lost);
            mhandler.onAudioQuality(uid,quality,delay,lost);
        }

        // Same field-by-field copy as onLeaveChannel, sent for each periodic statistics report.
        @Override
        public void onRtcStats(RtcStats stats) {
            super.onRtcStats(stats);
            HWRtcEngineEventHandler.RtcStats hwStats = new HWRtcEngineEventHandler.RtcStats();
            hwStats.totalDuration = stats.totalDuration;
            hwStats.txBytes = stats.txBytes;
            hwStats.rxBytes = stats.rxBytes;
            hwStats.txKBitRate = stats.txKBitRate;
            hwStats.rxKBitRate = stats.rxKBitRate;
            hwStats.txAudioKBitRate = stats.txAudioKBitRate;
            hwStats.rxAudioKBitRate = stats.rxAudioKBitRate;
            hwStats.txVideoKBitRate = stats.txVideoKBitRate;
            hwStats.rxVideoKBitRate = stats.rxVideoKBitRate;
            hwStats.users = stats.users;
            hwStats.lastmileDelay = stats.lastmileDelay;
            hwStats.cpuTotalUsage = stats.cpuTotalUsage;
            hwStats.cpuAppUsage = stats.cpuAppUsage;

            mhandler.onRtcStats(hwStats);
        }

        @Override
        public void onLastmileQuality(int quality) {
            super.onLastmileQuality(quality);
            mhandler.onLastmileQuality(quality);
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            mhandler.onNetworkQuality(uid,txQuality,rxQuality);
        }

        // Only the sent bitrate and sent frame rate are carried into the HW stats object.
        @Override
        public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats localVideoStats) {
            super.onLocalVideoStats(localVideoStats);
            HWRtcEngineEventHandler.LocalVideoStats stats = new HWRtcEngineEventHandler.LocalVideoStats();
            stats.sentBitrate = localVideoStats.sentBitrate;
            stats.sentFrameRate = localVideoStats.sentFrameRate;
            mhandler.onLocalVideoStats(stats);
        }

        // The HW receivedFrameRate is filled from the library's rendererOutputFrameRate, not from
        // a received-frames value. The other fields copy over by name.
        @Override
        public void onRemoteVideoStats(RemoteVideoStats remoteVideoStats) {
            super.onRemoteVideoStats(remoteVideoStats);
            HWRtcEngineEventHandler.RemoteVideoStats stats = new HWRtcEngineEventHandler.RemoteVideoStats();
            stats.uid = remoteVideoStats.uid;
            stats.delay = remoteVideoStats.delay;
            stats.width = remoteVideoStats.width;
            stats.height = remoteVideoStats.height;
            stats.receivedBitrate = remoteVideoStats.receivedBitrate;
            stats.receivedFrameRate = remoteVideoStats.rendererOutputFrameRate;
            stats.rxStreamType = remoteVideoStats.rxStreamType;
            mhandler.onRemoteVideoStats(stats);
        }

        // Copies uid, quality, both delays and the loss rate into a new HW stats object.
        @Override
        public void onRemoteAudioStats(RemoteAudioStats remoteAudioStats) {
            super.onRemoteAudioStats(remoteAudioStats);
            HWRtcEngineEventHandler.RemoteAudioStats stats = new HWRtcEngineEventHandler.RemoteAudioStats();
            stats.uid = remoteAudioStats.uid;
            stats.quality = remoteAudioStats.quality;
            stats.networkTransportDelay = remoteAudioStats.networkTransportDelay;
            stats.jitterBufferDelay = remoteAudioStats.jitterBufferDelay;
            stats.audioLossRate = remoteAudioStats.audioLossRate;
            mhandler.onRemoteAudioStats(stats);
        }

        @Override
        public void onRemoteAudioTransportStats(int uid, int delay, int lost, int rxKBitRate) {
            super.onRemoteAudioTransportStats(uid, delay, lost, rxKBitRate);
            mhandler.onRemoteAudioTransportStats(uid,delay,lost,rxKBitRate);
        }

        @Override
        public void onRemoteVideoTransportStats(int uid, int delay, int lost, int rxKBitRate) {
            super.onRemoteVideoTransportStats(uid, delay, lost, rxKBitRate);
            mhandler.onRemoteVideoTransportStats(uid,delay,lost,rxKBitRate);
        }

        @Override
        public void onAudioMixingFinished() {
            super.onAudioMixingFinished();
            mhandler.onAudioMixingFinished();
        }

        @Override
        public void onAudioEffectFinished(int soundId) {
            super.onAudioEffectFinished(soundId);
            mhandler.onAudioEffectFinished(soundId);
        }

        @Override
        public void onStreamPublished(String url, int error) {
            super.onStreamPublished(url, error);
            mhandler.onStreamPublished(url,error);
        }

        @Override
        public void onStreamUnpublished(String url) {
            super.onStreamUnpublished(url);
            mhandler.onStreamUnpublished(url);
        }

        @Override
        public void onTranscodingUpdated() {
            super.onTranscodingUpdated();
            mhandler.onTranscodingUpdated();
        }

        @Override
        public void onStreamInjectedStatus(String url, int uid, int status) {
            super.onStreamInjectedStatus(url, uid, status);
            mhandler.onStreamInjectedStatus(url,uid,status);
        }

        // The data array is forwarded as the same reference the engine supplied.
        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            super.onStreamMessage(uid, streamId, data);
            mhandler.onStreamMessage(uid,streamId,data);
        }

        @Override
        public void onStreamMessageError(int uid, int streamId, int err, int missed, int cached) {
            super.onStreamMessageError(uid, streamId, err, missed, cached);
            mhandler.onStreamMessageError(uid,streamId,err,missed,cached);
        }

        @Override
        public void onMediaEngineLoadSuccess() {
            super.onMediaEngineLoadSuccess();
            mhandler.onMediaEngineLoadSuccess();
        }

        @Override
        public void onMediaEngineStartCallSuccess() {
            super.onMediaEngineStartCallSuccess();
            mhandler.onMediaEngineStartCallSuccess();
        }

    };

    /**
     * Converts each HWTranscodingUser value in oldMap into a new LiveTranscoding.TranscodingUser
     * and puts it into newMap under the same key. The maps are raw types, so entry types are only
     * checked by the cast at runtime.
     */
    private void mapCopy(Map oldMap, Map newMap){
        if (newMap == null) {
            newMap = new HashMap();
        }
        // A null source leaves the caller's map as it was, which setLiveTranscoding then passes on
        // empty.
        if (oldMap == null) {
            return;
        }
        for (Object key:oldMap.keySet()){
            HWLiveTranscoding.HWTranscodingUser transcodingUser = new HWLiveTranscoding.HWTranscodingUser();
            // The cast throws ClassCastException for any value that is not an HWTranscodingUser,
            // and a null value throws NullPointerException on the next field read.
            transcodingUser = (HWLiveTranscoding.HWTranscodingUser) oldMap.get(key);
            // Copies alpha, audio channel, position, size, uid and z-order. Keys are not checked
            // against uid, so key 7 with uid 1001 stays under key 7.
            LiveTranscoding.TranscodingUser newValue = new LiveTranscoding.TranscodingUser();
            newValue.alpha = transcodingUser.alpha;
            newValue.audioChannel = transcodingUser.audioChannel;
            newValue.height = transcodingUser.height;
            newValue.uid = transcodingUser.uid;
            newValue.width = transcodingUser.width;
            newValue.x = transcodingUser.x;
            newValue.y = transcodingUser.y;
            newValue.zOrder = transcodingUser.zOrder;

            newMap.put(key,newValue);
            // Logs every copied entry at error level.
            Log.e("mapCopy", "mapCopy key:" + key + "value:" + oldMap.get(key));
        }

    }
}
