package com.miritra.base.app.utils;

/**
 * MD5 under the name the base modules use: the same helper as cn.miritra.yctone.utils.MD5
 * (getHexMD5, getUUIDByRules32Image).
 */
public class MD5 extends cn.miritra.yctone.utils.MD5 {
}
