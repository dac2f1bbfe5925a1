/*
 * Exposes the base banner pager under this package; both constructors pass their arguments to the
 * superclass unchanged.
 */
package cn.miritra.yctone.view.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Older name of {@link com.miritra.base.views.banner.BannerViewPager}.
 */
public class BannerViewPager extends com.miritra.base.views.banner.BannerViewPager {

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
