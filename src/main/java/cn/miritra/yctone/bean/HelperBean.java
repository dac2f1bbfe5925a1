/*
 * One help article entry: its id, title and page url.
 */
package cn.miritra.yctone.bean;

public class HelperBean {

    /** 文章id */
    public String articleId;
    public String title;
    public String url;
}
