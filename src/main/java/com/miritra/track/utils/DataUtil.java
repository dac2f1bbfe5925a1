package com.miritra.track.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class DataUtil {

    /**
     * Copies every key of source into dest; a key already in dest is overwritten.
     */
    public static void mergeJSONObject(final JSONObject source, JSONObject dest) {
        if (source == null || dest == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                dest.put(key, source.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
