/*
 * Drives the on-screen controls for a recorded-video player. initView binds the layout's views and
 * registers this class as click and seek-bar listener, and the player then reports screen mode
 * through setPlayerState and playback state through setPlayState, which toggle the spinner, play
 * button, cover image and back/fullscreen buttons. Overlay visibility rests on the inherited
 * mShowing flag: show and hide call setShowOrHide before flipping it, so setShowOrHide always sees
 * the old value. After playback completes, ivRePlay switches the play button from pause/resume to
 * retry until the next state change.
 */
package com.huawei.weplayer.videocontroller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miritra.track.aspect.ClickAspect;
import com.huawei.weplayer.R;
import com.huawei.weplayer.util.LogUtils;
import com.huawei.weplayer.util.PlayerUtils;

import org.greenrobot.eventbus.EventBus;

public class RecordVideoController extends GestureVideoController implements View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {
    /**
     * Both fade animations are loaded once in the constructor and reused for every show/hide,
     * cover and play-button transition.
     */
    private Animation mShowAnim;

    private Animation mHideAnim;

    public TextView mTotalTime;

    /**
     * 进度条
     */
    public SeekBar mVideoProgress;

    /**
     * 底部容器
     */
    public ConstraintLayout mBottomContainer;

    /**
     * 全屏按钮
     */
    public ImageView mFullScreenButton;

    /**
     * 返回按钮
     */
    public ImageView mBackButton;

    private ProgressBar mLoadingProgress;

    private ImageView mPlayButton;

    /**
     * Cover image, shown by setCoverVideo before playback and again when playback completes.
     */
    public ImageView iv_cover_video;

    private AudioManager manager;

    /**
     * Sound toggle whose selected state means sound on: unselected sets the music stream to 0,
     * selected sets it to 100.
     */
    public ImageView iv_sy;

    /**
     * 是否正在拖动进度条
     */
    private boolean mIsDragging;

    public RecordVideoController(@NonNull Context context) {
        this(context, null);
    }

    public RecordVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so the animations are loaded whichever
     * constructor the view is built with.
     */
    public RecordVideoController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.weplayer_anim_alpha_in);
        mHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.weplayer_anim_alpha_out);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Guarded so a detach without a prior registration does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.weplayer_layout_record_controller;
    }

    @Override
    public void initView() {
        super.initView();

        // The AudioManager changes the device's music stream volume, not a player-local volume,
        // and is reused by the sound toggle in onClick.
        manager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        iv_cover_video = mControllerView.findViewById(R.id.iv_cover_video);
        mBackButton = mControllerView.findViewById(R.id.back);

        mLoadingProgress = mControllerView.findViewById(R.id.loading);
        mPlayButton = mControllerView.findViewById(R.id.iv_play);
        mFullScreenButton = mControllerView.findViewById(R.id.fullscreen);
        mBottomContainer = mControllerView.findViewById(R.id.ll_bottom);
        mVideoProgress = mControllerView.findViewById(R.id.sb_seek_bar);
        mTotalTime = mControllerView.findViewById(R.id.total_time);

        mBackButton.setOnClickListener(this);
        iv_sy = mControllerView.findViewById(R.id.iv_sy);
        iv_sy.setOnClickListener(this);
        // The toggle starts selected and the stream is set to match just below, so icon and volume
        // agree before the first tap.
        iv_sy.setSelected(true);

        //设置媒体音量
        manager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);

        mFullScreenButton.setOnClickListener(this);
        mPlayButton.setOnClickListener(this);
        mVideoProgress.setOnSeekBarChangeListener(this);

    }

    /**
     * Returns this for chaining; isBackShow decides whether the back button shows in normal mode
     * and whether tapping it finishes the activity.
     */
    public RecordVideoController setIsBackShow(boolean isShow) {
        this.isBackShow = isShow;
        return this;
    }

    @Override
    public void onClick(View v) {
        // try/finally so the click aspect is notified even when a branch throws.
        try {
            int i = v.getId();
            if (i == R.id.iv_sy) {
                if (iv_sy.isSelected()) {
                    iv_sy.setSelected(false);
                    manager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                } else {
                    iv_sy.setSelected(true);
                    manager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
                }

            } else if (i == R.id.fullscreen) {
                doStartStopFullScreen();

            } else if (i == R.id.back) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                // Back only finishes the activity in normal mode with isBackShow set and an
                // activity found; in every other case it toggles fullscreen, e.g. leaving
                // fullscreen.
                if (isBackShow && activity != null && !mMediaPlayer.isFullScreen()) {
                    activity.finish();
                } else {
                    doStartStopFullScreen();
                }

            } else if (i == R.id.iv_play) {
                // ivRePlay is true only after the completed state, so a tap then calls retry
                // instead of pausing or resuming.
                if (ivRePlay) {
                    mMediaPlayer.retry();

                } else {
                    doPauseResume();
                }

            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }

    }

    /**
     * Loads cover with re as Glide placeholder, then shows both cover and play button; returns
     * this so it can chain with setIsBackShow.
     */
    public RecordVideoController setCoverVideo(String cover, int re) {
        if (iv_cover_video != null) {
            Glide.with(iv_cover_video.getContext()).load(cover).apply(new RequestOptions().placeholder(re)).into
                (iv_cover_video);
            iv_cover_video.setVisibility(VISIBLE);
            mPlayButton.setVisibility(VISIBLE);
        }
        return this;

    }

    /**
     * 视频播放器状态更改回调
     *
     * @param playerState 播放器状态：10 普通，11 全屏
     */
    @Override
    public void setPlayerState(int playerState) {

        // Per the doc comment, 10 is normal and 11 is fullscreen; any other value leaves the views
        // unchanged.
        switch (playerState) {
            case 10:
                LogUtils.v("PLAYER_NORMAL");

                // Normal mode stretches the controller over its parent and turns gestures off, so
                // gestures work only in fullscreen.
                setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mIsGestureEnabled = false;
                mFullScreenButton.setVisibility(VISIBLE);

                if (isBackShow) {
                    mBackButton.setVisibility(VISIBLE);
                } else {
                    mBackButton.setVisibility(GONE);

                }

                break;
            case 11:
                LogUtils.v("PLAYER_FULL_SCREEN");

                mIsGestureEnabled = true;
                mFullScreenButton.setVisibility(GONE);
                mBackButton.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 视频播放状态改变回调
     *
     * @param playState 播放状态
     */
    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);

        // Cleared before the switch, so only state 5 leaves replay mode on and any later state
        // returns the play button to pause/resume.
        ivRePlay = false;
        switch (playState) {
            case 0:
                LogUtils.v("STATE_IDLE");
                // Idle resets everything: overlay hidden, lock released and both primary and
                // secondary progress back to 0.
                hide();
                mMediaPlayer.setLock(false);
                mVideoProgress.setProgress(0);
                mVideoProgress.setSecondaryProgress(0);
                mLoadingProgress.setVisibility(GONE);
                break;
            case 3:
                LogUtils.v("STATE_PLAYING");
                // Starts the posted progress runnable; completion removes it again.
                post(mShowProgress);
                mPlayButton.setSelected(true);
                mLoadingProgress.setVisibility(GONE);
                break;
            case 4:
                LogUtils.v("STATE_PAUSED");

                mPlayButton.setSelected(false);
                break;
            case 6:
                LogUtils.v("STATE_BUFFERING");

                mLoadingProgress.setVisibility(VISIBLE);
                break;
            case 7:
                mLoadingProgress.setVisibility(GONE);
                LogUtils.v("STATE_BUFFERED");
                break;
            case 1:
                LogUtils.v("STATE_PREPARING");

                mLoadingProgress.setVisibility(VISIBLE);
                break;
            case 2:
                LogUtils.v("STATE_PREPARED");

                mLoadingProgress.setVisibility(GONE);
                break;
            case -1:
                LogUtils.v("STATE_ERROR");

                mLoadingProgress.setVisibility(GONE);
                break;
            case 5:
                LogUtils.v("STATE_PLAYBACK_COMPLETED");
                // Completion hides the overlay, then fades the cover and play button back in over
                // it.
                hide();
                //更改为原样
                iv_cover_video.setVisibility(View.VISIBLE);
                iv_cover_video.startAnimation(mShowAnim);
                mPlayButton.setVisibility(VISIBLE);
                mPlayButton.startAnimation(mShowAnim);
                // Stops progress updates so the bar keeps its last position after playback ends.
                removeCallbacks(mShowProgress);
                mMediaPlayer.setLock(false);
                ivRePlay = true;
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops progress updates and the pending fade-out while dragging, so the thumb is not
        // overwritten and controls stay up.
        mIsDragging = true;
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }

    /**
     * 设置进度
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Maps thumb position to a time, multiplying as long first: duration 60000, progress 500,
        // max 1000 gives 60000*500/1000 = 30000.
        long newPosition = (mMediaPlayer.getDuration() * seekBar.getProgress()) / mVideoProgress.getMax();
        mMediaPlayer.seekTo((int) newPosition);
        mIsDragging = false;
        post(mShowProgress);
        // show() re-arms the fade-out with the default timeout after the drag.
        show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        long duration = mMediaPlayer.getDuration();
        long newPosition = (duration * progress) / mVideoProgress.getMax();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void hide() {
        // Toggles only when visible, so repeated hide calls do nothing.
        if (mShowing) {
            setShowOrHide();
            mShowing = false;
        }
    }

    /**
     * A timeout of 0 keeps the overlay up; removing mFadeOut first leaves at most one pending
     * fade-out.
     */
    private void show(int timeout) {
        if (!mShowing) {
            setShowOrHide();
            mShowing = true;
            removeCallbacks(mFadeOut);
            if (timeout != 0) {
                postDelayed(mFadeOut, timeout);
            }
        }

    }

    /**
     * Reads mShowing before the caller flips it: true fades views out to GONE, false fades them
     * in; the back button changes only in fullscreen, and the play icon is resynced from
     * isPlaying.
     */
    private void setShowOrHide() {
        if (mMediaPlayer.isFullScreen()) {
            mBackButton.setVisibility(mShowing ? GONE : VISIBLE);
            mBackButton.startAnimation(mShowing ? mHideAnim : mShowAnim);
        }

        mPlayButton.setSelected(mMediaPlayer.isPlaying());
        mPlayButton.setVisibility(mShowing ? GONE : VISIBLE);
        mPlayButton.startAnimation(mShowing ? mHideAnim : mShowAnim);

        mBottomContainer.setVisibility(mShowing ? GONE : VISIBLE);
        mBottomContainer.startAnimation(mShowing ? mHideAnim : mShowAnim);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void show() {
        show(mDefaultTimeout);

    }

    @Override
    public int setProgress() {
        // Returns 0 without touching views when there is no player or the user is dragging, so the
        // thumb is not overwritten.
        if (mMediaPlayer == null || mIsDragging) {
            return 0;
        }
        LogUtils.v("---xb--- mMediaPlayer=" + mMediaPlayer);
        int position = (int) mMediaPlayer.getCurrentPosition();
        int duration = (int) mMediaPlayer.getDuration();
        if (mVideoProgress != null) {
            if (duration > 0) {
                // Ratio in double to avoid int truncation: position 15000, duration 60000, max
                // 1000 gives 0.25 and progress 250; duration 0 or less sets 0 instead of dividing.
                double pos = 1.0 * position / duration;
                mVideoProgress.setProgress((int) (pos * mVideoProgress.getMax()));
            } else {
                mVideoProgress.setProgress(0);
            }
            int percent = mMediaPlayer.getBufferedPercentage();
            // At 95 or more the secondary bar is filled to max; below that the percentage is
            // passed as the secondary progress as is.
            if (percent >= 95) {
                mVideoProgress.setSecondaryProgress(mVideoProgress.getMax());
            } else {
                mVideoProgress.setSecondaryProgress(percent);
            }
        }
        mTotalTime.setText(String.format(" %s", stringForTime(duration)));
        LogUtils.v("---xb--- setProgress duration=" + duration + "position=" + position);
        // Returns the position read from the player, cast to int.
        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onBackPressed() {
        // Without an activity the inherited handling runs; in fullscreen back forces portrait,
        // leaves fullscreen and consumes the event.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) {
            return super.onBackPressed();
        }
        if (mMediaPlayer.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mMediaPlayer.stopFullScreen();
            return true;
        }

        return super.onBackPressed();
    }

}
