/*
 * Subclasses the base time popup only to pass the context, type and month arguments straight to
 * its constructors.
 */
package com.ct.pickerview;

import android.content.Context;

/**
 * Older name of {@link com.miritra.base.pickerview.TimePopupWindow}.
 */
public class TimePopupWindow extends com.miritra.base.pickerview.TimePopupWindow {

    public TimePopupWindow(Context context, Type type) {
        super(context, type);
    }

    public TimePopupWindow(Context context, Type type, int month) {
        super(context, type, month);
    }
}
