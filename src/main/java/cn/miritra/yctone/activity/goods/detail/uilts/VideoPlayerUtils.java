/*
 * Sets up a GSY video player view for one video described by a PlayerBean. VideoPlayer1 makes its
 * own OrientationUtils and passes it to VideoPlayer2. VideoPlayer2 builds the cover image, applies
 * the player options and wires the fullscreen button. Rotation stays off until the player's
 * onPrepared callback marks the bean as playing and turns it on; after that, the lock button
 * toggles it. The caller shares the same bean and reads its isPlay flag to decide on release and
 * rotation.
 */
package cn.miritra.yctone.activity.goods.detail.uilts;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.adapter.BitmapManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

public class VideoPlayerUtils {
    /**
     * Holds the media path to play, the isPlay flag and the cover source. The cover is either a
     * drawable resource id or an image URL, one per constructor; the other stays 0 or null.
     */
    public static class PlayerBean {
        public String mediaPath;
        public boolean isPlay;
        public int resourceId;
        public String url;

        public int getResourceId() {
            return resourceId;
        }

        public String getUrl() {
            return url;
        }

        public PlayerBean() {
        }

        public PlayerBean(String mediaPath, boolean isPlay, int resourceId) {
            this.mediaPath = mediaPath;
            this.isPlay = isPlay;
            this.resourceId = resourceId;
        }

        public PlayerBean(String mediaPath, boolean isPlay, String url) {
            this.mediaPath = mediaPath;
            this.isPlay = isPlay;
            this.url = url;
        }

        public String getMediaPath() {
            return mediaPath;
        }

        public boolean isPlay() {
            return isPlay;
        }

        public void setPlay(boolean play) {
            isPlay = play;
        }
    }

    //设置视频播放器
    public static void VideoPlayer1(final Activity activity, final NormalGSYVideoPlayer detailPlayer, final PlayerBean bean) {
        if (activity == null) return;
        if (bean == null) return;
        // Setup is skipped when StringUtils.isEmpty reports the media path as empty.
        if (StringUtils.isEmpty(bean.getMediaPath())) return;
        if (detailPlayer == null) return;
        //带屏幕旋转
        final OrientationUtils orientationUtils = new OrientationUtils(activity, detailPlayer);
        VideoPlayer2(activity, detailPlayer, orientationUtils, bean);
    }

    public static void VideoPlayer2(final Activity activity, final NormalGSYVideoPlayer detailPlayer, final OrientationUtils orientationUtils, final PlayerBean bean) {
        if (activity == null) return;
        if (bean == null) return;
        if (StringUtils.isEmpty(bean.getMediaPath())) return;
        if (detailPlayer == null) return;
        // Any null argument or empty media path returns before the player view is touched.
        if (orientationUtils == null) return;
        //增加封面
        ImageView imageView = new ImageView(activity);
        // A cover URL wins over the resource id; both paths show the same placeholder drawable.
        if (StringUtils.isEmpty(bean.getUrl()))
            BitmapManager.displayImageView(imageView, bean.getResourceId(), R.drawable.f3f3f3);
        else
            BitmapManager.displayImageView(imageView, bean.getUrl(), R.drawable.f3f3f3);
        // Rotation stays off until onPrepared turns it on, and is limited to landscape.
        orientationUtils.setEnable(false);
        orientationUtils.setOnlyRotateLand(true);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                //关闭自动旋转
                .setRotateViewAuto(false)
                .setOnlyRotateLand(true)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(bean.getMediaPath())
                .setCacheWithPlay(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Marking the shared bean as playing lets the activity release the player
                        // and rotate it on configuration changes.
                        bean.setPlay(true);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Leaving fullscreen returns the screen to portrait.
                        if (orientationUtils != null) orientationUtils.backToProtVideo();
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // Locking turns orientation changes off and unlocking turns them back on,
                        // which also happens if unlocked before onPrepared.
                        if (orientationUtils != null) orientationUtils.setEnable(!lock);
                    }
                })
                .build(detailPlayer);

        //设置全屏按键功能
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            // The orientation is switched before the fullscreen window player opens; that window
            // is what the activity's getCurPlay later returns.
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                detailPlayer.startWindowFullscreen(v.getContext(), true, true);
            }
        });
    }
}
