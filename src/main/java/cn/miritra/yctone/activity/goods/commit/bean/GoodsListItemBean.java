/*
 * Describes one goods line of an order, with its per-attribute quantities and attribute lists, and
 * derives totals and attribute summaries from them. getGoodsNum sums the quantities in
 * goodsAttributes. getAttrs2 joins text from goodsAttributes and getAttrsNoEnterGoods joins text
 * from attributes. Both joining methods overwrite goodAttrItemBeanCT with each item they visit, so
 * after a call it holds the last item of the list walked.
 */
package cn.miritra.yctone.activity.goods.commit.bean;

import android.text.TextUtils;

import cn.miritra.yctone.activity.goods.detail.bean.GoodAttrItemBean;
import cn.miritra.yctone.activity.main.shop.bean.ActivityBean;
import cn.miritra.yctone.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsListItemBean
  extends BaseBean
  implements Serializable
{
  public ArrayList<GoodAttrItemBean> attributes;
  public int giftGoodsNum;
  public GoodAttrItemBean goodAttrItemBeanCT;
  public ArrayList<GoodAttrItemBean> goodsAttributes;
  public int goodsId;
  public String goodsImage;
  public String goodsName;
  public int goodsNum;
  public String moq;
  public ActivityBean presaleActivityCT;
  public double price;
  public String quotaNum;
  
  public GoodsListItemBean()
  {
    // attributes starts as an empty list, so getAttrsNoEnterGoods meets null only if the field is
    // later set to null.
    this.attributes = new ArrayList<>();
  }
  
  /**
   * Sums quantity over goodsAttributes, e.g. 2 and 3 give 5. A null list throws at size() and
   * yields 0; a null quantity throws mid-loop and returns the partial sum; both traces are
   * printed.
   */
  public int getGoodsNum()
  {
    int num = 0;
    try
    {
      for (int i = 0; i < this.goodsAttributes.size(); i++) {
        num += this.goodsAttributes.get(i).quantity.intValue();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return num;
  }
  
  /**
   * Joins each item's getAttrs2 text with ';', e.g. "red" and "L" give "red;L", and returns "" for
   * a null or empty list. While the result is still empty, the next piece is taken without a
   * separator; an item that throws is skipped after printing its trace.
   */
  public String getAttrs2()
  {
    String str = "";
    if ((this.goodsAttributes != null) && (this.goodsAttributes.size() > 0))
    {
      for (GoodAttrItemBean item : this.goodsAttributes) {
        try
        {
          this.goodAttrItemBeanCT = item;
          if (TextUtils.isEmpty(str)) {
            str = item.getAttrs2();
          } else {
            str = str + ";" + item.getAttrs2();
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
    }
    return str;
  }
  
  /**
   * Same joining as getAttrs2, but over attributes and each item's getAttrsNoEnter text.
   */
  public String getAttrsNoEnterGoods()
  {
    String str = "";
    if ((this.attributes != null) && (this.attributes.size() > 0))
    {
      for (GoodAttrItemBean item : this.attributes) {
        try
        {
          this.goodAttrItemBeanCT = item;
          if (TextUtils.isEmpty(str)) {
            str = item.getAttrsNoEnter();
          } else {
            str = str + ";" + item.getAttrsNoEnter();
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
    }
    return str;
  }
}
