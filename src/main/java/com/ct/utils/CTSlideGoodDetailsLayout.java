/*
 * Subclasses the base slide layout and accepts a listener of its own interface. It wraps that
 * listener in the base listener so code written against onStatucChanged still receives every
 * status change.
 */
package com.ct.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Older name of {@link com.miritra.base.utils.CTSlideGoodDetailsLayout}.
 */
public class CTSlideGoodDetailsLayout extends com.miritra.base.utils.CTSlideGoodDetailsLayout {

    public CTSlideGoodDetailsLayout(Context context) {
        super(context);
    }

    public CTSlideGoodDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The older listener: the same status changes under the older method name.
     */
    public void setOnSlideDetailsListener(final OnSlideDetailsListener listener) {
        // A null listener is passed on as null instead of being wrapped.
        setOnSlideDetailsListener(listener == null ? null : new com.miritra.base.utils.CTSlideGoodDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStateChanged(Status status) {
                listener.onStatucChanged(status);
            }
        });
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }
}
