package com.utils;

import cn.miritra.yctone.utils.UIUtils;

/**
 * Context, resource and view helpers under the name the base modules use: the same helpers as
 * cn.miritra.yctone.utils.UIUtils (getContext, dip2px, getString, runInMainThread,
 * setDrawableLeft/Top/Right/Null).
 */
public class BaseUIUtils extends UIUtils {

    public static int dip2px(double dip) {
        return dip2px((float) dip);
    }
}
