/*
 * Subclasses the base sliding tab layout and forwards all three constructors unchanged. It also
 * adds a setOnTabSelectListener overload that hands the given listener to
 * setOnTabSelectListenerInternal.
 */
package com.ct.view.tab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Older name of {@link com.miritra.base.views.tab.SlidingTabLayout}; it also takes the older listener type.
 */
public class SlidingTabLayout extends com.miritra.base.views.tab.SlidingTabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        setOnTabSelectListenerInternal(listener);
    }
}
