/*
 * Holds string constants used as custom layout keys.
 */
package com.miritra.base.adapter.bean;

public class LayoutKeys {
    /**
     * 自定义的布局key
     */
    public static final String LK_IS_SPAN = "lk_is_span";

}
