package com.ct.utils;

/**
 * Older name of {@link com.miritra.base.utils.CTStringHelp}.
 */
public class CTStringHelp extends com.miritra.base.utils.CTStringHelp {
}
