/*
 * Response shape for a coupon query: the standard response head plus data wrapping the coupon
 * list.
 */
package cn.miritra.yctone.activity.goods.commit.bean;

import cn.miritra.yctone.activity.me.coupon.bean.CouponBean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.ArrayList;

public class OrderCouponResponseBean
{
  public OrderCouponData data;
  public BaseResponseHead head;
  
  /**
   * Non-static inner class, so each instance needs an enclosing OrderCouponResponseBean.
   */
  public class OrderCouponData
  {
    public ArrayList<CouponBean> list;
    
    public OrderCouponData() {}
  }
}
