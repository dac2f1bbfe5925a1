/*
 * Plays a single video. ARouter injects the title and url from the intent, and the activity closes
 * at once if url is empty; otherwise it sets up CoverWeVideoView and starts playback. The pause,
 * resume and destroy callbacks pass their lifecycle on to the view, and a back press goes to the
 * view first.
 */
package com.player.activity.play;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.route.AStart;
import com.huawei.weplayer.R;
import com.huawei.weplayer.weplayer.CoverWeVideoView;
import com.utils.LG;

@Route(path = "/player/b/videos")
public class SimplePlayerActivity extends AppCompatActivity {


    /**
     * Hands off to AStart.goodDetailPlayerActivity with the same title and url, rather than
     * building the route here.
     */
    public static void startActivity(Activity context, String title, String url) {
        AStart.goodDetailPlayerActivity(context, title, url);
    }

    private CoverWeVideoView weVideoView;
    @Autowired(name = "title")
    public String title;
    @Autowired(name = "url")
    public String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        // Must run before url is read below, since until then title and url hold only their field
        // defaults.
        ARouter.getInstance().inject(this);
        LG.e("视频播放路径--" + url);
        // A null or empty url closes the activity before weVideoView is assigned. The null checks
        // in onPause, onResume and onDestroy cover this path.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        weVideoView = findViewById(R.id.player);
        weVideoView.init(
                title,
                url,
                "",
                0,
                true);

        weVideoView.start(true);
    }


    @Override
    public void onBackPressed() {
        try {
            // When the view returns false it has not handled the back press, so the default back
            // behaviour runs.
            if (!weVideoView.onBackPressed()) {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (weVideoView != null) {
                weVideoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (weVideoView != null) {
                weVideoView.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The player is released after the superclass teardown. Any exception is logged so it
        // cannot break destruction.
        super.onDestroy();
        try {
            if (weVideoView != null) {
                weVideoView.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
