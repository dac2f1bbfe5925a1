package com.utils;

import android.text.TextUtils;

import cn.miritra.yctone.application.URLSUtil;

/**
 * The server table of the current code: the same table as the older URLSUtil (UrlUtils.map,
 * UrlUtils.URLS and the entries are URLSUtil's), plus the address typed in IpSetActivity.
 * <p>
 * The server setting: an address saved under Keys.URL_KEY (IpSetActivity.changeHttp) is in effect while it
 * is saved, else the host's server (java property yctone.server, which a log-out's clearing of the preferences
 * leaves in place); with neither, Keys.change(position) picks the table entry.
 */
public class UrlUtils extends URLSUtil {

    public static URLS getURLS(int position) {
        String url = BaseSPUtils.getString(Keys.URL_KEY, "");
        if (TextUtils.isEmpty(url)) url = System.getProperty("yctone.server", "");
        if (!TextUtils.isEmpty(url)) {
            return new URLS(url, url, url);
        }
        URLS urls = map.get(position);
        // A position not in the table: the first entry.
        return urls != null ? urls : map.get(0);
    }
}
