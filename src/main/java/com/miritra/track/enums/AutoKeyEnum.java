/*
 * Event types that tracking collects automatically, each pairing a snake_case type identifier with
 * a human-readable description.
 */
package com.miritra.track.enums;

/**
 * describe: 自动采集埋点key
 */

public enum AutoKeyEnum {

    //页面浏览
    APP_SCREEN("app_screen", "页面浏览"),
    //页面浏览时长
    APP_SCREEN_SCAN("app_screen_scan", "页面浏览时长"),
    //控件点击
    APP_CLICK("app_click", "控件点击"),
    //用户登录
    APP_LOGIN("app_login", "用户登录"),
    //用户退出登录
    APP_LOGOUT("app_logout", "用户退出登录"),
    //用户安装商户App
    APP_INSTALL("app_install", "用户安装蓝鲸商户App"),
    //启动商户App
    APP_START("app_start", "启动蓝鲸商户App"),
    //退出商户App
    APP_END("app_end", "退出蓝鲸商户App");

    /**
     * 标识
     */
    private String type;
    /**
     * 标识对应的描述
     */
    private String content;

    /**
     * Only this constructor assigns the fields, so both values stay fixed per constant.
     */
    AutoKeyEnum(String type, String content) {
        this.type = type;
        this.content = content;
    }

    /**
     * Returns the identifier such as "app_click", not the description.
     */
    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
