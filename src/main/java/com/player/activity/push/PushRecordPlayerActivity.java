/*
 * Plays back a recorded live show and shows its summary figures. The showId arrives as a route
 * extra and is injected in initData. initView sets up the video view and a grid adapter, and
 * initNet fetches the playback detail, adds four labelled figures to the grid and starts the video
 * at the returned address. The lifecycle overrides pause, resume and release the same video view,
 * and each prints an exception rather than letting it escape.
 */
package com.player.activity.push;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.huawei.weplayer.R;
import com.huawei.weplayer.videocontroller.RecordVideoController;
import com.huawei.weplayer.weplayer.BaseWeVideoView;
import com.huawei.weplayer.weplayer.PlayerConfig;
import com.huawei.weplayer.weplayer.WeVideoView;
import com.player.bean.RsRecordPlayerBean;
import com.player.bean.SimBean;
import com.player.presenter.PushPresenter;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

/**
 * 回放
 */
@Route(path = "/push/record_player_activity")
public class PushRecordPlayerActivity extends AppActivity {


    /**
     * Passes showId as an int extra under the same key the generated injector reads.
     */
    public static void startActivity(Activity activity, int showId) {
        ARouter.getInstance().build("/push/record_player_activity")
                .withInt("showId", showId)
                .navigation(activity);
    }

    /**
     * Stays 0 when the launching intent carries no showId extra.
     */
    @Autowired
    public int showId;
    private WeVideoView weVideoView;
    private CommAdapter mAdapter;

    @Override
    public Object getContentLayout() {
        return R.layout.activity_push_record_player;
    }

    @Override
    public void initData(Bundle mBundle) {
        // Must run before showId is read, otherwise the request uses the default value.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initView(View mRootView) {

        ImageView iv_close = findViewById(R.id.iv_close);
        // This screen draws no default title bar (isNeedTitle returns false), so the close button
        // finishes the activity directly; its height is set through TitleBarUtil.
        TitleBarUtil.setTitleHeightCopy(getAppActivity(), iv_close);
        iv_close.setOnClickListener(v -> finish());

        weVideoView = (WeVideoView) findViewById(R.id.player);

        // Both flags are set through static setters on BaseWeVideoView, before the config is
        // applied here and before setUrl is called in initNet.
        BaseWeVideoView.setIsM3u8(true);
        BaseWeVideoView.setIsM3u8Downed(true);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .autoRotate()
                .enableCache()
                .enableAutoContact()
                .build();
        weVideoView.setPlayerConfig(playerConfig);
        RecordVideoController controller = new RecordVideoController(getBaseContext());
        // The controller's own back button is hidden, so the screen is closed with iv_close or the
        // system back key.
        controller.setIsBackShow(false);
        weVideoView.setVideoController(controller);

        XGridLayout x_gly = findViewById(R.id.x_gly);
        // The grid holds the four figures added in initNet, each a value with its label.
        mAdapter = new CommAdapter<SimBean>(getAppActivity(), R.layout.activity_push_record_player_item) {
            @Override
            public void convert(XQuickViewHolder holder, SimBean mSimBean, int position) {
                holder.setText(R.id.tv_top_0, mSimBean.num);
                holder.setText(R.id.tv_top_1, mSimBean.title);
            }
        };
        x_gly.setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        PushPresenter.pushLiveShowsPlaybackDetail(getAppActivity(), showId, new DialogCallback<RsRecordPlayerBean>(getAppActivity()) {

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                // An error only shows a toast: the grid stays empty and no URL is set, so playback
                // never starts.
                TSUtil.show("获取播放记录失败！请稍等！");
            }

            @Override
            public void onSucceed(BaseResponseHead head, RsRecordPlayerBean mRsRecordPlayerBean) {
                // A response whose head bcode equals 1 is treated as a failure even though
                // onSucceed was called, and nothing is shown.
                if (BaseStringUtils.equals(head.bcode, 1)) {
                    TSUtil.show("获取播放记录失败！请稍等！");
                    return;
                }
                // Adds the figures in a fixed order: viewer count, orders, order amount, goods.
                // The adapter is never cleared, so a second successful call would add four more
                // cells.
                mAdapter.add(new SimBean(mRsRecordPlayerBean.maxViewerCount, "观看人次"));
                mAdapter.add(new SimBean(mRsRecordPlayerBean.orderCount, "成交订单"));
                mAdapter.add(new SimBean(mRsRecordPlayerBean.orderAmount, "成交金额"));
                mAdapter.add(new SimBean(mRsRecordPlayerBean.goodsNum, "商品"));
                // Playback starts only once the address has arrived; until then the view has no
                // URL.
                weVideoView.setUrl(mRsRecordPlayerBean.showPlaybackAddress);
                weVideoView.start(true);
            }
        });
    }

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public void initTitle(DefTitleBar mDefTitleBar) {
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        try {
            // The video view gets the first chance to handle back, and the activity closes only if
            // it returns false.
            if (!weVideoView.onBackPressed()) {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            // super runs first, then the player is paused.
            weVideoView.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Also runs on the first resume, before initNet has set a URL; the try block keeps a
            // player exception from crashing the screen.
            weVideoView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Frees the player after super.onDestroy, and prints any exception instead of
            // rethrowing it.
            weVideoView.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
