/*
 * Serializable record of one business image: ids, type and flag strings, three path strings, and
 * an int index.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class BusinessImage implements Serializable{

    public String businessImageId;
    public String businessId;
    public String imageType;
    public String isDelete;
    public String isDefaultCover;
    public String isCoverDefault;
    public String sourcePath;
    public String middlePath;
    public String thumbPath;

    public int index;

}
