/*
 * Subclasses the base tab layout and forwards all three constructors unchanged. It adds a
 * setOnTabSelectListener overload that passes the given listener on to
 * setOnTabSelectListenerInternal.
 */
package com.ct.view.tab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Older name of {@link com.miritra.base.views.tab.CommonTabLayout}; it also takes the older listener type.
 */
public class CommonTabLayout extends com.miritra.base.views.tab.CommonTabLayout {

    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        setOnTabSelectListenerInternal(listener);
    }
}
