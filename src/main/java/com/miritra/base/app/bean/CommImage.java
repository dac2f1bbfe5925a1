package com.miritra.base.app.bean;

/**
 * Several paths for one image. Any of them may be unset.
 */
public class CommImage {
    public String thumbPath;//小缩略图
    public String middlePath;//中等缩略图
    public String sourcePath;//原图
    public String imgPath;//图片
    public String imgPathUrl;//图片全地址
    public String imageUrl;
}
