/*
 * Video player screen reached by the ARouter path /news/b/videos. onCreate gets title and url from
 * the Intent, closes itself if url is empty, and hands the player view, an OrientationUtils and a
 * PlayerBean to VideoPlayerUtils.VideoPlayer2 for setup. The PlayerBean's isPlay flag is set once
 * playback is prepared. That flag decides whether onDestroy releases the player and whether
 * onConfigurationChanged rotates it. Lifecycle callbacks act on the current player: the fullscreen
 * window player if one exists, otherwise the embedded one.
 */
package cn.miritra.yctone.activity.goods.detail;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.detail.uilts.VideoPlayerUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.route.AStart;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.utils.LG;

@Route(path = "/news/b/videos")
public class GoodDetailPlayerActivity extends AppCompatActivity {
    public NormalGSYVideoPlayer mVideoPlayer;
    public OrientationUtils mOrientationUtils;
    public boolean isPause;
    public VideoPlayerUtils.PlayerBean mPlayerBean;

    @Autowired
    public String title;
    @Autowired
    public String url;

    public static void startActivity(Activity activity, String title, String url) {
        AStart.goodDetailPlayerActivity(activity, title, url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        //初始化路由
        ARouter.getInstance().inject(this);
        LG.e("视频播放路径--" + url);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mVideoPlayer = (NormalGSYVideoPlayer) findViewById(R.id.normal_video_player);
        mVideoPlayer.getTitleTextView().setText("" + title);
        mVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mOrientationUtils = new OrientationUtils(this, mVideoPlayer);
        // isPlay starts false and the cover comes from the resource id, since no cover URL is
        // passed; the player's onPrepared callback later sets isPlay to true.
        mPlayerBean = new VideoPlayerUtils.PlayerBean(url, false, R.drawable.f3f3f3);
        VideoPlayerUtils.VideoPlayer2(this, mVideoPlayer, mOrientationUtils, mPlayerBean);
    }

    @Override
    public void onBackPressed() {
        try {
            // The screen goes back to portrait first; if backFromWindowFull reports that it closed
            // a fullscreen window, the back press is used up and the activity stays open.
            if (mOrientationUtils != null) mOrientationUtils.backToProtVideo();
            if (GSYVideoManager.backFromWindowFull(this)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        try {
            getCurPlay().onVideoPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
        // onConfigurationChanged reads this flag, so a paused video is not rotated.
        isPause = true;
    }

    @Override
    public void onResume() {
        try {
            getCurPlay().onVideoResume(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
        isPause = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // If onCreate finished early, mPlayerBean and mVideoPlayer are null and the exception
            // is caught here, as in onPause and onResume.
            if (mPlayerBean.isPlay())
                getCurPlay().release();
            if (mOrientationUtils != null) mOrientationUtils.releaseListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (mPlayerBean.isPlay() && !isPause) {
                mVideoPlayer.onConfigurationChanged(this, newConfig, mOrientationUtils, true, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the fullscreen window player opened by the fullscreen button, falling back to the
     * embedded view when none exists.
     */
    private GSYVideoPlayer getCurPlay() {
        try {
            if (mVideoPlayer.getFullWindowPlayer() != null) {
                return mVideoPlayer.getFullWindowPlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mVideoPlayer;
    }

    private String getUrl() {
        return "http://9890.vod.myqcloud.com/9890_4e292f9a3dd011e6b4078980237cc3d3.f20.mp4";
    }
}
