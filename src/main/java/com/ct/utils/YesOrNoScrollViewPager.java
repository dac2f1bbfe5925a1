/*
 * Subclasses the base view pager class and adds nothing; both constructors forward their arguments
 * unchanged.
 */
package com.ct.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Older name of {@link com.miritra.base.utils.EnableScrollViewPager}.
 */
public class YesOrNoScrollViewPager extends com.miritra.base.utils.EnableScrollViewPager {

    public YesOrNoScrollViewPager(Context context) {
        super(context);
    }

    public YesOrNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
