package com.miritra.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers of the article editor: splitting HTML at its img tags and reading their src.
 */
public class CTStringHelp {

    /**
     * Cuts the text into pieces at the img tags: text before, the tag itself, text after. For
     * example "hi<img src=\"/p.jpg\"/>yo" gives "hi", "<img src=\"/p.jpg\"/>", "yo".
     */
    public static List<String> cutStringByImgTag(String targetStr) {
        List<String> splitTextList = new ArrayList<>();
        if (targetStr == null) {
            return splitTextList;
        }
        Pattern pattern = Pattern.compile("<img.*?src=\\\"(.*?)\\\".*?>");
        Matcher matcher = pattern.matcher(targetStr);
        int lastIndex = 0;
        while (matcher.find()) {
            if (matcher.start() > lastIndex) {
                splitTextList.add(targetStr.substring(lastIndex, matcher.start()));
            }
            splitTextList.add(targetStr.substring(matcher.start(), matcher.end()));
            lastIndex = matcher.end();
        }
        if (lastIndex != targetStr.length()) {
            splitTextList.add(targetStr.substring(lastIndex));
        }
        return splitTextList;
    }

    /**
     * The src of the first img tag in content, or null.
     */
    public static String getImgSrc(String content) {
        if (content == null) {
            return null;
        }
        Matcher m = Pattern.compile("<img.*?src=\\\"(.*?)\\\".*?>").matcher(content);
        if (m.find()) {
            return m.group(1);
        }
        return null;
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
