/*
 * Maps integer environment positions to a pair of server addresses plus a readable label. The
 * static block fills positions 0 through 21 once, when the class loads, and getURLS looks an entry
 * up by position.
 */
package cn.miritra.yctone.application;

import java.util.HashMap;
import java.util.Map;

public class URLSUtil {

    /**
     * Public and mutable, so callers can add or replace entries and getURLS sees the change;
     * HashMap.get returns null for any position not put here, such as 22 or -1.
     */
    public static Map<Integer, URLS> map = new HashMap<>();

    static {
        // Online
        map.put(0, new URLS("http://mapi.shop-app.example", "http://mapi.shop-app.example", "正式"));

        // preOnline
        map.put(1, new URLS("http://preapi.shop-app.example", "http://preapi.shop-app.example", "预正式"));

        // Entries are told apart only by position: 4 and 9 share a host and label, and 3 and 11
        // share a label, so lookups must not rely on desc.
        map.put(2, new URLS("http://devtunnel.example:8888", "http://devtunnel.example:8888", "测试(imwork)"));

        // 130
        map.put(3, new URLS("http://192.168.1.130:8080", "http://192.168.1.130:80", "130"));

        // 188
        map.put(4, new URLS("http://192.168.1.188:80", "http://192.168.1.188:80", "188"));

        // 155
        map.put(5, new URLS("http://192.168.1.155:80", "http://192.168.1.155:80", "155"));

        // 168
        map.put(6, new URLS("http://192.168.1.168:8080", "http://192.168.1.168:8080", "168"));

        // 151
        map.put(7, new URLS("http://192.168.1.151:80", "http://192.168.1.151:80", "151"));

        // 127
        map.put(8, new URLS("http://192.168.1.127:8080", "http://192.168.1.127:8080", "127"));

        // 188
        map.put(9, new URLS("http://192.168.1.188:8080", "http://192.168.1.188:8080", "188"));

        // 101
        map.put(10, new URLS("http://192.168.1.101:8089", "http://192.168.1.101:8089", "101"));

        // 130
        map.put(11, new URLS("http://192.168.1.130:8080", "http://192.168.1.130:8080", "130"));

        // 157
        map.put(12, new URLS("http://192.168.1.157:8080", "http://192.168.1.157:8080", "157"));

        // 113
        map.put(13, new URLS("http://192.168.1.113:8080", "http://192.168.1.113:8080", "113"));

        // 145
        map.put(14, new URLS("http://192.168.1.145:8082", "http://192.168.1.145:8082", "145"));

        // 114
        map.put(15, new URLS("http://192.168.1.114:8080", "http://192.168.1.114:8080", "114"));

        // 120
        map.put(16, new URLS("http://192.168.1.120:8080", "http://192.168.1.120:8080", "120"));

        // 178
        map.put(17, new URLS("http://192.168.1.178:8080", "http://192.168.1.178:8080", "178"));

        // 150
        map.put(18, new URLS("http://192.168.1.150:8080", "http://192.168.1.150:8080", "150"));

        // 测试域名
        map.put(19, new URLS("http://test.shop-app.example", "http://test.shop-app.example", "测试域名(test.shop-app.example)"));

        // 测试dev
        map.put(20, new URLS("http://dev.shop-app.example", "http://dev.shop-app.example", "测试dev"));

        // 112
        map.put(21, new URLS("http://192.168.1.112:8080", "http://192.168.1.112:8080", "112"));
    }

    /**
     * Returns the stored URLS object itself, so changing its public fields affects every later
     * lookup of that position.
     */
    public static URLS getURLS(int position) {
        return map.get(position);
    }

    /**
     * Holds public mutable fields; BASE_URL and PAY_URL are equal in most entries, but in position
     * 3 they differ by port.
     */
    public static class URLS {
        /**
         * Leaves desc null; the static block uses only the three-argument form.
         */
        public URLS(String BASE_URL, String PAY_URL) {
            this.BASE_URL = BASE_URL;
            this.PAY_URL = PAY_URL;
        }

        public URLS(String BASE_URL, String PAY_URL, String desc) {
            this.BASE_URL = BASE_URL;
            this.PAY_URL = PAY_URL;
            this.desc = desc;
        }

        public String BASE_URL;
        public String PAY_URL;
        public String desc;
    }
}
