/*
 * Models a video player as two separate states, a play state (STATE_*) and a normal or full-screen
 * state, and pushes each change to the attached GestureVideoController through its setPlayState
 * and setPlayerState. start, pause, resume, retry and release only move the play state. The
 * position is a stored number that seekTo sets and that retry and release reset to 0. Entering or
 * leaving full screen also rotates the hosting Activity when PlayerConfig.autoRotate is set.
 */
package com.huawei.weplayer.weplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.weplayer.util.PlayerUtils;
import com.huawei.weplayer.videocontroller.GestureVideoController;

/**
 * Stand-in for the WePlayer video view (the Huawei video SDK with its native decoder is not
 * available here). It keeps the URL, the play state and the normal/full-screen state and reports
 * every change to its controller, which draws the overlay; no frames are decoded.
 */
public class BaseWeVideoView extends FrameLayout {

    /**
     * setPlayState stores these play states in mCurrentPlayState, and the controller posts its
     * progress refresh only for STATE_PLAYING.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * These screen states are held in mCurrentPlayerState; their values, 10 and 11, do not overlap
     * the play states, which run from -1 to 5.
     */
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    /**
     * Because these flags are static, a value set through setIsM3u8 or setIsM3u8Downed is shared
     * by every instance in the process.
     */
    private static boolean sIsM3u8;
    private static boolean sIsM3u8Downed;

    protected String mUrl;
    /**
     * The config starts as the builder default, so startFullScreen can read autoRotate before
     * setPlayerConfig has been called.
     */
    protected PlayerConfig mPlayerConfig = new PlayerConfig.Builder().build();
    protected GestureVideoController mVideoController;
    protected int mCurrentPlayState = STATE_IDLE;
    protected int mCurrentPlayerState = PLAYER_NORMAL;
    protected long mCurrentPosition;
    private boolean mIsLocked;

    public BaseWeVideoView(Context context) {
        super(context);
    }

    public BaseWeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The URLs that follow are HLS (m3u8) streams.
     */
    public static void setIsM3u8(boolean isM3u8) {
        sIsM3u8 = isM3u8;
    }

    /**
     * The HLS streams that follow are recordings (downloaded), not live.
     */
    public static void setIsM3u8Downed(boolean isM3u8Downed) {
        sIsM3u8Downed = isM3u8Downed;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setVideoController(GestureVideoController controller) {
        // Detaching the previous controller first leaves at most one controller as a child. The
        // new controller is then synced with both current states, so it matches the view even when
        // attached in the middle of playback.
        removeView(mVideoController);
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            controller.setPlayerState(mCurrentPlayerState);
            controller.setPlayState(mCurrentPlayState);
        }
    }

    /**
     * Prepares the URL; with autoPlay it then plays, otherwise it waits at PREPARED (showing the
     * cover) until start() or resume().
     */
    public void start(boolean autoPlay) {
        // A null or empty URL goes straight to STATE_ERROR, and start() later treats ERROR like
        // IDLE and runs the full start again.
        if (mUrl == null || mUrl.length() == 0) {
            setPlayState(STATE_ERROR);
            return;
        }
        // The state steps through PREPARING and PREPARED so the controller sees each one in order.
        // For example, start(false) stops at PREPARED, and the controller's progress runnable is
        // not posted.
        setPlayState(STATE_PREPARING);
        setPlayState(STATE_PREPARED);
        if (autoPlay) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void start() {
        // From IDLE or ERROR a full start(true) is needed. From any other state except PLAYING,
        // the state just moves to PLAYING, and when it is already PLAYING nothing is sent again.
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_ERROR) {
            start(true);
        } else if (mCurrentPlayState != STATE_PLAYING) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (isPlaying()) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        // Only a paused player moves on to PLAYING; every other state is left as it is.
        if (mCurrentPlayState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    /**
     * Plays again from the start (after completion or an error).
     */
    public void retry() {
        // Resetting the position before start(true) restarts playback from 0; an empty URL still
        // ends in ERROR.
        mCurrentPosition = 0;
        start(true);
    }

    public void release() {
        // Returning to IDLE means the next start() performs a full start(true) instead of a plain
        // resume.
        mCurrentPosition = 0;
        setPlayState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return mCurrentPlayState == STATE_PLAYING;
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return mCurrentPosition;
    }

    public void seekTo(long position) {
        mCurrentPosition = position;
    }

    public int getBufferedPercentage() {
        return 0;
    }

    public void setLock(boolean isLocked) {
        mIsLocked = isLocked;
    }

    public boolean isLocked() {
        return mIsLocked;
    }

    public boolean isFullScreen() {
        return mCurrentPlayerState == PLAYER_FULL_SCREEN;
    }

    public void startFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // The Activity is rotated only when the view sits in one and autoRotate is on, while the
        // screen state changes either way; SENSOR_LANDSCAPE lets either landscape side follow the
        // sensor.
        if (activity != null && mPlayerConfig.autoRotate) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && mPlayerConfig.autoRotate) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setPlayerState(PLAYER_NORMAL);
    }

    /**
     * @return true when the press was used (leaving full screen or by the controller).
     */
    public boolean onBackPressed() {
        // The controller gets the first chance at the press, and only if it declines does full
        // screen end here; in normal mode with no use by the controller, false lets the caller
        // handle the press.
        if (mVideoController != null && mVideoController.onBackPressed()) {
            return true;
        }
        if (isFullScreen()) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    protected void setPlayState(int playState) {
        // Every play-state change goes through this method, so the controller stays in step,
        // including for changes made by subclasses that call it.
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
    }

    protected void setPlayerState(int playerState) {
        // Like setPlayState, this is the single writer of the screen state, and it forwards each
        // change to the controller when one is attached.
        mCurrentPlayerState = playerState;
        if (mVideoController != null) {
            mVideoController.setPlayerState(playerState);
        }
    }
}
