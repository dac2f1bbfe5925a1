/*
 * Holds the receiver's contact and address details recorded for one order. It is Serializable so
 * it can travel in an Intent or Bundle, and createTime is a numeric timestamp.
 */
package cn.miritra.yctone.activity.me.order.bean;

import java.io.Serializable;

public class OrderAddress implements Serializable {
    public String orderAddId;
    public String orderId;
    public String userId;
    public String userType;
    public String userName;
    public String userTel;
    public String userPhone;
    public String address;
    public String areaId;
    public String fullPath;//地址
    public String postCode;
    public String email;
    public String isDefault;
    public long createTime;
}
