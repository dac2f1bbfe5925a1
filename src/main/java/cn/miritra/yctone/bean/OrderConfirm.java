/*
 * Response whose data is a list of CouponItem entries under a head.
 */
package cn.miritra.yctone.bean;

import java.util.List;

/**
 * 优惠券
 */
public class OrderConfirm {
	public RHead head;

	public List<CouponItem> data;
}
