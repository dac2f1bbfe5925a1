/*
 * One piece of supplementary comment content, with its id, a string score and a type code.
 */
package cn.miritra.yctone.bean;

public class SorderUserCommentContent{

    public String contentId;
    public String score;
    public String contentType;//补充内容类型,1 文字;2 图片
}
