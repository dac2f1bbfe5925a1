/*
 * Comment statistics for one goods item; every count and rate, including the moderate and negative
 * ones, arrives as a string rather than a number.
 */
package cn.miritra.yctone.bean;

public class GoodsCommentStat {
    public String commentStatId;
    public String goodsId;
    public String commentCount;    // 评论总数
    public String imageCount;      // 晒图总数
    public String positiveCommentCount;    // 推荐总数
    public String positiveCommentRate;     // 推荐比例
    public String moderateCommentCount;
    public String moderateCommentRate;
    public String negativeCommentCount;
    public String negativeCommentRate;
}
