/*
 * Holds one payment stage of an order, with the amounts and payment window given as millisecond
 * timestamps. The three checks compare the device clock with those times.
 */
package cn.miritra.yctone.activity.me.order.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 时间阶段
 */
public class OrderPayStageBean implements Serializable {
    public int id;
    public int orderType;
    public int orderId;
    public int isDelete;
    public int payStatus;
    public long createTime;
    public long updateTime;
    public int paymentStage;
    public double payFee;
    public String batchNo;
    public double orderFee;
    public int payType;
    public String tradeNo;
    public String paidFee;
    public String paidTime;
    public long startPayTime;
    public long endPayTime;
    public int isCheckStartTime;


    /**
     * True once now is strictly later than startPayTime. For start=1000 and now=1000 it is false,
     * because endPayTime is not consulted.
     */
    public boolean isEndPayTime() {
        long time = new Date().getTime();
        return startPayTime < time;
    }
    public boolean isStartPayTime() {
        return new Date().getTime() < startPayTime;
    }
    /**
     * An inclusive window: with start=1000, end=2000 and now at either bound, the result is true.
     */
    public boolean isPayIng() {
        long time = new Date().getTime();
        return startPayTime<=time && time<=endPayTime;
    }
}
