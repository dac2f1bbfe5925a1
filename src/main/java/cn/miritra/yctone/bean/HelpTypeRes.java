/*
 * Feedback record: int ids and user type, text fields, and an older-style RHead response head.
 */
package cn.miritra.yctone.bean;

public class HelpTypeRes {
    public RHead head;// 旧接口的响应头


    public int    userId;
    public int    feedbackId;
    public int    userType;
    public String content;
    public String contact;
    public String userName;
}
