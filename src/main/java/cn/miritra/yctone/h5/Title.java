/*
 * Title text with its colour values, carried inside TitleData for mdfTitle.
 */
package cn.miritra.yctone.h5;

public class Title {
    public String title;
    public String titleColor;
    public String titleBgColor;
}
