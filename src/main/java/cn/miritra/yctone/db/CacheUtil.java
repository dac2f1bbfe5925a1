/*
 * Caches response objects as JSON in a local table keyed by the MD5 hex of the request URL.
 * getCacheJson reads the first matching row and returns its JSON or null. cacheJson serializes the
 * object on a pool thread, then inserts a row when nothing is stored, or updates the row only when
 * the JSON has changed.
 */
package cn.miritra.yctone.db;

import cn.miritra.yctone.utils.MD5;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.ThreadManager;

import com.google.gson.Gson;

import java.util.List;

public class CacheUtil {

    /**
     * Hashes the URL the same way cacheJson does so lookups hit stored rows; runs on the calling
     * thread.
     */
    public static String getCacheJson(String url) {
        String md5_url = MD5.getHexMD5(url);
        IDaoSupport<CacheData> mDao = DaoSupportFactory.getFactory().getDao(CacheData.class);

        List<CacheData> cacheDatas = mDao
                .querySupport()
                .selection("mUrl = ?")
                .limit("0,1")
                .selectionArgs(md5_url).query();
        // Stays null when the query yields null or no rows.
        String json = null;
        if (cacheDatas != null && cacheDatas.size() > 0) {
            json = cacheDatas.get(0).getJson();
        }
        return json;
    }

    /**
     * Returns at once because the write happens later on the normal pool, so a getCacheJson right
     * afterwards may still see the old value. A null object is ignored.
     */
    public static void cacheJson(final String url, final Object object) {
        if (object != null) {
            ThreadManager.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                    String md5_url = MD5.getHexMD5(url);
                    //将对象转json
                    String json = new Gson().toJson(object);
                    //查询缓存
                    String oldJson = getCacheJson(url);
                    // 如果本地没有存储，直接插入
                    if (StringUtils.isEmpty(oldJson)) {
                        IDaoSupport<CacheData> mDao = DaoSupportFactory.getFactory().getDao(CacheData.class);
                        mDao.insert(new CacheData(md5_url, json));
                    } else {
                        // An identical stored JSON means no write at all.
                        if (!json.equals(oldJson)) {
                            IDaoSupport<CacheData> mDao = DaoSupportFactory.getFactory().getDao(CacheData.class);
                            // Update failures are printed and dropped; the insert branch has no
                            // such guard.
                            try {
                                mDao.update(new CacheData(md5_url,json),"mUrl = ?",md5_url);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });


        }
    }
}
