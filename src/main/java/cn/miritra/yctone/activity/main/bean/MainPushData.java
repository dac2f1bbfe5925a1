/*
 * Carries a push url and a push id, both given to the constructor.
 */
package cn.miritra.yctone.activity.main.bean;

/**
 * 推送的参数
 */

public class MainPushData {
    public String url;
    public String pushId;

    public MainPushData(String url, String pushId) {
        this.url = url;
        this.pushId = pushId;
    }
}
