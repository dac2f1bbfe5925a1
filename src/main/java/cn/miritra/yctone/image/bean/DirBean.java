/*
 * Serializable holder for one image folder: its path, name, first image path, image count as text,
 * and images.
 */
package cn.miritra.yctone.image.bean;

import java.io.Serializable;
import java.util.List;

public class DirBean implements Serializable {
    public String dir;// 文件夹路径
    public String firstImagePath;// 第一张图片的路径
    public String dirName;// 文件夹的名称
    public String count;// 文件夹下图片的个数
    public List<ImageBean> images;
}
