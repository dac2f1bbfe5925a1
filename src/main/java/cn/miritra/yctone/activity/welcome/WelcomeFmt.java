/*
 * Runs the splash screen shown at app start, as a fragment. initData clears two stored flags and
 * starts location, and initViews asks the presenter for the ad list. After 500 ms it decides what
 * to show: the guide screen if the guide flag is not set; otherwise the ad, when an ad has arrived
 * and the network is up; otherwise the host is told to dismiss the splash. `item` is written by
 * the network callback and read by that delayed check, so a reply that lands after 500 ms is not
 * shown. While the ad is up, a countdown, the skip button or a tap on the image ends the splash
 * through toActivity.
 */
package cn.miritra.yctone.activity.welcome;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseFmt;
import cn.miritra.yctone.bean.ActivityData;
import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.bean.main.AdvList;
import cn.miritra.yctone.modelJsonRequest.LoginUtil;
import cn.miritra.yctone.presenter.WelcomePresenterct0;
import cn.miritra.yctone.presenter.base.CommNetListener;
import cn.miritra.yctone.utils.LocationManager;
import cn.miritra.yctone.utils.SPUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ct.utils.NetworkHelper;

import java.util.List;

public class WelcomeFmt extends BaseFmt implements View.OnClickListener {
    /**
     * Created with the fragment, so checkActivity can use it as soon as the views exist.
     */
    private WelcomePresenterct0 mPresenter = new WelcomePresenterct0();
    private ImageView mIvActivityImg;
    private CountDownTimer mTimer;
    private Button mBtnView;
    private View mRlView;
    /**
     * First ad from the ad list. It stays null until the response arrives and holds at least one
     * item, and null means no ad is shown.
     */
    private AdvList item;

    @Override
    protected int getLayoutId() {
        return R.layout.act_welcome;
    }

    @Override
    protected void initData() {
        //打开app 都是关闭状态
        SPUtils.putBoolean(Keys.is_open, false);
        SPUtils.putBoolean(Keys.is_click_activity, false);
        // Uses the application context so the location manager does not hold this fragment's
        // activity.
        mManager = new LocationManager(mActivity.getApplicationContext());
        mManager.startLocation();
    }

    @Override
    protected void initViews() {
        mBtnView = (Button) findViewById(R.id.m_btn_cancel);
        mRlView = findViewById(R.id.m_rl_activity);
        mBtnView.setOnClickListener(this);
        mIvActivityImg = (ImageView) findViewById(R.id.m_iv_activity);

        // The request starts before the 500 ms delay is posted, which gives the response that long
        // to fill `item`.
        checkActivity();

        mIvActivityImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMainActivity();
            }
        }, 500);
    }

    private void checkActivity() {
        mPresenter.adsListForGroupId(new CommNetListener<ActivityData>() {
            @Override
            public void onResponse(RHead head, ActivityData activityData) {
                if (activityData != null) {
                    List<AdvList> items = activityData.items;
                    if (items != null && items.size() > 0) {
                        // Only the first ad is kept, and an empty or null list leaves `item` null.
                        item = items.get(0);
                    }
                }
            }
        });
    }

    private void startMainActivity() {
        boolean guide = SPUtils.getBoolean(Keys.GUIDE, false);
        if (!guide) {
            openActivity(GuideActivity.class);
        } else {
            // Both an ad and a live connection are needed, since the image is loaded from
            // `item.adFile`; if either is missing the splash is dismissed at once.
            if (item != null && NetworkHelper.DetectNetWork(mActivity).isConect()) {
                if (mRlView != null) {
                    mRlView.setVisibility(View.VISIBLE);
                    // The placeholder is transparent, so nothing shows in the ad area until the
                    // image has decoded and cross-faded in.
                    Glide.with(this)
                            .load(item.adFile)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .placeholder(R.drawable.transparent)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(new DrawableImageViewTarget(mIvActivityImg) {
                                @Override
                                public void onResourceReady(Drawable drawable, Transition<? super Drawable> anim) {
                                    super.onResourceReady(drawable, anim);
                                    // The skip button appears only once the image is ready, so a
                                    // failed load never shows it.
                                    mBtnView.setVisibility(View.VISIBLE);
                                }
                            });
                    // Enabled only here, so a tap on the image before an ad is shown does nothing.
                    mIvActivityImg.setOnClickListener(this);
                    startTimer();
                }
            } else {
                toActivity();
            }
        }
    }

    @Override
    public void initNet() {
        LoginUtil.loginCache();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_btn_cancel:
                startMainActivity();
                break;
            case R.id.m_iv_activity:
                toActivity();
                // After the splash is dismissed, the host activity is asked to open the tapped ad;
                // this needs the host to be a WelcomeAct.
                if (mActivity instanceof WelcomeAct) {
                    WelcomeAct act = (WelcomeAct) mActivity;
                    act.openActivity(item);
                }
                break;
        }
    }

    private void startTimer() {
        // The countdown runs 2200 ms with 1000 ms ticks. The first tick shows "跳过2s" (2200/1000 =
        // 2) and the next shows "跳过1s" (about 1200/1000 = 1). With under a second left there are
        // no more ticks, and onFinish shows 0 and dismisses.
        mTimer = new CountDownTimer(2200, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnView.setText("跳过" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mBtnView.setText("跳过0s");
                toActivity();
            }
        };
        mTimer.start();
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // Clearing the field makes a second cancel harmless.
            mTimer = null;
        }
    }

    private void toActivity() {
        // The timer is cancelled first so its onFinish cannot call toActivity again after a tap or
        // skip has already dismissed the splash.
        cancelTimer();
        if (mActivity instanceof WelcomeAct) {
            WelcomeAct act = (WelcomeAct) mActivity;
            act.dismissSplash();
        }
    }

    private LocationManager mManager;
}
