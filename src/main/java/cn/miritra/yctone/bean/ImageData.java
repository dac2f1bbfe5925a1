/*
 * Pairs a goods image path with its thumbnail path.
 */
package cn.miritra.yctone.bean;

public class ImageData {

    public String goodsImg;
    public String goodsThumb;
}
