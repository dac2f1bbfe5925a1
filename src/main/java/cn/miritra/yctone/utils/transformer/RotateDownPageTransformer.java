/*
 * Swings ViewPager pages about a pivot on their bottom edge, with rotation proportional to
 * position and capped at plus or minus mMaxRotate beyond one page away.
 */
package cn.miritra.yctone.utils.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class RotateDownPageTransformer extends BasePageTransformer {

    public static final float DEFAULT_MAX_ROTATE = 15.0f;
    public float mMaxRotate = DEFAULT_MAX_ROTATE;

    public RotateDownPageTransformer() {

    }

    public RotateDownPageTransformer(float maxRotate, ViewPager.PageTransformer pageTransformer) {

        mPageTransformer = pageTransformer;

        mMaxRotate = maxRotate;
    }

    public RotateDownPageTransformer(float maxRotate) {
        this(maxRotate, NonPageTransformer.INSTANCE);
    }

    public RotateDownPageTransformer(ViewPager.PageTransformer pageTransformer) {

        this(DEFAULT_MAX_ROTATE, pageTransformer);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void pageTransform(View page, float position) {
        // Pages further left than -1 hold the values the [-1,0) branch reaches at -1, so nothing
        // jumps as a page leaves the range.
        if (position < -1.0f) { // [-Infinity,-1)
            page.setRotation(mMaxRotate * -1.0f);
            page.setPivotX(page.getWidth());
            page.setPivotY(page.getHeight());
        } else if (position <= 1.0f) { // [-1,1]
            if (position < 0.0f) { // [-1,0)
                // The pivot slides from the centre to the right edge as a left page moves out;
                // position -0.5 gives factor 0.75 and, with the default 15, a rotation of -7.5
                // degrees.
                float factor = -position * (1.0f - DEFAULT_CENTER) + DEFAULT_CENTER; // 0.5~1.0
                page.setPivotX(page.getWidth() * factor);
                page.setPivotY(page.getHeight());
                page.setRotation(mMaxRotate * position);
            } else { // [0,1]
                // The pivot slides from the centre to the left edge; position 0.5 gives factor
                // 0.25 and a rotation of 7.5 degrees.
                float factor = (1.0f - position) * DEFAULT_CENTER; // 0~0.5
                page.setPivotX(page.getWidth() * factor);
                page.setPivotY(page.getHeight());
                page.setRotation(mMaxRotate * position);
            }
        } else { // (1,+Infinity]
            page.setRotation(mMaxRotate);
            page.setPivotX(page.getWidth() * 0);
            page.setPivotY(page.getHeight());
        }
    }
}
