package com.utils;

/**
 * Toasts: the same helper as the older cn.miritra.yctone.utils.TSUtil (show, cancel), under the
 * name the current code uses.
 */
public class TSUtil extends cn.miritra.yctone.utils.TSUtil {
}
