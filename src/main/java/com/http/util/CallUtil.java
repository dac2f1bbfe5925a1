package com.http.util;

/**
 * Older name of com.miritra.base.http.util.CallUtil: CallUtil.getInstance() is the same instance.
 */
public class CallUtil extends com.miritra.base.http.util.CallUtil {
    private CallUtil() {
    }
}
