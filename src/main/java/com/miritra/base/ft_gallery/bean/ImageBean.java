/*
 * Describes one image through selection, cropping and upload: where the file sits, the crop
 * output, upload progress and state, and selection flags. Identity rests on the original path
 * alone, so two beans with the same path are equal even when their other fields differ.
 */
package com.miritra.base.ft_gallery.bean;

import java.io.Serializable;

/**
 * @ClassName: ImageBean
 * @Description: 图片实体类
 */
public class ImageBean implements Serializable {
    /**
     * These are the values for the state field, which starts at 0, a value none of these three
     * constants uses.
     */
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_SUCCEED = 2;
    public static final int STATE_FAILURE = 3;

    /**
     * 文件路径
     */
    public String parentDir;
    /**
     * 目录名称
     */
    public String dirName;
    /**
     * @Fields path : 图片原始路径
     */
    public String path;
    /**
     * @Fields cropPath : 裁剪后的文件路径
     */
    public String cropPath;
    /**
     * @Fields name : 图片名称,带格式
     */
    public String name;
    /**
     * 当前时间，用于图片重命名
     */
    public String dataTime;
    /**
     * 业务图片标识号
     */
    public String businessImageId;
    /**
     * @Fields size : 大小
     */
    public long size;
    /**
     * 是否可以预览
     */
    public boolean isPreview;
    /**
     * 图片CDN地址
     */
    public String imageUrl;
    /**
     * 图片上传图片进度
     */
    public int progress;
    /**
     * 状态
     */
    public int state = 0;
    /**
     * 是否选中
     */
    public boolean isSelected;
    /**
     * 是否改变
     */
    public boolean isChange;
    public int position;
    /**
     * 是否设为图集封面 1-是，0-否
     */
    public String isCoverDefault;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageBean imageBean = (ImageBean) o;

        // Compares only path, and two null paths count as equal; selection, progress, crop path
        // and the other fields play no part.
        return path != null ? path.equals(imageBean.path) : imageBean.path == null;
    }

    @Override
    public int hashCode() {
        // Hashes path alone to stay consistent with equals; a null path hashes to 0.
        return path != null ? path.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Lists every field for logging; note that size appears under the label getDataSize in the
        // output.
        return "ImageBean{" +
                "parentDir='" + parentDir + '\'' +
                ", dirName='" + dirName + '\'' +
                ", path='" + path + '\'' +
                ", cropPath='" + cropPath + '\'' +
                ", name='" + name + '\'' +
                ", dataTime='" + dataTime + '\'' +
                ", businessImageId='" + businessImageId + '\'' +
                ", getDataSize=" + size +
                ", isPreview=" + isPreview +
                ", imageUrl='" + imageUrl + '\'' +
                ", progress=" + progress +
                ", state=" + state +
                ", isSelected=" + isSelected +
                ", isChange=" + isChange +
                ", position=" + position +
                ", isCoverDefault='" + isCoverDefault + '\'' +
                '}';
    }
}
