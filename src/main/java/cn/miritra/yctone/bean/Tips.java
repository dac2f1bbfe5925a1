/*
 * Tip with icon, title and content. isShow starts false.
 */
package cn.miritra.yctone.bean;

public class Tips {
    public String icon;
    public String title;
    public String content;
    public boolean isShow = false;
}
