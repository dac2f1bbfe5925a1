/*
 * Builds OSS image-processing URLs by appending an x-oss-process resize query. GIF URLs are
 * returned unchanged, and a null URL becomes an empty string.
 */
package com.obvivia;

public class OssImageResize {

    /**
     * Fills a square; for example, ("a.jpg", 200) gives
     * "a.jpg?x-oss-process=image/resize,m_fill,h_200,w_200".
     */
    public static String WH(String url, int hw) {
        try {
            if (url != null) {
                // The check ignores case, so ".GIF" is also skipped.
                if (url.toLowerCase().endsWith(".gif")) {
                    return url;
                }
                url += "?x-oss-process=image/resize,m_fill,h_" + hw + ",w_" + hw;
            } else {
                url = "";
            }
        } catch (Exception e) {
        }
        return url;
    }

    public static String H(String url, int h) {
        try {
            if (url != null) {
                if (url.toLowerCase().endsWith(".gif")) {
                    return url;
                }
                // Only the height is set, for example h_300 for 300.
                url += "?x-oss-process=image/resize,h_" + h;
            } else {
                url = "";
            }
        } catch (Exception e) {
        }
        return url;
    }

    public static String W(String url, int w) {
        try {
            if (url != null) {
                if (url.toLowerCase().endsWith(".gif")) {
                    return url;
                }
                // Only the width is set, for example w_300 for 300.
                url += "?x-oss-process=image/resize,w_" + w;
            } else {
                url = "";
            }
        } catch (Exception e) {
        }
        return url;
    }

}
