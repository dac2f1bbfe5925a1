package com.miritra.base.route.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * One supplier message. layoutKey "1" is an order message whose details are in messageData, a
 * json string. readStatus "100" means read.
 */
public class MessageItem implements Serializable {
    private String msgRelaId;
    private String title;
    private String content;
    private String createTime;
    private String readStatus;
    private String layoutKey;
    private String routePath;
    private String messageData;
    /**
     * Title of the message category, set locally before opening the detail screen.
     */
    private String appTitle;

    public String getMsgRelaId() {
        return msgRelaId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public boolean isRead() {
        return "100".equals(readStatus);
    }

    public String getLayoutKey() {
        return layoutKey;
    }

    public String getRoutePath() {
        return routePath;
    }

    /**
     * Parsed from the json string on each call; null when absent or unreadable.
     */
    public MessageData getMessageData() {
        try {
            return new Gson().fromJson(messageData, MessageData.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }
}
