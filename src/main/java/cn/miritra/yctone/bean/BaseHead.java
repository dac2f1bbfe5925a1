/*
 * Response header: transport code and message, business code and message, and response time.
 */
package cn.miritra.yctone.bean;

public class BaseHead {


    public String code;
    public String message;
    public String bcode;// 业务相应码
    public String bmessage;

    public String responseTime;
}
