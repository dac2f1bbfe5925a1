package com.miritra.base.views.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh layout. Header and footer come from the app-wide defaults
 * (AppHeader / AppFooter, registered at start) unless a screen sets its own.
 */
public class AppRefreshLayout extends SmartRefreshLayout {

    public AppRefreshLayout(Context context) {
        super(context);
    }

    public AppRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
