/*
 * Pairs a confirm-order request with the matching commit-order response in one serializable
 * holder, so both travel together.
 */
package cn.miritra.yctone.activity.goods.commit.bean;

import java.io.Serializable;

public class CarResultBean
  implements Serializable
{
  public RqOrderConfirm mRqOrderConfirm;
  public RsCommitOrder mRsCommitOrder;
  
  public CarResultBean(RqOrderConfirm rqOrderConfirm, RsCommitOrder rsCommitOrder)
  {
    this.mRqOrderConfirm = rqOrderConfirm;
    this.mRsCommitOrder = rsCommitOrder;
  }
}
