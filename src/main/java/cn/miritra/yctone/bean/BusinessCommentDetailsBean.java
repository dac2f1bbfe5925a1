/*
 * Carries the content type of a business comment as a string code.
 */
package cn.miritra.yctone.bean;

public class BusinessCommentDetailsBean {
    /**
     * 0 图文内容 1 视频
     */
    public String contentType;
}
