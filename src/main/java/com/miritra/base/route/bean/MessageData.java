/*
 * Holds one order's id, goods name, goods count, fee and user name as strings; with only getters,
 * it is filled by Gson from the json string in MessageItem.
 */
package com.miritra.base.route.bean;

import java.io.Serializable;

/**
 * Order details carried by an order message.
 */
public class MessageData implements Serializable {
    private String orderId;
    private String goodsName;
    private String goodsNum;
    private String orderFee;
    private String userName;

    public String getOrderId() {
        return orderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getOrderFee() {
        return orderFee;
    }

    public String getUserName() {
        return userName;
    }
}
