/*
 * Serializable holder for an order card in a chat; status arrives as a string, is parsed to an int
 * in the constructor, and getStatus maps that code to a label.
 */
package cn.miritra.yctone.activity.chat.bean;

import java.io.Serializable;

public class ChatOrderBean implements Serializable {
    public String orderId;
    public String orderNumber;
    public String goodName;
    public String goodImg;
    public int status;
    public String time;
    public String pay;

    /**
     * Known codes map to labels, so 70 gives 待发货; any other code, including the 0 left by a failed
     * parse, gives an empty string.
     */
    public String getStatus() {
        switch (status) {
            case 10:
                return "交易关闭";
            case 40:
                return "退款中";
            case 50:
                return "已取消";
            case 60:
                return "待付款";
            case 70:
                return "待发货";
            case 80:
                return "待收货";
            case 90:
                return "待评价";
            case 100:
                return "已完成";
        }
        return "";
    }

    public ChatOrderBean(String orderId, String orderNumber, String goodName, String goodImg, String status, String time, String pay) {
        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.goodName = goodName;
        this.goodImg = goodImg;
        // A null or non-numeric status makes parseInt throw; the exception is printed and status
        // keeps its default of 0.
        try {
            this.status = Integer.parseInt(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.time = time;
        this.pay = pay;
    }
}
