/*
 * Persists response JSON per URL in a private SharedPreferences file named by CONFIG, keyed by the
 * value MD5.getHexMD5 returns for the URL, with an in-memory map in front of it. init must run
 * first; until then reads return an empty string and writes are dropped. getCacheJson fills the
 * memory map on each non-empty read. cacheJson checks that map, then the file, and writes only
 * when the new JSON differs from what it finds.
 */
package com.miritra.track.okhttp.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.Map;

public class CacheUtil {

    private static final String CONFIG = "CacheUtil";

    private static SharedPreferences mPreferences;
    // 同一个url下不能有不同的json数据
    private static final Map<String, String> mCacheMap = new ArrayMap<>();

    public static void init(Context context) {
        mPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
    }

    //根据url获取json数据
    public static String getCacheJson(String url) {
        if (mPreferences == null) return "";
        url = MD5.getHexMD5(url);
        String json = mPreferences.getString(url, "");
        if (!TextUtils.isEmpty(json)) {
            mCacheMap.put(url, json);
        }
        return json;
    }

    /**
     * 缓存json
     *
     * @param url
     * @param json
     */
    public static void cacheJson(String url, String json) {
        if (TextUtils.isEmpty(json)) return;
        String key = MD5.getHexMD5(url);
        String cacheJson = mCacheMap.get(key);
        // 内存中取不到，从文件中取
        if (TextUtils.isEmpty(cacheJson)) {
            cacheJson = getCacheJson(url);
        }
        if (TextUtils.isEmpty(cacheJson)) {
            // 无缓存数据
            cache(key, json);
        } else {
            // 有缓存，和上次缓存的内容不一致,就更新
            if (!json.equals(cacheJson)) {
                cache(key, json);
            }
        }

    }

    private static void cache(String url, String json) {
        if (mPreferences == null) return;
        // commit writes synchronously on the calling thread and blocks until the write finishes.
        mPreferences.edit().putString(url, json).commit();
    }
}
