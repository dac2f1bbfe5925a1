/*
 * Wraps the coupon list returned for a cart group in a single data field.
 */
package cn.miritra.yctone.activity.main.shop.bean;

import cn.miritra.yctone.activity.me.coupon.bean.CouponBean;

import java.util.ArrayList;

public class RsCarGroupCouponsBean {
    public ArrayList<CouponBean> data;
}
