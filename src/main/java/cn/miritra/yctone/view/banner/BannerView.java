/*
 * Keeps this class name in this package by subclassing the base banner view and passing each
 * constructor's arguments straight through, with no behaviour of its own.
 */
package cn.miritra.yctone.view.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Older name of {@link com.miritra.base.views.banner.BannerView}.
 */
public class BannerView extends com.miritra.base.views.banner.BannerView {

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
