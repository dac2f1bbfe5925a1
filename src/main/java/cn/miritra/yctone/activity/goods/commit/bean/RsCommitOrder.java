/*
 * Response to an order confirmation, covering supplier sub-orders, coupons, address and totals. A
 * helper formats the cross-store full-reduction discount for display.
 */
package cn.miritra.yctone.activity.goods.commit.bean;

import cn.miritra.yctone.activity.goods.detail.bean.GoodsMailBean;
import cn.miritra.yctone.activity.me.coupon.bean.CouponBean;
import cn.miritra.yctone.bean.UserAddress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public class RsCommitOrder
  implements Serializable
{
  public Set<Integer> goodsAttrIds;
  public ArrayList<CouponBean> coupons;
  public Double platformCouponFee;
  public ArrayList<OrdersSupplierBean> supplierOrders;
  public int totalCouponNumber;
  public double totalCurrentPayFee;
  public double totalPayFee;
  public Double totalFullDiscountFee;
  public int usableCouponNumber;
  public UserAddress userAddress;
  public Double userRedPktAmount;
  public GoodsMailBean tips = null;
  
  /**
   * Returns "" unless totalFullDiscountFee is non-null and above 0. Otherwise it returns the fixed
   * label, a space, then "¥" and the Double's text, e.g. 15.0 gives "¥15.0", since Double's
   * toString keeps one decimal.
   */
  public String getTotalMiu()
  {
    StringBuffer miuStr = new StringBuffer("");
    if (this.totalFullDiscountFee != null && this.totalFullDiscountFee.doubleValue() > 0.0D)
    {
      miuStr.append("跨店满减 ");
      miuStr.append("¥" + this.totalFullDiscountFee);
    }
    return miuStr.toString();
  }
}
