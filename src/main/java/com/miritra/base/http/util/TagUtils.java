package com.miritra.base.http.util;

/**
 * The tag requests are filed under for cancelling: one per activity (or other owner) instance.
 */
public class TagUtils {

    /**
     * A String is its own tag; any other object gets its class name and identity; null gives "".
     */
    public static String getTag(Object object) {
        if (object == null) {
            return "";
        }
        if (object instanceof String) {
            return (String) object;
        }
        return object.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(object));
    }
}
