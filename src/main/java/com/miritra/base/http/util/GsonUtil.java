package com.miritra.base.http.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson used for request bodies, heads and replies.
 */
public class GsonUtil {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    protected GsonUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
