/*
 * Groups goods lines with the activity and the presale activity that apply to them; a serializable
 * data holder only.
 */
package cn.miritra.yctone.activity.goods.commit.bean;

import cn.miritra.yctone.activity.main.shop.bean.ActivityBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsItemBean
  implements Serializable
{
  public ActivityBean activity;
  public ArrayList<GoodsListItemBean> goodsList;
  public ActivityBean presaleActivity;
}
