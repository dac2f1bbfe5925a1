/*
 * Coupon data with an isSelect flag; value 1 shows the row's selected mark.
 */
package cn.miritra.yctone.activity.me.coupon.bean;

public class CouponBean extends CouponItemBean {
    public int isSelect;
}
