/*
 * Transformer that only sets a page's horizontal scale to 0.999; it is the shared default chain
 * for BasePageTransformer subclasses.
 */
package cn.miritra.yctone.utils.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class NonPageTransformer implements ViewPager.PageTransformer {

    public final static ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(View page, float position) {
        page.setScaleX(0.999f);
    }
}
