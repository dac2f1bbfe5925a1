/*
 * Image URLs in three sizes for an article upload; the constructor sets all three together.
 */
package cn.miritra.yctone.bean;

/**
 * 上传的图片
 */
public class ArticleImage
{
    public String middleImg;
    public String sourceImg;
    public String thumbImg;

    public ArticleImage(String middleImg, String sourceImg, String thumbImg)
    {
        this.middleImg = middleImg;
        this.sourceImg = sourceImg;
        this.thumbImg = thumbImg;
    }
}
