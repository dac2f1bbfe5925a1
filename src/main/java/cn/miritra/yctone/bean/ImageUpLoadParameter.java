/*
 * Carries the same upload fields as ImageUpLoadBean, but holds sourcePath as an array instead of a
 * list.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class ImageUpLoadParameter implements Serializable {

    public int imageType;
    public String businessId;
    public String[] sourcePath;
    public String businessImageId;

}
