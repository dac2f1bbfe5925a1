package com.miritra.base.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * Builds texts where one part is drawn in another colour. Colours are hex strings without '#',
 * e.g. "dd2828"; an empty colour leaves that part in the view's own colour.
 */
public class TextViewChangeColorUtils {

    /**
     * start + colored + end, with colored drawn in color.
     */
    public static Spannable changeColor(String start, String colored, String end, String color) {
        start = start == null ? "" : start;
        colored = colored == null ? "" : colored;
        end = end == null ? "" : end;
        SpannableString text = new SpannableString(start + colored + end);
        setColor(text, start.length(), start.length() + colored.length(), color);
        return text;
    }

    /**
     * start + colored, with colored drawn in color.
     */
    public static Spannable changeTextColor(String start, String colored, String color) {
        return changeColor(start, colored, "", color);
    }

    /**
     * text1 + colored1 + text2 + colored2 + end, each colored part in its own colour.
     */
    public static Spannable changeColor(String text1, String colored1, String color1, String text2, String colored2,
                                        String color2, String end) {
        text1 = text1 == null ? "" : text1;
        colored1 = colored1 == null ? "" : colored1;
        text2 = text2 == null ? "" : text2;
        colored2 = colored2 == null ? "" : colored2;
        end = end == null ? "" : end;
        SpannableString text = new SpannableString(text1 + colored1 + text2 + colored2 + end);
        int s1 = text1.length();
        setColor(text, s1, s1 + colored1.length(), color1);
        int s2 = s1 + colored1.length() + text2.length();
        setColor(text, s2, s2 + colored2.length(), color2);
        return text;
    }

    private static void setColor(SpannableString text, int start, int end, String color) {
        if (color == null || color.length() == 0 || start >= end) return;
        try {
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#" + color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
