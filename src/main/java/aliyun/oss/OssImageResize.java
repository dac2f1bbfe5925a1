/*
 * Builds resized-image URLs by appending an x-oss-process query to the given URL. Each method
 * returns "" for a null URL and returns a URL ending in .gif (in any letter case) unchanged.
 */
package aliyun.oss;

/**
 * 图片缩放
 */
public class OssImageResize {
    /**
     * 固定高宽
     */
    public static String WH(String url, int size) {
        try {
            if (url == null) return "";
            if (url.toLowerCase().endsWith(".gif")) return url;
            // Example: WH("a.jpg", 200) gives
            // "a.jpg?x-oss-process=image/resize,m_fill,h_200,w_200"; H and W append only the h_ or
            // w_ value.
            url = url + "?x-oss-process=image/resize,m_fill,h_" + size + ",w_" + size;
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * 按高度缩放
     */
    public static String H(String url, int h) {
        try {
            if (url == null) return "";
            if (url.toLowerCase().endsWith(".gif")) return url;
            url = url + "?x-oss-process=image/resize,h_" + h;
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * 按宽度缩放
     */
    public static String W(String url, int w) {
        try {
            if (url == null) return "";
            if (url.toLowerCase().endsWith(".gif")) return url;
            url = url + "?x-oss-process=image/resize,w_" + w;
        } catch (Exception e) {
        }
        return url;
    }
}
