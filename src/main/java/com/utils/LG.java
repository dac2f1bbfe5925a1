/*
 * Gives a debug flag and logging methods; the flag is constant false and every logging method is
 * empty, so nothing is logged.
 */
package com.utils;

public class LG {

    /**
     * Keys.isDebug depends on this compile-time value.
     */
    private final static boolean debug = false;

    /**
     * 获取当前程序时debug还是release状态
     *
     * @return true-debug 默认为false
     */
    public static final boolean isDebug() {
        return debug;
    }

    public static final void e(String message) {
    }

    public static final void i(String message) {
    }

    public static final void e(String tag, String message) {
    }

    public static final void i(String tag, String message) {
    }

    public static final void json(String json) {
    }

}
