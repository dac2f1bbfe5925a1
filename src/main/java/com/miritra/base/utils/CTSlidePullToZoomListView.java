package com.miritra.base.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the first goods-detail page (it sits in a CTSlideGoodDetailsLayout).
 */
public class CTSlidePullToZoomListView extends ListView {

    public CTSlidePullToZoomListView(Context context) {
        super(context);
    }

    public CTSlidePullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTSlidePullToZoomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
