/*
 * Declares a single string constant, KEY_S_HEADER, for use elsewhere.
 */
package com.utils;

public interface AppConst {

    String KEY_S_HEADER = "Miritra-Api-User";
}
