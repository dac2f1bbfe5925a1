/*
 * Shrinks ViewPager pages toward mMinScale as they move off centre, overriding the horizontal
 * scale any chained transformer sets. Scale is 1 at position 0, falls linearly to mMinScale at -1
 * and 1, and stays there beyond; the pivot stays at mid-height while its X position slides toward
 * the side facing the centred page.
 */
package cn.miritra.yctone.utils.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleInTransformer extends BasePageTransformer {

    public static final float DEFAULT_MIN_SCALE = 0.85f;

    public float mMinScale = DEFAULT_MIN_SCALE;

    public ScaleInTransformer() {

    }

    public ScaleInTransformer(float minScale, ViewPager.PageTransformer pageTransformer) {
        mMinScale = minScale;
        mPageTransformer = pageTransformer;
    }

    public ScaleInTransformer(float minScale) {
        this(minScale, NonPageTransformer.INSTANCE);
    }

    public ScaleInTransformer(ViewPager.PageTransformer pageTransformer) {

        this(DEFAULT_MIN_SCALE, pageTransformer);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void pageTransform(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        page.setPivotY(pageHeight / 2);
        // The centre pivot is only a starting point, since each branch below resets pivotX.
        page.setPivotX(pageWidth / 2);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
            page.setPivotX(pageWidth);
        } else if (position <= 1) { // [-1,1]
            if (position < 0) {
                // With the default 0.85, position -0.4 gives 0.6 * 0.15 + 0.85 = 0.94, and the
                // pivot sits at 0.7 of the width.
                float scaleFactor = (1 + position) * (1 - mMinScale) + mMinScale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(pageWidth * (-position * (1 - BasePageTransformer.DEFAULT_CENTER) + BasePageTransformer.DEFAULT_CENTER));
            } else {
                // Position 0.6 gives 0.4 * 0.15 + 0.85 = 0.91, with the pivot at 0.2 of the width.
                float scaleFactor = (1 - position) * (1 - mMinScale) + mMinScale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(pageWidth * ((1 - position) * BasePageTransformer.DEFAULT_CENTER));
            }
        } else { // (1,+Infinity]
            page.setPivotX(0);
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
        }
    }

}
