/*
 * Constant keys for tracking configuration values; interface fields are implicitly public static
 * final strings.
 */
package com.miritra.track.enums;

/**
 * describe:
 * 埋点配置key
 */

public interface AutoConfigKey {

    String AUTO_CONFIG_TRACK_SWITCH = "isUpload";           //是否上传埋点总开关
    String AUTO_CONFIG_TIME_INTERVAL = "seconds";           //埋点更新秒数
    String AUTO_CONFIG_CACHE_SWITCH = "isCache";            //是否缓存埋点总开关
    String AUTO_CONFIG_CACHE_NUMBER = "cacheNumber";        //缓存埋点数量

}
