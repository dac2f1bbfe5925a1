/*
 * Flies a small dot from one view to another along a quadratic Bezier curve. startBesselAnim works
 * out the start, control and end points in window coordinates and adds the dot to the activity's
 * decor view. BesselEvaluator moves the dot between start and end, bent toward the control point.
 * The dot fades, is removed when the animation ends, and the duration grows with distance.
 * shakeAnimation is a separate horizontal shake.
 */
package cn.miritra.yctone.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.miritra.yctone.R;

public class BesselUtils {
    //圆点尺寸(dp)
    public final static int POINT_SIZE = 10;
    //动画时间
    public final static int DURATION = 350;

    /**
     * Computes B(t) = (1-t)²p0 + 2t(1-t)p1 + t²p2, which gives p0 at t=0 and p2 at t=1. With
     * p0=(0,0), p1=(100,0), p2=(100,100) and t=0.5 it gives (75,25).
     */
    public static class BesselEvaluator implements TypeEvaluator<PointF> {
        private PointF p1;//控制点

        public BesselEvaluator(PointF p1) {
            this.p1 = p1;
        }

        @Override
        public PointF evaluate(float t, PointF p0, PointF p2) {
            PointF point = new PointF();

            double x = Math.pow(1 - t, 2) * p0.x + 2 * t * (1 - t) * p1.x + Math.pow(t, 2) * p2.x;
            double y = Math.pow(1 - t, 2) * p0.y + 2 * t * (1 - t) * p1.y + Math.pow(t, 2) * p2.y;

            point.x = (float) x;
            point.y = (float) y;

            return point;
        }
    }

    /**
     * 抖动动画
     */
    public static void shakeAnimation(int count, View resultView) {
        // The CycleInterpolator with count makes the view swing around its position by up to 10 px
        // on x, count times within 350 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(count));
        translateAnimation.setDuration(350);
        resultView.startAnimation(translateAnimation);
    }


    public static void startBesselAnim(View start, View end, AnimatorListenerAdapter listener, int x, int y) {

        int[] loc1 = new int[2];
        start.getLocationInWindow(loc1);
        final int[] loc2 = new int[2];
        end.getLocationInWindow(loc2);
        final int[] loc3 = new int[2];
        // The control point takes x from the end view and y from the start view, each shifted by
        // the caller's offset. E.g. end x 500, start y 1200, offsets 0 and -300 give (500, 900).
        loc3[0] = loc2[0] + x;
        loc3[1] = loc1[1] + y;

        // start must belong to an Activity context, or this cast throws ClassCastException.
        final Activity activity = (Activity) start.getContext();
        final ViewGroup vg = (ViewGroup) activity.getWindow().getDecorView();
        final ImageView iv = new ImageView(activity);
        iv.setImageResource(R.drawable.point_bg);
        int size = dip2px(POINT_SIZE, activity);
        iv.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        vg.addView(iv);

        // The dot is centred horizontally on the start view and raised one full dot size above its
        // centre. The end point uses the end view's centre with no vertical offset. Measured sizes
        // are only meaningful after layout.
        PointF p0 = new PointF(loc1[0] + start.getMeasuredWidth() / 2 - (size >> 1), loc1[1]
                + start.getMeasuredHeight() / 2 - size);  // 动画起始点坐标
        PointF p1 = new PointF(loc3[0], loc3[1]);   // 控制点
        PointF p2 = new PointF(loc2[0] + end.getMeasuredWidth() / 2 - (size >> 1), loc2[1]
                + end
                        .getMeasuredHeight()
                        / 2);

        ValueAnimator valueAnimator = ObjectAnimator.ofObject(new BesselEvaluator(p1), p0, p2);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pf = (PointF) animation.getAnimatedValue();
                if (pf != null) {
                    iv.setX(pf.x);
                    iv.setY(pf.y);
                    // Alpha starts at 1.1 and falls linearly to 0.1 as the fraction goes from 0 to
                    // 1.
                    iv.setAlpha(1f - animation.getAnimatedFraction() + .1f);
                }
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The dot is removed before the caller's end callback runs.
                vg.removeView(iv);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }

            }
        });

        valueAnimator.setTarget(iv);
        // 350 ms plus a quarter of the straight-line pixel distance, e.g. 400 px gives 450 ms.
        long duration = (long) (DURATION + getDistanceBetween2Points(p0, p2) / 4);
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }


    /**
     * dip转为PX
     */
    public static int dip2px(float dipValue, Context context) {
        // E.g. 10 dp at density 3 gives 30 px; any fraction is truncated by the int cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 获取两个点的距离
     *
     * @param start
     * @param end
     */
    public static float getDistanceBetween2Points(PointF start, PointF end) {
        return (float) Math.sqrt(Math.pow(start.y - end.y, 2) + Math.pow(start.x - end.x, 2));
    }
}
