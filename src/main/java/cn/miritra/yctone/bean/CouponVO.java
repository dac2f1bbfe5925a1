/*
 * Response wrapper whose data adds a CouponItem list to PagerBean's fields.
 */
package cn.miritra.yctone.bean;

import java.util.List;

/**
 * 优惠券bean
 */

public class CouponVO {

    public CouponData data;
    public RHead head;

    public class CouponData extends PagerBean {
        public List<CouponItem> items;

    }
}
