/*
 * Serializable crop settings: the frame shape, circular unless set otherwise, plus x and y values
 * stored unchanged.
 */
package cn.miritra.yctone.image.bean;

import java.io.Serializable;

public class CropData implements Serializable {
    //裁剪框类型（默认圆形裁剪框）
    public boolean isCircle = true;

    public int x;
    public int y;

    public CropData() {
    }

    public CropData(boolean circle, int x, int y) {
        isCircle = circle;
        this.x = x;
        this.y = y;
    }
}
