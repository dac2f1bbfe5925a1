/*
 * Holds a user token record in which every field, including the start, end and create times, is a
 * String.
 */
package cn.miritra.yctone.bean;

public class Token {

    public String tokenStatus;
    public String userTokenId;
    public String userToken;
    public String userType;
    public String userId;
    public String startTime;
    public String endTime;
    public String appId;
    public String createTime;

}
