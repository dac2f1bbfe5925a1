/*
 * Turns ViewPager pages about their vertical axis, with rotationY growing linearly from
 * -mMaxRotate at position -1 to mMaxRotate at 1 and held there beyond. The pivot sits at
 * mid-height, on the right edge for pages left of centre and on the left edge for pages to the
 * right, so each page hinges on the side facing the centred page.
 */
package cn.miritra.yctone.utils.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class RotateYTransformer extends BasePageTransformer {

    public static final float DEFAULT_MAX_ROTATE = 35.0f;
    public float mMaxRotate = DEFAULT_MAX_ROTATE;

    public RotateYTransformer() {

    }

    public RotateYTransformer(float maxRotate, ViewPager.PageTransformer pageTransformer) {
        mMaxRotate = maxRotate;
        mPageTransformer = pageTransformer;
    }

    public RotateYTransformer(float maxRotate) {
        this(maxRotate, NonPageTransformer.INSTANCE);
    }

    public RotateYTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MAX_ROTATE, pageTransformer);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void pageTransform(View page, float position) {
        page.setPivotY(page.getHeight() / 2);
        if (position < -1) {
            page.setRotationY(mMaxRotate * -1);
            page.setPivotX(page.getWidth());
        } else if (position <= 1) {
            // With the default 35, position 0.5 gives 17.5 degrees and position -0.2 gives -7
            // degrees.
            page.setRotationY(mMaxRotate * position);
            if (position < 0) {
                float factor = -position * (1.0f - DEFAULT_CENTER) + DEFAULT_CENTER; // 0.5~1.0
                page.setPivotX(page.getWidth() * factor);
                page.setPivotX(page.getWidth());
            } else {
                float factor = (1.0f - position) * DEFAULT_CENTER; // 0~0.5
                page.setPivotX(page.getWidth() * factor);
                page.setPivotX(0);
            }
        } else {
            page.setRotationY(mMaxRotate * 1);
            page.setPivotX(0);
        }
    }
}
