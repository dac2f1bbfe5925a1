/*
 * An image view that can spin itself: setImageRotateAnimation starts an endless 5-second linear
 * full turn about the view's centre, and onDetachedFromWindow stops it and drops it.
 */
package cn.miritra.yctone.activity.index.integral.uitils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewCirAnimView extends AppCompatImageView{
    private RotateAnimation rotateAnimation;

    public ImageViewCirAnimView(Context context){
        super(context);
    }

    public ImageViewCirAnimView(Context context,AttributeSet attrs){
        super(context,attrs);
    }

    public ImageViewCirAnimView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    /**
     * 实现图片的旋转动画
     */
    public void setImageRotateAnimation(){
        // The null check turns repeated calls into no-ops while an animation exists, so the spin
        // is never restarted or stacked.
        if(null==rotateAnimation){
            rotateAnimation=new RotateAnimation(0f,360f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            rotateAnimation.setDuration(5000);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            startAnimation(rotateAnimation);
        }
    }

    @Override
    public void onDetachedFromWindow(){
        clearAnimation();
        // Clearing the field lets a later setImageRotateAnimation call build and start a fresh
        // animation if the view is attached again.
        rotateAnimation=null;
        super.onDetachedFromWindow();
    }
}
