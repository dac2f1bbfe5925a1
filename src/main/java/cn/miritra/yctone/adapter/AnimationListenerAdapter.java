/*
 * Animation listener whose three callbacks do nothing, so a subclass overrides just the one it
 * needs.
 */
package cn.miritra.yctone.adapter;

import android.view.animation.Animation;

/**
 * Animation listener with empty methods.
 */
public class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
