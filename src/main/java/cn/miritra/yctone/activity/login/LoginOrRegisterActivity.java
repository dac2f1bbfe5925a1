/*
 * Entry screen that offers one-tap login or registration. On open it plays a chained intro: the
 * background scales down, then the logo fades in, then the login button, then the register button,
 * each step starting from the previous one's end listener. Tapping login shows a dialog and starts
 * JVPushLogin's auth, and only a result of 6000 with a non-empty token is sent on as a type-4
 * login. onDestroy detaches the auth callback and cancels and clears every animation and view
 * reference.
 */
package cn.miritra.yctone.activity.login;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.comm.CommRegisterUtils;
import cn.miritra.yctone.adapter.AnimationListenerAdapter;
import cn.miritra.yctone.bean.LoginData;
import cn.miritra.yctone.bean.UserDataBean;
import cn.miritra.yctone.presenter.LoginPresenter;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.http.HttpUtils;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.lib.push.JVPushLogin;

@Route(path = "/login/b/register/login")
public class LoginOrRegisterActivity extends AppActivity implements View.OnClickListener {

    private FrameLayout mFLBg;
    private ImageView ivIcon;
    private ImageView ivDes;
    private LinearLayout mLLLogo;
    private View mTvLogin;
    private ScaleAnimation mBgAnim;
    private AlphaAnimation mLogoAnim;
    private AlphaAnimation mLoginAnim;
    private ObjectAnimator mRegisterAnim;
    private View mTvRegister;
    /**
     * Holds the wrapper passed to loginAuth, so onDestroy can cut its link to the anonymous
     * listener, which captures this activity.
     */
    private VerifyCallback callback;
    /**
     * Result code that both VerifyCallback and the inner listener require before they act on the
     * token.
     */
    public static  final  int  CODE= 6000;

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.act_ui_login;
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {

    }

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Entry transition that slides this screen in while fading the previous one out; finish
        // applies the matching exit pair.
        overridePendingTransition(R.anim.slide_in, R.anim.alpha_out);
        HttpUtils.unCancel(this);
    }

    @Override
    public void initView(View layoutView) {
        TitleBarUtil.setStatusTranslucent(this, true);

        ivIcon = findViewById(R.id.iv_head_icon);
        ivDes = findViewById(R.id.iv_des);

        mFLBg = findViewById(R.id.fl_bg);

        mLLLogo = findViewById(R.id.ll_logo);
        mTvLogin = findViewById(R.id.tv_login);
        mTvRegister = findViewById(R.id.tv_register);

        // The logo and both buttons start invisible, and each is shown only when its own animation
        // step begins, so nothing appears before the intro reaches it.
        mLLLogo.setVisibility(View.INVISIBLE);
        mTvLogin.setVisibility(View.INVISIBLE);
        mTvRegister.setVisibility(View.INVISIBLE);
        TitleBarUtil.setTitlePadding(this, findViewById(R.id.ll_content));
        doAnimation();

        mTvLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.iv_close:
                    finish();
                    break;
                case R.id.tv_login:
                    // The dialog stays up until onLogin or onPause dismisses it.
                    showDialog();
                    final VerifyListener listener = new VerifyListener() {
                        @Override
                        public void onResult(int code, String content, String operator) {
                            //errorCode = 6000 内含token,operator.
                            if (code == CODE && !TextUtils.isEmpty(content)) {
                                onLogin(content);
                            }
                        }
                    };

                    // The listener is wrapped rather than passed directly, so onDestroy can null
                    // out the link to it.
                    callback = new VerifyCallback(listener);
                    // Passes the application context, not the activity, together with
                    // LoginActivity.class.
                    JVPushLogin.getInstance().loginAuth(getApplicationContext(), LoginActivity.class, callback);
                    break;
                case R.id.tv_register:
                    CommRegisterUtils.register(getAppActivity());
                    break;
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * 背景动画
     */
    private void doAnimation() {
        // Each step returns early once the activity is finishing, so closing the screen stops the
        // chain.
        if (isFinishing()) return;
        // 背景动画
        mBgAnim = new ScaleAnimation(1.8f, 1.0f, 1.8f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Scales from 1.8x down to 1x around the view's centre, and fillAfter keeps the final
        // scale after it ends.
        mBgAnim.setFillAfter(true);
        mBgAnim.setDuration(600);
        mBgAnim.setInterpolator(new LinearInterpolator());
        mBgAnim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The logo step starts only when the background step ends, so the full intro takes
                // about 600 + 300 + 150 + 150 ms = 1.2 s.
                logoAnim();
            }
        });
        mFLBg.startAnimation(mBgAnim);
    }

    /**
     * logo
     */
    private void logoAnim() {
        if (isFinishing()) return;
        mLogoAnim = new AlphaAnimation(0.3f, 1.0f);
        mLogoAnim.setFillAfter(true);
        mLogoAnim.setDuration(300);
        mLogoAnim.setInterpolator(new DecelerateInterpolator());
        mLogoAnim.setAnimationListener(new AnimationListenerAdapter() {

            @Override
            public void onAnimationEnd(Animation animation) {
                btnAnim();
            }
        });
        // Made visible right before the fade is attached, so the logo never shows at full opacity
        // first.
        mLLLogo.setVisibility(View.VISIBLE);
        mLLLogo.setAnimation(mLogoAnim);
    }

    /**
     * 两个按钮 的动画
     */
    private void btnAnim() {
        if (isFinishing()) return;
        mLoginAnim = new AlphaAnimation(0.3f, 1.0f);
        mLoginAnim.setFillAfter(true);
        mLoginAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        mLoginAnim.setDuration(150);
        mLoginAnim.setAnimationListener(new AnimationListenerAdapter() {

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isFinishing()) return;
                // The register button uses a property animator on alpha instead of a view
                // animation, and it is kept in a field so onDestroy can cancel it.
                mRegisterAnim = ObjectAnimator.ofFloat(mTvRegister, "alpha", 0.3f, 1.0f);
                mRegisterAnim.setDuration(150);
                mRegisterAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                mTvRegister.setVisibility(View.VISIBLE);
                mRegisterAnim.start();
            }
        });
        mTvLogin.setVisibility(View.VISIBLE);
        mTvLogin.setAnimation(mLoginAnim);
    }


    /**
     * Builds a login request of type 4 that carries the SDK token and the app key, then sends it
     * through LoginPresenter.
     */
    private void onLogin(String loginToken) {
        // The SDK result can arrive after the screen has closed, and in that case nothing happens.
        if (isFinishing()) return;
        dismissDialog();
        LoginData data = new LoginData();
        data.loginType = "4";
        data.loginToken = loginToken;
        data.appkey = "YOUR_JVERIFY_APP_KEY";

        LoginPresenter.login(getAppActivity(), data, new DialogCallback<UserDataBean>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, UserDataBean data) {
                // The server reply can also arrive after closing, so it is checked again before
                // the login is completed.
                if (isFinishing()) return;
                LoginPresenter.onLogin(getAppActivity(), data);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed whenever the screen pauses, even while auth is still in
        // progress.
        dismissDialog();
    }

    @Override
    public void finish() {
        super.finish();
        // Exit transition that fades the screen below in while this one slides out to the bottom.
        overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_bottom);
    }

    @Override
    public void onDestroy() {
        // Detaching first means a late SDK result reaching the wrapper finds no listener and is
        // dropped.
        if (callback != null) {
            callback.setVerifyListener(null);
            callback = null;
        }
        JVPushLogin.getInstance().clearCallback();
        super.onDestroy();
        // Cancelling and clearing sit in separate try blocks, so a failure in one still lets the
        // other run, and neither stops the nulling below.
        try {
            if (mBgAnim != null) mBgAnim.cancel();
            if (mLogoAnim != null) mLogoAnim.cancel();
            if (mLoginAnim != null) mLoginAnim.cancel();
            if (mRegisterAnim != null) mRegisterAnim.cancel();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            mFLBg.clearAnimation();
            ivIcon.clearAnimation();
            ivDes.clearAnimation();
            mTvLogin.clearAnimation();
            mTvRegister.clearAnimation();
            mFLBg.clearAnimation();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        mBgAnim = null;
        mLogoAnim = null;
        mLoginAnim = null;
        mRegisterAnim = null;

        mFLBg = null;
        ivIcon = null;
        ivDes = null;
        mTvLogin = null;
        mTvRegister = null;
        mFLBg = null;
    }

    /**
     * Forwards a result only when it is 6000 with non-empty content, and lets the inner listener
     * be swapped or removed. As a static nested class it holds no hidden reference to the
     * activity.
     */
    public static class VerifyCallback implements VerifyListener {

        private VerifyListener verifyListener;

        public VerifyCallback(VerifyListener verifyListener) {
            this.verifyListener = verifyListener;
        }

        @Override
        public void onResult(int code, String content, String operator) {
            if (code == CODE && !TextUtils.isEmpty(content)) {
                if (verifyListener != null) {
                    verifyListener.onResult(code, content, operator);
                }
            }
        }

        public void setVerifyListener(VerifyListener verifyListener) {
            this.verifyListener = verifyListener;
        }
    }
}
