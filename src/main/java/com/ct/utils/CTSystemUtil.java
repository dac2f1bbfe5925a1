package com.ct.utils;

/**
 * Older name of {@link com.miritra.base.utils.CTSystemUtil}.
 */
public class CTSystemUtil extends com.miritra.base.utils.CTSystemUtil {
}
