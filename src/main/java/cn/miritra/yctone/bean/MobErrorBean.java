/*
 * Error reply of the captcha request, with every field, including httpStatus, kept as a string.
 */
package cn.miritra.yctone.bean;

public class MobErrorBean {

    public String status;// get_captcha_too_frequent

    public String error;// 获取验证码超过限制

    public String description;// get_captcha_too_frequent

    public String ddetail;// null

    public String httpStatus;// 200
}
