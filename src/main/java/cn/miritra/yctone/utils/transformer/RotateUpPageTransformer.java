/*
 * Swings ViewPager pages about a pivot on their top edge, mirroring RotateDownPageTransformer:
 * left pages get positive rotation and right pages negative, capped at mMaxRotate beyond one page
 * away.
 */
package cn.miritra.yctone.utils.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class RotateUpPageTransformer extends BasePageTransformer {

    public static final float DEFAULT_MAX_ROTATE = 15.0f;
    public float mMaxRotate = DEFAULT_MAX_ROTATE;

    public RotateUpPageTransformer() {

    }

    public RotateUpPageTransformer(float maxRotate, ViewPager.PageTransformer pageTransformer) {
        mMaxRotate = maxRotate;
        mPageTransformer = pageTransformer;
    }

    public RotateUpPageTransformer(float maxRotate) {
        this(maxRotate, NonPageTransformer.INSTANCE);
    }

    public RotateUpPageTransformer(ViewPager.PageTransformer pageTransformer) {

        this(DEFAULT_MAX_ROTATE, pageTransformer);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void pageTransform(View page, float position) {
        // Matches the [-1,0) branch at -1 (pivot on the right edge, rotation +mMaxRotate), so
        // off-screen pages do not jump.
        if (position < -1.0f) {
            page.setRotation(mMaxRotate);
            page.setPivotX(page.getWidth());
            page.setPivotY(0);
        } else if (position <= 1.0f) {
            if (position < 0.0f) {
                float factor = -position * (1.0f - DEFAULT_CENTER) + DEFAULT_CENTER; // 0.5~1.0
                page.setPivotX(page.getWidth() * factor);
                page.setPivotY(0);
                // Negated so that left pages tilt the opposite way from RotateDown; position -0.5
                // with the default 15 gives 7.5 degrees, with the pivot at 0.75 of the width.
                page.setRotation(-mMaxRotate * position);
            } else { // [0,1]
                float factor = (1.0f - position) * DEFAULT_CENTER; // 0~0.5
                page.setPivotX(page.getWidth() * factor);
                page.setPivotY(0);
                // Position 0.5 gives -7.5 degrees, with the pivot at a quarter of the width.
                page.setRotation(-mMaxRotate * position);
            }
        } else {
            page.setRotation(-mMaxRotate);
            page.setPivotX(0);
            page.setPivotY(0);
        }
    }
}
