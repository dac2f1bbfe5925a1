/*
 * Blends two packed ARGB colours for animations: each channel is unpacked to the range 0 to 1,
 * red, green and blue are raised to the power 2.2 so the mix happens in roughly linear light, all
 * four channels are interpolated by the fraction, and the result is converted back with the 1/2.2
 * power and repacked into one int. A single shared instance is kept for callers that want to reuse
 * it.
 */
package cn.miritra.yctone.activity.goods.store.uitls;

import android.animation.TypeEvaluator;

import androidx.annotation.RestrictTo;

/**
 * 颜色估值器，加上 RestrictTo(LIBRARY_GROUP) 限制
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ArgbEvaluator implements TypeEvaluator {
    private static final ArgbEvaluator sInstance = new ArgbEvaluator();

    /**
     * 获得一个单实例类
     */
    public static ArgbEvaluator getInstance() {
        return sInstance;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        //获得开始色值
        int startInt = (Integer) startValue;
        //获得开始透明度
        float startA = ((startInt >> 24) & 0xff) / 255.0f;
        //获得开始红色
        float startR = ((startInt >> 16) & 0xff) / 255.0f;
        //获得开始绿色
        float startG = ((startInt >> 8) & 0xff) / 255.0f;
        //获得开始蓝色
        float startB = (startInt & 0xff) / 255.0f;

        //获得结束色值
        int endInt = (Integer) endValue;
        //获得结束透明度
        float endA = ((endInt >> 24) & 0xff) / 255.0f;
        //获得结束红色
        float endR = ((endInt >> 16) & 0xff) / 255.0f;
        //获得结束绿色
        float endG = ((endInt >> 8) & 0xff) / 255.0f;
        //获得结束蓝色
        float endB = (endInt & 0xff) / 255.0f;

        // 将颜色从sRGB空间转换为线性空间
        startR = (float) Math.pow(startR, 2.2);
        startG = (float) Math.pow(startG, 2.2);
        startB = (float) Math.pow(startB, 2.2);

        endR = (float) Math.pow(endR, 2.2);
        endG = (float) Math.pow(endG, 2.2);
        endB = (float) Math.pow(endB, 2.2);

        // 在线性空间 计算色值
        float a = startA + fraction * (endA - startA);
        // Because the mix is done on linearised values, the midpoint is brighter than a plain
        // average: black to white at fraction 0.5 gives 0.5 linear, and 0.5^(1/2.2) times 255 is
        // about 186, not 128.
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        // 从线性空间转换回sRGB空间
        a = a * 255.0f;
        r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;

        // Alpha skips the gamma step and is blended directly; for alpha 255 the shift sets the
        // sign bit, which is the usual form of an opaque ARGB int.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
