/*
 * Image paths at three sizes (middle, source and thumbnail) plus goods id and file type; the
 * three-argument constructor leaves goodsId and fileType null.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class CommImageBean implements Serializable {
    public String middlePath;
    public String sourcePath;
    public String thumbPath;

    public String goodsId;
    public String fileType;

    public CommImageBean() {
    }

    public CommImageBean(String middlePath, String sourcePath, String thumbPath) {
        this.middlePath = middlePath;
        this.sourcePath = sourcePath;
        this.thumbPath = thumbPath;
    }
}
