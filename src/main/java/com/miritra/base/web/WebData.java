package com.miritra.base.web;

import java.io.Serializable;

/**
 * What the web screen shows: the url, an optional title (empty means the page's own title is
 * used), whether the title bar is shown and red, the target type and a json string of extra
 * title-bar actions.
 */
public class WebData implements Serializable {
    private String title;
    private String url;
    private boolean needTitle = true;
    private boolean red;
    private String targetType;
    private String json;

    public WebData() {
    }

    public WebData(String url) {
        this.url = url;
    }

    public WebData(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNeedTitle() {
        return needTitle;
    }

    public void setNeedTitle(boolean needTitle) {
        this.needTitle = needTitle;
    }

    public boolean isRed() {
        return red;
    }

    public void setRed(boolean red) {
        this.red = red;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
