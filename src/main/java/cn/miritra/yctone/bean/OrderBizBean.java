/*
 * Holds one of three int status codes, CANECL, COMMIT or DELETE, set through the constructor.
 */
package cn.miritra.yctone.bean;

/**
 * 我的订单接口返回数据
 */

public class OrderBizBean {
    public static final int CANECL = 1;//交易关闭/已取消
    public static final int COMMIT = 2;//待支付/待发货
    public static final int DELETE = 3;//交易成功/已完成
    public int status;

    public OrderBizBean(int status) {
        this.status = status;
    }

}
