/*
 * Praise record linking a praise id to a reply, an article, a user and a user type.
 */
package cn.miritra.yctone.bean;

public class ZYPraiseData {
    public int praiseId;
    public int replyId;
    public int articleId;
    public int userId;
    public int userType;

}
