package cn.miritra.yctone.utils;

/**
 * The app's name for the shared JSON helpers; everything is inherited from
 * com.miritra.base.utils.GsonUtils.
 */
public class GsonUtils extends com.miritra.base.utils.GsonUtils {
}
