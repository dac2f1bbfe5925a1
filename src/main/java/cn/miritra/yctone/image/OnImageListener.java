package cn.miritra.yctone.image;

import cn.miritra.yctone.image.bean.ImageBean;

import java.util.List;

/**
 * 图片选择回调接口
 */
public interface OnImageListener {

    /**
     * 图片选择
     */
    void onImageSelected(List<ImageBean> selects);

}
