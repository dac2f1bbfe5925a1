/*
 * Holds a nickname, an avatar and an app id string.
 */
package cn.miritra.yctone.bean;

public class WxInfoBean {
    public String nickname;
    public String avatar;
    public String appid;
}
