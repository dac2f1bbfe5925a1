/*
 * Response of a redeem-code exchange: result text, a success flag and a supplier id.
 */
package cn.miritra.yctone.activity.me.coupon.bean;

/**
 * Description  兑换优惠券返回
 */
public class CouponResultBean {
    public String result;
    public boolean resultIs;
    public String supplierIdCT;
}
