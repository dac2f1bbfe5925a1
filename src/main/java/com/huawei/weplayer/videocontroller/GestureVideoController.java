package com.huawei.weplayer.videocontroller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.weplayer.util.PlayerUtils;
import com.huawei.weplayer.weplayer.BaseWeVideoView;

import java.util.Formatter;
import java.util.Locale;

/**
 * Base of the controllers drawn over a video view: inflates getLayoutId(), is told the play and
 * screen states, refreshes the progress while shown and fades out after mDefaultTimeout. A tap
 * shows or hides it, a double tap pauses or resumes.
 */
public abstract class GestureVideoController extends FrameLayout {

    protected View mControllerView;
    protected BaseWeVideoView mMediaPlayer;
    protected boolean mShowing;
    protected int mDefaultTimeout = 4000;
    /**
     * Gestures act only while this is true (the subclass turns it on in full screen).
     */
    protected boolean mIsGestureEnabled;
    /**
     * The back button closes the screen instead of leaving full screen.
     */
    protected boolean isBackShow = true;
    /**
     * Playback completed: the play button plays again from the start.
     */
    protected boolean ivRePlay;

    private final GestureDetector mGestureDetector;

    protected final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    protected final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            setProgress();
            if (mShowing && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                postDelayed(this, 1000);
            }
        }
    };

    public GestureVideoController(Context context) {
        this(context, null);
    }

    public GestureVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mShowing) {
                    hide();
                } else {
                    show();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                doPauseResume();
                return true;
            }
        });
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        mControllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    public void setMediaPlayer(BaseWeVideoView mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /**
     * A play state of BaseWeVideoView (STATE_*): progress runs while playing.
     */
    public void setPlayState(int playState) {
        removeCallbacks(mShowProgress);
        if (playState == BaseWeVideoView.STATE_PLAYING) {
            post(mShowProgress);
        }
    }

    /**
     * PLAYER_NORMAL (10) or PLAYER_FULL_SCREEN (11).
     */
    public abstract void setPlayerState(int playerState);

    public abstract void show();

    public abstract void hide();

    /**
     * Refreshes the progress views.
     *
     * @return the current position
     */
    protected abstract int setProgress();

    /**
     * @return true when the controller used the back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    protected void doPauseResume() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
        }
    }

    protected void doStartStopFullScreen() {
        if (mMediaPlayer == null) {
            return;
        }
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (mMediaPlayer.isFullScreen()) {
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mMediaPlayer.stopFullScreen();
        } else {
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            mMediaPlayer.startFullScreen();
        }
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    protected String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }
}
