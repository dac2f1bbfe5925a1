package com.miritra.base.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Current name of {@link com.ct.utils.CTZoomViewPager} (a ViewPager that ignores the touch
 * errors of zoomable pages).
 */
public class CTZoomViewPager extends com.ct.utils.CTZoomViewPager {

    public CTZoomViewPager(Context context) {
        super(context);
    }

    public CTZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
