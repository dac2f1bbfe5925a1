/*
 * Label and value pair, set only through the constructor and read through the two getters;
 * getTitleListBean uses it to build display rows.
 */
package cn.miritra.yctone.activity.index.buy.bean;

public class TitleListBean {
    private String title;
    private String titleContent;

    public String getTitle() {
        return title;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public TitleListBean(String title, String titleContent) {
        this.title = title;
        this.titleContent = titleContent;
    }
}
