/*
 * Subclasses the base sliding web view with no new behaviour; both constructors pass their
 * arguments straight through.
 */
package com.ct.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Older name of {@link com.miritra.base.utils.CTSlideItemWebView}.
 */
public class CTSlideItemWebView extends com.miritra.base.utils.CTSlideItemWebView {

    public CTSlideItemWebView(Context context) {
        super(context);
    }

    public CTSlideItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
