/*
 * Subclasses the base pull-to-zoom list view and adds nothing; the code and XML constructors
 * forward their arguments unchanged.
 */
package com.ct.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Older name of {@link com.miritra.base.utils.CTSlidePullToZoomListView}.
 */
public class CTSlidePullToZoomListView extends com.miritra.base.utils.CTSlidePullToZoomListView {

    public CTSlidePullToZoomListView(Context context) {
        super(context);
    }

    public CTSlidePullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
