package cn.miritra.yctone.utils;

/**
 * URL text helpers.
 */
public class UrlUtils {

    /**
     * Decodes URL-encoded posted text for display (see StringUtils.formatUrlString).
     */
    public static String formatUrlString(String content) {
        return StringUtils.formatUrlString(content);
    }
}
