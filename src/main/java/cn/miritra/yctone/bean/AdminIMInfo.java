/*
 * Holds three strings: an admin's IM user name, nickname and avatar.
 */
package cn.miritra.yctone.bean;

public class AdminIMInfo {
    public String adminUserName;
    public String adminNickName;
    public String adminUserAvatar;
}
