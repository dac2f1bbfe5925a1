package cn.miritra.yctone.base;

import android.animation.Animator;

/**
 * Animator listener with empty methods.
 */
public class BaseAnimatorLisenter implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
