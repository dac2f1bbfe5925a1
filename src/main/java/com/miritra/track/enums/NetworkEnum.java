/*
 * Network types, each with a display name; NET_NULL holds the literal text "NULL", not a Java
 * null.
 */
package com.miritra.track.enums;

/**
 * describe: 网络
 */

public enum NetworkEnum {

    NET_NULL("NULL"),
    NET_2G("2G"),
    NET_3G("3G"),
    NET_4G("4G"),
    NET_WIFI("WIFI");

    private final String name;

    NetworkEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

}
