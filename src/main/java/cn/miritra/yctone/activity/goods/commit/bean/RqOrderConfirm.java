/*
 * Builds the request body for confirming an order. The no-argument constructor gives empty lists,
 * coupon flag 1, red packet flag 0 and amount 0. The RqGroupBean constructor fills goodsItems from
 * selected goods, activityGift from selected gift goods, and supplierItems with one entry per
 * distinct supplier. It then sends a click and a purchase step to analytics, so each use of that
 * constructor has those side effects.
 */
package cn.miritra.yctone.activity.goods.commit.bean;

import cn.miritra.yctone.activity.goods.detail.bean.RqGoodItem;
import cn.miritra.yctone.activity.main.shop.bean.RequestActivityGift;
import cn.miritra.yctone.activity.main.shop.bean.RqGroupBean;
import cn.miritra.yctone.analytics.AnalyticsGoodsBean;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.analytics.step.GoodStepPayShopCarGoods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RqOrderConfirm
  implements Serializable
{
  /**
   * Field initializers run under both constructors, so none of these lists is null on a new
   * instance.
   */
  public List<RequestActivityGift> activityGift = new ArrayList<>();
  public List<Integer> couponIdList = new ArrayList<>();
  public String orderCreateChannel = null;
  public String orderCreateChannelId = null;
  public Integer defaultCoupon = Integer.valueOf(1);
  public List<RqGoodItem> goodsItems = new ArrayList<>();
  public Integer isUserRedPkt = Integer.valueOf(0);
  public Double redPktAmount = Double.valueOf(0.0D);
  public List<SupplyReqBean> supplierItems = new ArrayList<>();
  public String userAddressId;
  
  public RqOrderConfirm() {}
  
  /**
   * Expects rqGroupBean and both of its selected lists to be non-null; nothing here checks.
   */
  public RqOrderConfirm(RqGroupBean rqGroupBean)
  {
    Set<String> supplyIDSet = new HashSet<>();
    
    List<AnalyticsGoodsBean> goodsList = new ArrayList<>();
    for (RqGroupBean.SelectedGoods info : rqGroupBean.getSelectedGoods()) {
      // only goods in the selected state (100) are submitted
      if (info.selectStatus.intValue() == 100)
      {
        RqGoodItem goodItem = new RqGoodItem();
        goodItem.goodsId = ("" + info.goodsId);
        goodItem.quantity = info.quantity;
        goodItem.goodsAttributeId = ("" + info.goodsAttrId);
        
        // The set keeps each supplier once, e.g. three goods from suppliers 5, 5 and 9 give two
        // entries. Because it is a HashSet, supplierItems order need not follow goods order.
        supplyIDSet.add(info.supplierId);
        this.goodsItems.add(goodItem);
        
        // Collected only for the analytics step sent at the end of the constructor.
        AnalyticsGoodsBean bean = new AnalyticsGoodsBean("" + info.goodsAttrId, info.goodsName, null, "0", info.quantity);
        
        goodsList.add(bean);
      }
    }
    for (RqGroupBean.SelectedGiftGoods giftGoodsInfo : rqGroupBean.getSelectedGiftGoods())
    {
      RequestActivityGift temp = new RequestActivityGift();
      // parseInt throws NumberFormatException on a null or non-numeric id or level, which aborts
      // the whole constructor.
      temp.activityId = Integer.parseInt(giftGoodsInfo.enabledItemElementHeadId);
      temp.key = ("" + giftGoodsInfo.activityKey);
      // Gift entries carry no supplier id.
      temp.supplierId = null;
      temp.preferId = Integer.parseInt(giftGoodsInfo.giftActivityLevel);
      // Copies the gift id collection into a new array of the same length.
      String[] ids = giftGoodsInfo.giftGoodsIds.toArray(new String[0]);
      String[] giftGoodsIds = new String[ids.length];
      for (int i = 0; i < ids.length; i++) {
        giftGoodsIds[i] = ids[i];
      }
      temp.giftGoodsIds = giftGoodsIds;
      this.activityGift.add(temp);
    }
    // Runs after both loops, so each distinct supplier gets exactly one SupplyReqBean holding only
    // its id.
    for (String supplierID : supplyIDSet) {
      this.supplierItems.add(new SupplyReqBean("" + supplierID));
    }
    // Analytics fire last, after the request is fully built.
    AnalyticsManager.getInstance().sendClick("进货单_结算");
    
    GoodStepPayShopCarGoods.getInstance().step(goodsList, "首页_进货单");
  }
}
