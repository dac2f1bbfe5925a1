/*
 * Paged coupon-center response whose items hold the coupons returned for the requested subjects.
 */
package cn.miritra.yctone.activity.me.coupon.bean;

import cn.miritra.yctone.bean.PagerBean;

import java.util.List;

public class CouponCenterResponseBean extends PagerBean {
    public List<CouponBean> items;
}
