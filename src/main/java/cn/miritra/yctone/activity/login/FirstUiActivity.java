/*
 * Shows an intro screen with a logo, a description and login and register buttons, animated in
 * stages. setViewDatas first snaps the views to a start state, with the parent enlarged 1.5 times
 * and everything else transparent. After 500 ms bgChange shrinks the parent back, and each stage's
 * end listener starts the next: the logo and description fade in, then the two buttons fade in one
 * after the other. The buttons open the phone login screen in login or register mode, and closing
 * uses a custom exit transition.
 */
package cn.miritra.yctone.activity.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.BaseActivity;

import com.andexert.library.RippleView;

public class FirstUiActivity extends BaseActivity {
    private ImageView ivIcon;
    private ImageView ivDes;
    private LinearLayout llLogin;
    private LinearLayout llRegist;
    private LinearLayout llParent;
    RippleView rlView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 不显示标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested before super.onCreate and setContentView because
        // window features must be set before the content view is installed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ui_login);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        ivDes = (ImageView) findViewById(R.id.iv_des);
        llLogin = (LinearLayout) findViewById(R.id.ll_login);
        llRegist = (LinearLayout) findViewById(R.id.ll_regist);
        llParent = (LinearLayout) findViewById(R.id.ll_parent);
        rlView = (RippleView) findViewById(R.id.rl_close);

    }

    @Override
    protected void setViewDatas() {
        initAnima();

        // The shrink stage starts 500 ms later, so the enlarged, transparent start state is what
        // first appears.
        ivIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                bgChange();
            }
        }, 500);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {

    }

    private void initAnima() {

        //放大动画
        ObjectAnimator anima = ObjectAnimator.ofFloat(llParent, "scaleY", new float[]{1, 1.5f});// 垂直方向拉伸
        ObjectAnimator clone = anima.clone();
        // The clone keeps the same target and values and only switches the property, giving an
        // equal horizontal stretch.
        clone.setPropertyName("scaleX");// 水平方向拉伸


        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(ivIcon, "alpha", new float[]{1, 0});
        ObjectAnimator cloneA = alphaAnimation.clone();
        cloneA.setTarget(ivDes);
        ObjectAnimator cloneB = alphaAnimation.clone();
        cloneB.setTarget(llLogin);
        ObjectAnimator cloneC = alphaAnimation.clone();
        cloneC.setTarget(llRegist);

        AnimatorSet setP = new AnimatorSet();
        setP.playTogether(anima, clone,alphaAnimation,cloneA,cloneB,cloneC);
        // Zero duration applies the end values at once, so this set only puts the views into the
        // start state for the later stages.
        setP.setDuration(0);
        setP.start();

    }

    private void bgChange(){
        //压缩动画
        ObjectAnimator bgAnima = ObjectAnimator.ofFloat(llParent,"scaleY",new float[]{1.5f,1f});//压缩动画
        ObjectAnimator clone = bgAnima.clone();
        clone.setPropertyName("scaleX");//压缩动画

        AnimatorSet setBg = new AnimatorSet();
        setBg.playTogether(bgAnima,clone);
        setBg.setInterpolator(new LinearInterpolator());
        setBg.setDuration(500);

        setBg.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //图标出现
                ObjectAnimator alphaIcon = ObjectAnimator.ofFloat(ivIcon,"alpha",new float[]{0,0.3f,0.6f,1f});
                ObjectAnimator clone = alphaIcon.clone();
                clone.setTarget(ivDes);

                // The logo and description fade in together over 400 ms, and the end listener
                // starts the button stage only after this finishes.
                AnimatorSet set = new AnimatorSet();
                set.playTogether(alphaIcon,clone);
                set.setDuration(400);
                set.setInterpolator(new DecelerateInterpolator());

                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        //左右两个按钮出现
                        alphaLR();
                    }
                });
                set.start();

            }
        });



        setBg.start();

    }

    private void alphaLR() {
        //透明变小
        ObjectAnimator alphaAnimationL = ObjectAnimator.ofFloat(llLogin, "alpha", new float[]{0, 0.3f,0.6f,0.9f,1f});


        ObjectAnimator alphaAnimationR = alphaAnimationL.clone();
        alphaAnimationR.setTarget(llRegist);

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());

        // With playSequentially, the set-level duration gives each fade 150 ms, so login appears
        // first and register during the next 150 ms, 300 ms in all.
        set.playSequentially(alphaAnimationL, alphaAnimationR);
        set.setDuration(150);
        set.start();
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_login:
                // Login_type 0 is sent from the login button and 1 from the register button.
                startActivity(new Intent(this,PhoneLoginAct.class).putExtra("Login_type",0));
                break;
            case R.id.ll_regist:
                startActivity(new Intent(this,PhoneLoginAct.class).putExtra("Login_type",1));
                break;
            case R.id.rl_close:
                // Close does not finish at once: it registers a listener so finish runs when the
                // close view's ripple animation completes.
                rlView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        finish();
                    }
                });

                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish, so every exit, including the ripple close, uses the
        // alpha_in and slide_out_bottom transition.
        overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_bottom);
    }
}
