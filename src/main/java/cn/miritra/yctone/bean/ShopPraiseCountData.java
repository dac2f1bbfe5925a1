/*
 * Holds a user id and that user's comment total, split into positive, moderate and negative
 * counts, all as plain ints.
 */
package cn.miritra.yctone.bean;

public class ShopPraiseCountData {

    public String userId;
    public int commentCount;//全部评论数量

    public int positiveCommentCount;//好评数量
    public int moderateCommentCount;//普通评论数量
    public int negativeCommentCount;//差评数量
}
