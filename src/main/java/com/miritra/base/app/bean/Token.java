/*
 * Public-field holder for a user token record, with ids, token, status and times all kept as
 * strings.
 */
package com.miritra.base.app.bean;

public class Token {

    public String userTokenId;
    public String userType;
    public String userToken;
    public String userId;
    public String startTime;
    public String appId;
    public String endTime;
    public String createTime;
    public String tokenStatus;

}
