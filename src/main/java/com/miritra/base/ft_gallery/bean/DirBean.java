package com.miritra.base.ft_gallery.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Plain holder. count is stored as a String, and every field starts null.
 */
public class DirBean implements Serializable {

    /**
     * @Fields dirName : 路径，文件相对路径（手机中相对路径），用于终端显示
     */
    public String dirName;
    /**
     * @Fields images : 所有图片集合
     */
    public List<ImageBean> images;
    /**
     * 第一张图片路径
     */
    public String firstImagePath;
    /**
     * 当前相册内的所有图片的总数
     */
    public String count;
    /**
     * @Fields dir : 文件路径，全路径
     */
    public String dir;
}
