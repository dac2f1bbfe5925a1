/*
 * Blends two colour resources by splitting each into alpha, red, green and blue, interpolating
 * every channel linearly, and packing the results back into one ARGB int.
 */
package cn.miritra.yctone.utils;

import android.content.Context;

/**
 * Colour blending.
 */
public class ColorUtil {

    /**
     * The colour between the start and end colour resources at fraction 0..1.
     */
    public static int getNewColorByStartEndColor(Context context, float fraction, int startColorRes, int endColorRes) {
        int start = context.getResources().getColor(startColorRes);
        int end = context.getResources().getColor(endColorRes);
        // Clamped, so -0.5 gives the start colour and 2 gives the end colour.
        if (fraction < 0) fraction = 0;
        if (fraction > 1) fraction = 1;
        int a = blend((start >> 24) & 0xff, (end >> 24) & 0xff, fraction);
        int r = blend((start >> 16) & 0xff, (end >> 16) & 0xff, fraction);
        int g = blend((start >> 8) & 0xff, (end >> 8) & 0xff, fraction);
        int b = blend(start & 0xff, end & 0xff, fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int blend(int from, int to, float fraction) {
        // The cast truncates: blending 0 to 255 at 0.5 gives 127, not 128.
        return (int) (from + (to - from) * fraction);
    }
}
