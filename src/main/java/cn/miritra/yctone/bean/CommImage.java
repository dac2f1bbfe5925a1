/*
 * Five independent path strings for one image; nothing keeps them consistent.
 */
package cn.miritra.yctone.bean;

/**
 * 图片 bean
 */


public class CommImage {
    public String imgPath;
    public String imgPathUrl;
    public String thumbPath;
    public String middlePath;
    public String sourcePath;        //原始目录
}
