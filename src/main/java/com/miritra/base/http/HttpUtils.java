package com.miritra.base.http;

import com.miritra.base.http.util.CallUtil;

/**
 * Request-wide switches.
 */
public class HttpUtils {

    /**
     * The requests of this screen (e.g. login and phone binding) are not cancelled when its loading
     * dialog is closed or the screen ends.
     */
    public static void unCancel(Object owner) {
        CallUtil.getInstance().unCancel(owner);
    }
}
