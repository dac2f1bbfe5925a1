package com.miritra.base.views;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of BannerMagicView: side pages shrink to minScale (85% unless a subclass says
 * otherwise) and fade to minAlpha. The layout gravity says where side pages stay aligned: 0 top,
 * 1 centre, 2 bottom.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    protected static final float DEFAULT_MIN_SCALE = 0.85f;
    private final float mMinScale;
    private final int mLayoutGravity;
    private final float mMinAlpha;

    public ScaleInTransformer(int layoutGravity, float minAlpha) {
        this(DEFAULT_MIN_SCALE, layoutGravity, minAlpha);
    }

    protected ScaleInTransformer(float minScale, int layoutGravity, float minAlpha) {
        mMinScale = minScale;
        mLayoutGravity = layoutGravity;
        mMinAlpha = minAlpha;
    }

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        int height = page.getHeight();
        page.setPivotX(width / 2f);
        page.setPivotY(mLayoutGravity == 0 ? 0 : mLayoutGravity == 2 ? height : height / 2f);
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1 - distance * (1 - mMinScale);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1 - distance * (1 - mMinAlpha));
        // Side pages shrink towards the centre page.
        if (position < 0) {
            page.setPivotX(width);
        } else if (position > 0) {
            page.setPivotX(0);
        }
    }
}
