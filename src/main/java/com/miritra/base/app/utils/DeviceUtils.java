package com.miritra.base.app.utils;

/**
 * Device id under the name the base modules use: the same helper as
 * cn.miritra.yctone.utils.DeviceUtils (getUniqueId).
 */
public class DeviceUtils extends cn.miritra.yctone.utils.DeviceUtils {
}
