package com.miritra.base.http.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds request parameter maps.
 */
public class RequestUtil {

    /**
     * Pairs to a map: getObjParams("a", 1, "b", 2) gives {a=1, b=2}. Pairs with a null value are
     * left out.
     */
    public static Map<String, Object> getObjParams(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (keyValues == null) return map;
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i] != null && keyValues[i + 1] != null) {
                map.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
            }
        }
        return map;
    }
}
