/*
 * Serializable image record for a business, with thumbnail, middle and source paths plus ordering
 * and flag strings.
 */
package com.miritra.base.app.bean;

import java.io.Serializable;

public class BusinessImage implements Serializable {
    public String businessImageId;
    public String businessId;
    public String thumbPath;
    public String sourcePath;
    public String middlePath;
    public String imageType;
    public int index;
    public String isDelete;
    public String isCoverDefault;
    public String isDefaultCover;
}
