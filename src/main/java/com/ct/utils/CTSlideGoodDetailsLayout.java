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
}
