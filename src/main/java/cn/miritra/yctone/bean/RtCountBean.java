/*
 * Holds four comment counts as strings: positive, moderate, negative and with images.
 */
package cn.miritra.yctone.bean;

public class RtCountBean {

    public String positiveCommentCount;//好评数量
    public String imageCount;//带图片评价数量
    public String moderateCommentCount;//中评数量
    public String negativeCommentCount;//差评数量

    /**
     * The argument order differs from the field order, with the image count passed last, so
     * callers must pass it fourth.
     */
    public RtCountBean(String positiveCommentCount, String moderateCommentCount, String negativeCommentCount, String imageCount) {
        this.positiveCommentCount = positiveCommentCount;
        this.moderateCommentCount = moderateCommentCount;
        this.negativeCommentCount = negativeCommentCount;
        this.imageCount = imageCount;
    }



}
