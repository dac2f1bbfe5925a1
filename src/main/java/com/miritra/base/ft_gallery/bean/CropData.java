/*
 * Holds crop settings: a circular or rectangular shape plus the output width x and height y.
 */
package com.miritra.base.ft_gallery.bean;

import java.io.Serializable;

/**
 * @ClassName: CropData
 * @Description: 裁剪参数
 */
public class CropData implements Serializable {
    /**
     * 是圆形还是矩形
     */
    public boolean isCircle;
    /**
     * 输出宽度
     */
    public int x;
    /**
     * 输出高度
     */
    public int y;

    /**
     * The no-argument form picks a circular crop and leaves both output sizes at zero.
     */
    public CropData() {
        this.isCircle = true;
    }

    public CropData(boolean isCircle, int x, int y) {
        this.isCircle = isCircle;
        this.x = x;
        this.y = y;
    }
}
