/*
 * Result of claiming a coupon; adapterPositionCT is filled in on the client with the clicked row's
 * position.
 */
package cn.miritra.yctone.activity.me.coupon.bean;

public class CouponReceiveResponseBean {
    public int reciveStatus;
    public int adapterPositionCT;
}
