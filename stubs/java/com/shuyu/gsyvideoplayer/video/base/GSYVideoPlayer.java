// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served on Maven Central): a player view built on
// Android's VideoView. It shows the cover (thumb) with a play button until playback starts, a title and back
// button on top and a full-screen button; full screen puts a copy of the player over the activity's content
// that continues from the same position. Playback events go to the GSYSampleCallBack.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * Plays the URL through Android's VideoView rather than through the library's shared player
 * engine. The cover and play button stay up until the video is prepared, and completion or an
 * error brings the play button back. Full screen builds a second player with newFullWindowPlayer
 * and lays it over the activity's android.R.id.content. If playback is running, this player pauses
 * and the copy continues from the same position. Exiting releases the copy and resumes here at the
 * copy's position.
 */
public abstract class GSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final FrameLayout thumbContainer;
    private final ImageView startButton;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView fullscreenButton;
    private String url;
    private GSYSampleCallBack callBack;
    private LockClickListener lockClickListener;
    private GSYVideoPlayer fullWindowPlayer;
    private Activity fullWindowActivity;
    private boolean playing;
    private int pausedPosition;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setPadding(pad, pad, pad, pad);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        top.addView(backButton);
        top.addView(titleTextView);
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullscreenButton.setPadding(pad, pad, pad, pad);
        addView(fullscreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlay(0);
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                thumbContainer.setVisibility(GONE);
                startButton.setVisibility(GONE);
                if (callBack != null) {
                    callBack.onPrepared(url);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                startButton.setVisibility(VISIBLE);
                if (callBack != null) {
                    callBack.onAutoComplete(url);
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playing = false;
                startButton.setVisibility(VISIBLE);
                if (callBack != null) {
                    callBack.onClickStartError(url);
                }
                return true;
            }
        });
    }

    /** A new player of the same kind, for full screen. */
    protected abstract GSYVideoPlayer newFullWindowPlayer(Context context);

    /** Used by GSYVideoOptionBuilder.build. */
    public void setUp(String url, View thumb, GSYSampleCallBack callBack, LockClickListener lockClickListener) {
        this.url = url;
        this.callBack = callBack;
        this.lockClickListener = lockClickListener;
        thumbContainer.removeAllViews();
        if (thumb != null) {
            if (thumb.getParent() instanceof ViewGroup) {
                ((ViewGroup) thumb.getParent()).removeView(thumb);
            }
            thumbContainer.addView(thumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void startPlay(int position) {
        if (url == null) {
            if (callBack != null) {
                callBack.onClickStartError(null);
            }
            return;
        }
        playing = true;
        videoView.setVideoURI(Uri.parse(url));
        if (position > 0) {
            videoView.seekTo(position);
        }
        videoView.start();
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return fullWindowPlayer;
    }

    public void onVideoPause() {
        pausedPosition = videoView.getCurrentPosition();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /** Continues if it was playing; seek: go back to the paused position first. */
    public void onVideoResume(boolean seek) {
        if (playing && !videoView.isPlaying()) {
            if (seek) {
                videoView.seekTo(pausedPosition);
            }
            videoView.start();
        }
    }

    public void release() {
        playing = false;
        videoView.stopPlayback();
    }

    /** Shows a full-screen copy over the activity's content, continuing from the current position. */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activity(context);
        if (activity == null || fullWindowPlayer != null) {
            return fullWindowPlayer;
        }
        final GSYVideoPlayer full = newFullWindowPlayer(activity);
        full.setUp(url, null, callBack, lockClickListener);
        full.titleTextView.setText(titleTextView.getText());
        OnClickListener exit = new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWindowFullscreen();
            }
        };
        full.backButton.setOnClickListener(exit);
        full.fullscreenButton.setOnClickListener(exit);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only statusBar has an effect here. actionBar is ignored in this stub, unlike
        // GSYVideoPlayer, which hides the support action bar when it is true.
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        fullWindowPlayer = full;
        fullWindowActivity = activity;
        GSYVideoManager.setFullWindowOwner(this);
        if (playing) {
            int position = videoView.getCurrentPosition();
            videoView.pause();
            full.startPlay(position);
        }
        return full;
    }

    /** Closes the full-screen copy; playback continues here from its position. */
    public void exitWindowFullscreen() {
        GSYVideoPlayer full = fullWindowPlayer;
        if (full == null) {
            return;
        }
        boolean wasPlaying = full.playing;
        int position = full.videoView.getCurrentPosition();
        full.release();
        if (full.getParent() instanceof ViewGroup) {
            ((ViewGroup) full.getParent()).removeView(full);
        }
        fullWindowActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullWindowPlayer = null;
        fullWindowActivity = null;
        GSYVideoManager.setFullWindowOwner(null);
        if (wasPlaying) {
            videoView.seekTo(position);
            videoView.start();
        }
        if (callBack != null) {
            callBack.onQuitFullscreen(url);
        }
    }

    /** Landscape opens full screen, portrait closes it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fullWindowPlayer == null) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (fullWindowPlayer != null) {
            exitWindowFullscreen();
        }
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
