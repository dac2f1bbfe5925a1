package com.ct.utils;

/**
 * Older name of {@link com.miritra.base.utils.TextViewChangeColorUtils}.
 */
public class TextViewChangeColorUtils extends com.miritra.base.utils.TextViewChangeColorUtils {
}
