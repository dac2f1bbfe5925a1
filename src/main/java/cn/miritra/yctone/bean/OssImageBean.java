/*
 * Pairs an image URL with an integer index.
 */
package cn.miritra.yctone.bean;

public class OssImageBean {
    public String imageUrl;
    public int index;
}
