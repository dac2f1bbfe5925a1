/*
 * Callback that receives the final list of images when the selection is committed.
 */
package cn.miritra.gallery;

import com.miritra.base.ft_gallery.bean.ImageBean;

import java.util.List;

public interface OnImageListener  {
    void onImageSelected(List<ImageBean> selectedImages);
}
