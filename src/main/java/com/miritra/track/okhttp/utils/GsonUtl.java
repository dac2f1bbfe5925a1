package com.miritra.track.okhttp.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for request bodies.
 */
public class GsonUtl {

    private static Gson gson;

    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
