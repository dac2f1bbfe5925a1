/*
 * Describes an upload: image type code, owning business id, source paths as a list, and an image
 * id.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.List;

public class ImageUpLoadBean implements Serializable {
    public int          imageType;//[图片类型]1:商品图片;2:证件照;3:用户头像;4:消息回复图片;5:评论图片
    public String       businessId;
    public List<String> sourcePath;
    public String businessImageId;
}
