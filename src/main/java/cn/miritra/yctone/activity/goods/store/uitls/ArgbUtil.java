/*
 * Holds one evaluator in a lazily created singleton and clamps progress before blending. At or
 * below 0 the start colour is used, at or above 1 the end colour is kept as given, and only values
 * strictly between are interpolated.
 */
package cn.miritra.yctone.activity.goods.store.uitls;

import android.annotation.SuppressLint;
import android.view.View;

public class ArgbUtil {
    private static volatile ArgbUtil mInstance;

    private ArgbEvaluator evaluator = new ArgbEvaluator();

    @SuppressLint("RestrictedApi")
    private ArgbUtil() {
    }

    public static ArgbUtil getDefault() {
        // Double-checked locking on the volatile field means only the first caller pays for the
        // synchronized block.
        if (mInstance == null) {
            synchronized (ArgbUtil.class) {
                if (mInstance == null) {
                    mInstance = new ArgbUtil();
                }
            }
        }
        return mInstance;
    }

    @SuppressLint("RestrictedApi")
    public void evaluate(int offset, float top, View target, int startColor, int endColor) {
        // Float division because top is a float: offset 50 with top 200 gives 0.25, a quarter of
        // the way to endColor, while offset 300 gives 1.5 and so paints endColor itself.
        float status = offset / top;
        if (status <= 0) {
            endColor = startColor;
        } else if (!(status >= 1)) {//(0,1)
            endColor = (int) evaluator.evaluate(status, startColor, endColor);
        }

        target.setBackgroundColor(endColor);
    }

    /**
     * @param old  变化进度，0~1
     * @param smin 起始颜色
     * @param smax 需要变化到的颜色
     */
    @SuppressLint("RestrictedApi")
    public int evaluate(float old, int smin, int smax) {
        float status = old;
        if (status <= 0) {
            smax = smin;
        } else if (!(status >= 1)) {
            smax = (int) evaluator.evaluate(status, smin, smax);
        }
        return smax;
    }

}
