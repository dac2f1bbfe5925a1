/*
 * Serializable bean holding order, status, user and user-type strings.
 */
package cn.miritra.yctone.activity.me.news.bean;

import java.io.Serializable;

public class MessageData implements Serializable{

    public String orderId;
    public String status;
    public String userId;
    public String userType;
}
