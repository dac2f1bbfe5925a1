/*
 * Holds one constant, `_all`, with the value 0.
 */
package com.miritra.base;

public class BR {
    public static final int _all = 0;
}
