/*
 * Serializable record for one image, local or remote, carrying its paths, folder, size, selection
 * and preview flags, and upload progress and state. Two ImageBeans are equal when their path
 * strings match, and hashCode follows the same rule, so sets and maps hold one entry per path.
 */
package cn.miritra.yctone.image.bean;

import java.io.Serializable;

/**
 * 图片类
 *
 */
public class ImageBean implements Serializable {

    /**
     * Upload state codes for the state field, which starts at 0, a value none of these constants
     * uses.
     */
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_SUCCEED = 2;
    public static final int STATE_FAILURE = 3;

    public String parentDir;//图片父级目录
    public String dirName;//图片父级目录的名字
    public String path;//图片路径
    public String cropPath;//裁剪图片路径
    public String name;//图片全名
    public String dataTime;
    public String businessImageId;//每张图片的id
    //获取图片大小
    public long size;
    public boolean isPreview;// 大图预览

    public String imageUrl;//获取网络图片
    public int progress;//记录进度
    public int state = 0;//图片上传状态
    public boolean isSelected; //图片是否选中
    public boolean isChange;//实时改变是否上传
    public int position;//记录图片上传位置
    public String isCoverDefault;//是否截取封面

    /**
     * Equality uses only path, so two beans for the same file with different progress, selection
     * or crop path still compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class comparison means a subclass instance never equals an ImageBean, even
        // with the same path.
        if (o == null || ImageBean.class != o.getClass()) {
            return false;
        }
        ImageBean imageBean = (ImageBean) o;
        if (path != null ? !path.equals(imageBean.path) : imageBean.path != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes path alone, matching equals; a null path hashes to 0 and equals only another
        // null-path bean.
        return path != null ? path.hashCode() : 0;
    }

    @Override
    public String toString() {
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
