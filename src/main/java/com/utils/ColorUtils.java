/*
 * Parses a fixed set of colour strings once, when the class loads, and returns the resulting int
 * values through static getters, so callers never parse them again. colorRedTitle and
 * colorPrimaryRed hold the same value.
 */
package com.utils;

import android.graphics.Color;

public class ColorUtils {

    /**
     * Each string is #AARRGGBB; a leading ff or FF means fully opaque.
     */
    private static int colorWhite = Color.parseColor("#FFFFFFFF");
    private static int colorRedTitle = Color.parseColor("#ffDD2828");
    private static int colorPrimaryRed = Color.parseColor("#ffDD2828");
    private static int colorB8 = Color.parseColor("#ffb8b8b8");
    private static int colorE6 = Color.parseColor("#ffe6e6e6");
    private static int color33 = Color.parseColor("#ff333333");

    public static int colorWhite() {
        return colorWhite;
    }

    public static int colorRedTitle() {
        return colorRedTitle;
    }

    public static int colorPrimaryRed() {
        return colorPrimaryRed;
    }


    public static int colorB8() {
        return colorB8;
    }

    public static int getColorE6() {
        return colorE6;
    }

    public static int getColor33() {
        return color33;
    }
}
