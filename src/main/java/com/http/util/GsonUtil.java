package com.http.util;

/**
 * Older name of com.miritra.base.http.util.GsonUtil: GsonUtil.getGson() is the same Gson.
 */
public class GsonUtil extends com.miritra.base.http.util.GsonUtil {
    private GsonUtil() {
    }
}
