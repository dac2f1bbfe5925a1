/*
 * Converts dp to pixels with the display density and reads the screen size in pixels from the
 * context's display metrics.
 */
package com.miritra.base.views.magicindicator.buildins;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size helpers.
 */
public final class UIUtil {

    /**
     * dp to px, rounded.
     */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for positive values: 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dpValue * density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
