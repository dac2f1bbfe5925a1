/*
 * Row type of the JSON cache. CacheUtil stores the MD5 hex of a URL in mUrl and the serialized
 * JSON in mJson.
 */
package cn.miritra.yctone.db;

public class CacheData {

    private String mUrl;
    private String mJson;

    public CacheData() {

    }


    public CacheData(String url, String json) {
        mUrl = url;
        mJson = json;
    }

    public String getJson() {
        return mJson;
    }

    public String getUrl() {
        return mUrl;
    }
}
