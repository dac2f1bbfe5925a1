/*
 * Result fields for getInfo; each call fills only the field matching the requested action, leaving
 * others null.
 */
package cn.miritra.yctone.h5;

public class ReturnData {
    
    public String userToken;
    
    public String userID;
    
    public String userType;

    public String referralCode; // 别名 推荐码

    public String adminIMId;

    public String versionCode;// 版本号

    public Boolean ableToOrder;// 能否下单
}
