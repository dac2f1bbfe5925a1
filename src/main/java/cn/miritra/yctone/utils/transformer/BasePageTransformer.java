/*
 * Base for the page transformers here: transformPage first runs the chained mPageTransformer, then
 * the subclass's pageTransform, so the subclass's values win wherever both set the same view
 * property.
 */
package cn.miritra.yctone.utils.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    public static final float DEFAULT_CENTER = 0.5f;

    public ViewPager.PageTransformer mPageTransformer = NonPageTransformer.INSTANCE;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void transformPage(View page, float position) {
        // A null chain is allowed and is simply skipped.
        if (mPageTransformer != null) {
            mPageTransformer.transformPage(page, position);
        }
        pageTransform(page, position);
    }

    public abstract void pageTransform(View page, float position);
}
