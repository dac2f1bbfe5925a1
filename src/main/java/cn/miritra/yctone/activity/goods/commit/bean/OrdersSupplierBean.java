/*
 * Carries one supplier's share of a confirmed order: the supplier and address, goods grouped into
 * items, coupons, delivery and tax fees, invoice choices and remarks. payFee, supplierCouponFee
 * and taxFee are boxed Double, so they can be null when absent, unlike deliverFee and taxPoint,
 * which default to 0.
 */
package cn.miritra.yctone.activity.goods.commit.bean;

import cn.miritra.yctone.activity.goods.detail.bean.GoodsMailBean;
import cn.miritra.yctone.activity.goods.detail.bean.InvoiceItemBean;
import cn.miritra.yctone.activity.me.coupon.bean.CouponBean;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.Supplier;
import cn.miritra.yctone.bean.SupplierItem;
import cn.miritra.yctone.bean.UserAddress;

import java.io.Serializable;
import java.util.ArrayList;

public class OrdersSupplierBean
  extends BaseBean
  implements Serializable
{
  public String agreePresaleNoRefund;
  public UserAddress address;
  public String carryWay;
  public String carryWayName;
  public ArrayList<CouponBean> coupons;
  public double deliverFee;
  public Integer[] ids;
  public ArrayList<GoodsItemBean> items;
  public String invoiceStatus;
  public InvoiceItemBean invoiceType;
  public String isMailed;
  public int isNeedLogistic;
  public String orderRemarks;
  public String orderSerialNumber;
  public Double payFee;
  public int quantity;
  public Double supplierCouponFee;
  public Supplier supplier;
  public Double taxFee;
  public double taxPoint;
  /**
   * Boxed, so it may be null, unlike the int quantity field.
   */
  public Integer usableCouponNumber;
  /**
   * Explicitly null until a freight result is assigned.
   */
  public GoodsMailBean fareCalculateSupplierResultBO = null;
  public SupplierItem orderInvoice;
}
