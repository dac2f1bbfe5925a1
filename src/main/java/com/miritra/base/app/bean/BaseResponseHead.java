/*
 * Response header holding two code and message pairs, where the setters copy any non-empty value
 * into both the b-prefixed and the plain field. Success is judged from bcode alone.
 */
package com.miritra.base.app.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 响应头
 */
public class BaseResponseHead implements Serializable {
    /**
     * String code constants, kept as strings so they can be compared directly with the code
     * fields.
     */
    public static final String UNKNOWN = "6000";
    public static final String PARSE_ERROR = "6001";
    public static final String UNBIND_USER = "10151";
    /**
     * 小码
     */
    public String bcode;

    /**
     * 信息描述
     */
    public String bmessage;

    /**
     * 大码
     */
    public String code;

    /**
     * 信息描述
     */
    public String message;

    public String responseTime;// 服务器端响应时间

    public void setBmessage(String bmessage) {
        // Empty input is ignored, so an earlier non-empty message is kept in both fields.
        if (TextUtils.isEmpty(bmessage)) return;
        this.bmessage = bmessage;
        this.message = bmessage;
    }

    public void setBcode(String bcode) {
        if (TextUtils.isEmpty(bcode)) return;
        this.bcode = bcode;
        this.code = bcode;
    }

    /**
     * Accepts "200" or "1"; a null bcode gives false without throwing because the literal is the
     * receiver of equals.
     */
    public boolean isSuccess() {
        return "200".equals(bcode) || "1".equals(bcode);
    }

    @Override
    public String toString() {
        return "RHead{" +
                "bcode='" + bcode + '\'' +
                ", bmessage='" + bmessage + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", responseTime='" + responseTime + '\'' +
                '}';
    }
}
