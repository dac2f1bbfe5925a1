/*
 * Response carrying a head and a single CommImgItem as its data.
 */
package cn.miritra.yctone.bean;

public class ImgResData {
    public RHead head;
    public CommImgItem data;
}
