/*
 * One bespeak order: number, remarks, server name, type and image, fee, status, result, creation
 * and expected times as longs, services and address.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class BespeakItem {
    public String orderNumber;
    public String orderRemarks;
    public String serveUserType;
    public String serveUserImg;
    public double serveFee;
    public String serveUserName;
    public long createTime;
    public String status;
    public String serveUserId;
    public long expectServeTime;
    public String result;
    public String sorderId;
    public List<SorderService> sorderServices;
    public SorderAddress sorderAddress;
}
