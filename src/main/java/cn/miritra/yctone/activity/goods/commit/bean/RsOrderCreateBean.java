/*
 * Wraps the order-creation result data with the standard response head.
 */
package cn.miritra.yctone.activity.goods.commit.bean;

import com.miritra.base.app.bean.BaseResponseHead;

public class RsOrderCreateBean
{
  public RsCommitOrderSucceed data;
  public BaseResponseHead head;
}
