/*
 * Subclasses the base rating bar and adds getCountNum, which always returns a fixed star count of
 * 5.
 */
package com.ct.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Older name of {@link com.miritra.base.utils.CTRatingBar}.
 */
public class CTRatingBar extends com.miritra.base.utils.CTRatingBar {

    public CTRatingBar(Context context) {
        super(context);
    }

    public CTRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Number of stars.
     */
    public int getCountNum() {
        return 5;
    }
}
