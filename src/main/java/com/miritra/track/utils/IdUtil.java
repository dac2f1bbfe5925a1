package com.miritra.track.utils;

import java.util.UUID;

public class IdUtil {

    /**
     * A new random id (32 hex characters), used as the virtual user id before login.
     */
    public static String getId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
