/*
 * Subclasses the base wheel view with no new behaviour, forwarding both the code and XML
 * constructors unchanged.
 */
package com.ct.pickerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Older name of {@link com.miritra.base.pickerview.WheelView}.
 */
public class WheelView extends com.miritra.base.pickerview.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
