/*
 * Runs the launch screen: onCreate starts two network requests, one for the home page
 * configuration (kept as webData) and one for the ad list, whose first item becomes mAdvBean and
 * whose image is prefetched into mAdvBitmap. One second after the view is built, countdown() picks
 * exactly one path: the guide screen, a supplier change, MainActivity directly, or a 3-step ad
 * countdown. Every route to the home screen goes through toMain(), which the isOpen flag limits to
 * a single run, so the countdown end, the skip button and an ad tap cannot open MainActivity
 * twice.
 */
package cn.miritra.yctone.activity.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.main.presenter.MainPresenter;
import cn.miritra.yctone.application.InitUtils;
import cn.miritra.yctone.bean.ActivityData;
import cn.miritra.yctone.bean.main.AdvList;
import cn.miritra.yctone.http.AppPlatform;
import cn.miritra.yctone.presenter.WelcomePresenter;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.StringUtils;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.web.WebData;
import com.miritra.track.aspect.ClickAspect;
import com.obvivia.OssImageResize;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.utils.BaseSPUtils;
import com.utils.Keys;

import java.util.List;

/**
 * @Description: 欢迎界面
 */
public class SplashFragment extends Fragment implements View.OnClickListener {

    private ImageView mIvIcon;
    private Button mBtnCancel;
    /**
     * First ad item from the ad request; stays null if the reply is empty, fails or arrives after
     * countdown() has run.
     */
    private AdvList mAdvBean;
    //倒数器
    private CountdownHandler mHandler = new CountdownHandler();
    private BeanCallback<ActivityData> mListener;
    /**
     * Filled by the prefetch in checkAdvertisement; showAdv falls back to a fresh load while it is
     * still null.
     */
    private Bitmap mAdvBitmap;
    /**
     * Set by the first toMain() call; later calls return at once.
     */
    private boolean isOpen;
    private Activity mActivity;
    /**
     * Non-null only after indexConfig gets code "200"; it is passed to MainActivity and also
     * suppresses the ad's own target on tap.
     */
    private WebData webData;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The cast assumes the host is an Activity; any other Context throws ClassCastException
        // here.
        mActivity = (Activity) context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both requests go out before any view exists, using the Activity stored in onAttach,
        // which runs before onCreate.
        super.onCreate(savedInstanceState);

        //初始化配置信息
        indexConfig();

        // 检查广告
        checkAdvertisement();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.app_fragment_splash, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view);
    }

    public void initView(View view) {
        mIvIcon = (ImageView) view.findViewById(R.id.icon_activity);
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);

        // The cast requires the skip button's parent to be a FrameLayout; the top margin is the
        // status bar height plus 23dp, so the button clears the status bar.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBtnCancel.getLayoutParams();
        layoutParams.topMargin = TitleBarUtil.getStatusBarHeight(mActivity) + DensityUtil.dp2px(23f);
        mBtnCancel.setLayoutParams(layoutParams);

        mIvIcon.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        // 延迟1秒后进入引导页或开始倒数
        mIvIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdown();
            }
        }, 1000);
    }

    /**
     * 检查广告
     */
    private void checkAdvertisement() {
        // Any Throwable while building or sending the request is caught and dropped, so the splash
        // goes on without an ad.
        try {
            //获取广告信息
            mListener = new BeanCallback<ActivityData>() {
                @Override
                public void onSucceed(BaseResponseHead head, ActivityData mActivityData) {
                    // A null body or an empty item list leaves mAdvBean null, which makes
                    // countdown() go straight to toMain().
                    if (mActivityData == null)
                        return;
                    List<AdvList> items = mActivityData.items;
                    if (items == null || items.size() <= 0)
                        return;
                    mAdvBean = items.get(0);

                    // The image is requested at width 750 and kept only as a Bitmap; nothing is
                    // shown until showAdv runs.
                    BitmapManager.displayTargetImage(getAppActivity(), OssImageResize.W(mAdvBean.adFile, 750),
                            new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    mAdvBitmap = resource;
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                }
            };
            WelcomePresenter.adsListForGroupId(getAppActivity(), mListener);
        } catch (Throwable e) {
        }
    }

    /**
     * 引导页
     */
    private void countdown() {
        // 初始化一些配置数据
        InitUtils.getInstance().initBackground();

        //是否进入首页
        boolean isIndex = BaseSPUtils.getBoolean(Keys.GUIDE, false);
        // Keys.GUIDE defaults to false, so on a first run the guide screen opens instead and the
        // host Activity is finished with a fade.
        if (!isIndex) {
            startActivity(new Intent(getAppActivity(), GuideActivity.class));
            finish();
            getAppActivity().overridePendingTransition(
                    android.R.anim.fade_in, android.R.anim.fade_out
            );
            return;
        }
        // 切换供应商
        if (AppPlatform.getInstance().isChangeSupplier()) {
            // A pending supplier change takes priority over both the ad and the home screen, and
            // this host is finished without opening MainActivity.
            AppPlatform.getInstance().changeSupplier(getAppActivity());
            finish();
            return;
        }
        // 开启倒数器
        if (mAdvBean == null || TextUtils.isEmpty(mAdvBean.adFile)) {
            // No ad, or an ad with an empty adFile, skips the countdown entirely.
            toMain();
            return;
        }
        showAdv();
    }

    /**
     * 展示广告
     */
    private void showAdv() {
        // 开启倒数器
        mHandler.setOnCountdownListener(new CountdownHandler.OnCountdownListener() {
            @Override
            public void start() {
                // Uses the prefetched bitmap when it arrived in time; otherwise the same 750-wide
                // image is loaded again straight into the view.
                if (mAdvBitmap != null) {
                    mIvIcon.setImageBitmap(mAdvBitmap);
                } else {
                    BitmapManager.displayTargetImage(getAppActivity(), OssImageResize.W(mAdvBean.adFile, 750),
                            new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    mIvIcon.setImageBitmap(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                }
                // The image and the skip button become visible only when the countdown starts.
                mIvIcon.setVisibility(View.VISIBLE);
                mBtnCancel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCountdown(int count) {
                // For example, a count of 3 shows "跳过3s" on the skip button.
                mBtnCancel.setText("跳过" + count + "s");
            }

            @Override
            public void onEnd() {
                // toMain() does nothing here if the user already skipped or tapped the ad.
                toMain();
            }
        });
        // The countdown runs for 3 steps, each reported through onCountdown.
        mHandler.start(3);
    }


    @Override
    public void onClick(View v) {
        try {
            // An ad tap always opens the home screen first; the ad's own target opens only when
            // StringUtils.checkLogin returns true and no home page configuration was received.
            if (mIvIcon == v) {
                toMain();
                if (!StringUtils.checkLogin(getAppActivity())) {
                    return;
                }
                // app页面设置优先于广告
                if (webData != null) {
                    return;
                }
                TargetUtil.targetClick(getAppActivity(), mAdvBean);
            } else if (mBtnCancel == v) {
                toMain();
            }
        } catch (Throwable e) {
            // Exceptions from either click path are printed, not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Returns the Activity captured in onAttach; it is null before attach.
     */
    private Activity getAppActivity() {
        return mActivity;
    }

    public void finish() {
        if (mActivity != null)
            mActivity.finish();
    }

    /**
     * @Description: 请求首页配置，显示app页面设置
     */
    private final void indexConfig() {
        // Only a head code of "200" creates webData; any other code or an error leaves it null,
        // and MainActivity then receives a null extra.
        MainPresenter.pageIndexConfig(getAppActivity(), new BeanCallback<String>() {
            @Override
            public void onSucceed(BaseResponseHead head, String jsonObject) {
                if ("200".equals(head.code)) {
                    webData = new WebData(jsonObject);
                    webData.setNeedTitle(false);
                }
            }

            @Override
            public void onError(BaseResponseHead head, Throwable throwable) {
            }
        });
    }

    /**
     * 打开首页
     */
    private void toMain() {
        // Guards against a second launch, since the countdown end and both click handlers all call
        // this method.
        if (isOpen)
            return;
        isOpen = true;

        //1、关闭倒数器
        if (mHandler != null)
            mHandler.stop();

        //2、打开首页
        Activity appActivity = getAppActivity();
        // The countdown is stopped first so it cannot call toMain() again; then MainActivity is
        // started, this host is finished, and a fade transition is applied.
        Intent intent = new Intent(appActivity, MainActivity.class);
        //3、传递webData对象，首页的html页面
        intent.putExtra("webData", webData);
        appActivity.startActivity(intent);
        finish();
        appActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        // 关闭倒数器
        if (mHandler != null)
            mHandler.stop();
        // The countdown is stopped and the image is swapped for a transparent drawable before the
        // view reference is dropped.
        if (mIvIcon != null) {
            mIvIcon.setImageResource(R.drawable.transparent);
            mIvIcon.clearAnimation();
        }
        mIvIcon = null;
        super.onDestroy();
    }
}
