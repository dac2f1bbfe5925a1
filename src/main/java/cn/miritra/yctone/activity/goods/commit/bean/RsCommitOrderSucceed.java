/*
 * Data returned once an order is created: the new order ids, batch number, current payment stage,
 * a count, a mode and a retry value.
 */
package cn.miritra.yctone.activity.goods.commit.bean;

import cn.miritra.yctone.bean.GAOrderList;

import java.util.ArrayList;
import java.util.List;

public class RsCommitOrderSucceed
{
  public CurrentPayStage currentPayStage;
  public List<GAOrderList> gaOrderList;
  public ArrayList<String> orderIds;
  public String reqBatchNo;
  public String totalCount; public int mode;
  public double retryTime;
}
