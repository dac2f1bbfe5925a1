/*
 * Fades ViewPager pages by their offset from the centred page, running after whatever transformer
 * is chained through BasePageTransformer. Alpha is 1 at position 0, falls linearly to mMinAlpha at
 * -1 and 1, and stays at mMinAlpha beyond them.
 */
package cn.miritra.yctone.utils.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AlphaPageTransformer extends BasePageTransformer {

    public static final float DEFAULT_MIN_ALPHA = 0.5f;

    public float mMinAlpha = DEFAULT_MIN_ALPHA;

    public AlphaPageTransformer() {
    }

    public AlphaPageTransformer(float minAlpha, ViewPager.PageTransformer pageTransformer) {
        mMinAlpha = minAlpha;
        mPageTransformer = pageTransformer;
    }

    public AlphaPageTransformer(float minAlpha) {
        this(minAlpha, NonPageTransformer.INSTANCE);
    }

    public AlphaPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MIN_ALPHA, pageTransformer);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void pageTransform(View page, float position) {
        page.setScaleX(0.999f);

        if (position < -1) {
            page.setAlpha(mMinAlpha);
        } else if (position <= 1) {
            if (position < 0) {
                // Linear ramp from mMinAlpha at -1 to 1 at 0; with the default 0.5, position -0.4
                // gives 0.5 + 0.5 * 0.6 = 0.8.
                float factor = mMinAlpha + (1 - mMinAlpha) * (1 + position);
                page.setAlpha(factor);
            } else {
                // Mirror ramp for pages to the right: position 0.25 gives 0.5 + 0.5 * 0.75 =
                // 0.875.
                float factor = mMinAlpha + (1 - mMinAlpha) * (1 - position);
                page.setAlpha(factor);
            }
        } else {
            // (1,+Infinity]
            page.setAlpha(mMinAlpha);
        }
    }
}
