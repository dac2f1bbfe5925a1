/*
 * Holds one page of order-list data and turns it into the flat row sequence that the order adapter
 * shows. setDealData must run first: it copies each activity group's goods, tagged with the
 * group's activity and presale info, into every order's dealOrderGoods, which
 * setDealDataXRecyclerAdaptOrder then reads. Each order adds, in order, a spacer, a header row,
 * one goods row built by setDealGoods, a totals row and a button row. setDealGoods collapses goods
 * by goodsId, adds activity gifts, and chooses between a detailed single-goods row and an
 * image-strip row, storing the order totals on the good it shows.
 */
package cn.miritra.yctone.activity.me.order.bean;

import android.text.TextUtils;

import cn.miritra.yctone.activity.goods.commit.bean.GoodsListItemBean;
import cn.miritra.yctone.activity.main.shop.bean.ActivityBean;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderAdapter;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.GoodsAttributeV2;
import cn.miritra.yctone.bean.PagerBean;

import com.utils.LG;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RsOrderGoodsBean extends PagerBean {
    /**
     * Orders of this page; setDealData returns early when this is null or empty, while
     * setDealDataXRecyclerAdaptOrder hits a NullPointerException on null, catches it and adds no
     * rows.
     */
    public List<RsOrderGoodsDataItemBean> items;

    public void setDealDataXRecyclerAdaptOrder(GoodsOrderAdapter goodsAdapter) {
        try {
            // The catch sits outside the loop, so an exception in one order stops the whole build;
            // rows already added for earlier orders, and for the failing one, stay in the adapter.
            for (int j = 0; j < items.size(); j++) {
                RsOrderGoodsDataItemBean itemBean = items.get(j);
                //添加订单间的空白
                BaseBean baseBean = new BaseBean(90);
                goodsAdapter.add(baseBean);
                //添加订单时间和订单号
                OrderABean AtimeAndNo = new OrderABean(1, itemBean);
                goodsAdapter.add(AtimeAndNo);
                setDealGoods(goodsAdapter, itemBean);
                //添加总价运费
                OrderABean AtotalFree = new OrderABean(4, itemBean);
                goodsAdapter.add(AtotalFree);
                //添加订单底部按钮状态
                OrderABean AbuutonStatus = new OrderABean(5, itemBean);
                goodsAdapter.add(AbuutonStatus);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Needs dealOrderGoods already filled by setDealData; when it is empty and no gift is added,
     * get(0) below throws IndexOutOfBoundsException, which the caller catches.
     */
    private void setDealGoods(GoodsOrderAdapter goodsAdapter, RsOrderGoodsDataItemBean dataItemBean) {
        //拿出一个只有商品的集合
        List<OrderGoodsImageBean> goodsImageList = new ArrayList<>();
        //添加到订单
        String attrs = "";
        // Makes one image bean at each start of a run of equal goodsId; attrs is reset there and
        // joined with ";" for each later entry of the run, so it ends holding only the last run's
        // attributes. Example: A, A gives one bean and attrs "a1;a2"; A, A, B gives two beans and
        // B's attrs only; A, B, A gives three beans.
        for (int i = 0; i < dataItemBean.dealOrderGoods.size(); i++) {
            OrderGood orderGood = dataItemBean.dealOrderGoods.get(i);
            orderGood.orderActivityType = dataItemBean.orderActivityType;
            if (i == 0 || !orderGood.goodsId.equals(dataItemBean.dealOrderGoods.get(i - 1).goodsId)) {
                goodsImageList.add(new OrderGoodsImageBean(orderGood, 0));
                attrs = orderGood.getAttrs2();
            } else {
                attrs = attrs + ";" + orderGood.getAttrs2();
            }
        }
        // Each bean gains one per entry in the whole list with its goodsId, not just its run: for
        // A, B, A both A beans gain 2.
        for (OrderGoodsImageBean orderGoodsImageBean : goodsImageList) {
            for (int i = 0; i < dataItemBean.dealOrderGoods.size(); i++) {
                if (dataItemBean.dealOrderGoods.get(i).goodsId.equals(orderGoodsImageBean.orderGood.goodsId)) {
                    orderGoodsImageBean.goodsImgNumber = orderGoodsImageBean.goodsImgNumber + 1;
                }
            }
        }
        boolean isHasGoods = false;
        // Each gift becomes an image bean with -1 as second argument, using the gift image, the
        // group's first order id and the order's activity type; isHasGoods records whether any
        // gift was added.
        for (int i = 0; i < dataItemBean.orderActivityItemGoods.size(); i++) {
            try {
                //拿出赠品
                OrderActivityItemGoodsBean item = dataItemBean.orderActivityItemGoods.get(i);
                if (item.activity != null && item.activity.giftGoods != null && item.activity.giftGoods.goodsList != null && item.activity.giftGoods.goodsList.size() > 0) {
                    for (GoodsListItemBean goodsItemBean : item.activity.giftGoods.goodsList) {
                        OrderGood orderGood = new OrderGood();
                        orderGood.goodsThumb = goodsItemBean.goodsImage;
                        // Throws when the group has no order goods; the outer catch then skips the
                        // rest of that group's gifts.
                        orderGood.orderId = item.orderGoods.get(0).orderId;
                        orderGood.orderActivityType = dataItemBean.orderActivityType;

                        try {
                            // Gifts are skipped when this group's activityId equals the previous
                            // group's. For the first group get(i - 1) throws
                            // IndexOutOfBoundsException, and a null previous activity throws
                            // NullPointerException; both reach the catch, which adds the gift
                            // anyway.
                            if (item.activity.activityId == dataItemBean.orderActivityItemGoods.get(i - 1).activity.activityId) {
                                continue;
                            }
                            goodsImageList.add(new OrderGoodsImageBean(orderGood, -1));
                        } catch (Exception ex) {
                            goodsImageList.add(new OrderGoodsImageBean(orderGood, -1));
                        }
                        isHasGoods = true;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // One goods run and no gifts gives a detailed row (kind 2) for the first good, carrying
        // the joined attrs, goods count and pay fee; otherwise an image-strip row (kind 3) over
        // all beans. Example: A, A gives kind 2; A, B, or A plus a gift, gives kind 3.
        if (goodsImageList.size() <= 1 && !isHasGoods

                ) {
            dataItemBean.dealOrderGoods.get(0).strAddGoodsAttrs2 = attrs;
            dataItemBean.dealOrderGoods.get(0).goodsCountAJ = dataItemBean.goodsCount;
            dataItemBean.dealOrderGoods.get(0).payFeeAJ = dataItemBean.payFee;

            OrderABean AgoodsOne = new OrderABean(2, dataItemBean.dealOrderGoods.get(0));
            goodsAdapter.add(AgoodsOne);
        } else {
            // When dealOrderGoods is empty but gifts exist, index 0 is a gift bean, so the totals
            // land on that gift's generated OrderGood.
            goodsImageList.get(0).orderGood.goodsCountAJ = dataItemBean.goodsCount;
            goodsImageList.get(0).orderGood.payFeeAJ = dataItemBean.payFee;

            OrderABean goodsImageTitle = new OrderABean(3, goodsImageList);
            goodsAdapter.add(goodsImageTitle);
        }
    }

    /**
     * Each call appends to dealOrderGoods again, so calling it twice duplicates every good. An
     * exception, such as a null orderActivityItemGoods or orderGoods list, is logged and keeps the
     * goods gathered so far; this is returned either way.
     */
    public RsOrderGoodsBean setDealData() {
        try {
            if (items == null || items.size() <= 0) return this;
            //拆分数据组装成一个新的集合
            for (RsOrderGoodsDataItemBean rsItem : items) {
                for (RsOrderGoodsBean.OrderActivityItemGoodsBean gitem : rsItem.orderActivityItemGoods) {
                    for (RsOrderGoodsBean.OrderGood itemBean : gitem.orderGoods) {
                        itemBean.activity = gitem.activity;
                        itemBean.presaleActivity = gitem.presaleActivity;
                        rsItem.dealOrderGoods.add(itemBean);
                    }
                }
            }
        } catch (Exception e) {
            LG.e("ct=RsOrderGoodsBean======putCountResultData");
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 预售活动
     */
    public static class PreSaleActivityBean {
        public int activityId;
        public String depositStartTime;  //	定金支付开始时间
        public String depositEndTime;  //	定金支付结束时间
        public String finalStartTime;  //	尾款支付开始时间
        public String finalEndTime;  //	尾款支付结束时间
        public String deliverLastTime;  //	最早起/迟发货时间
        public double depositPrice;  //	定金金额
        public double finalPrice;  //	尾款金额
        public int deliverLastTimeType;  //	最早起/迟发货时间 类型
        public String deliverLastTimeValue;  //	最早起/迟发货时间值
        public String mobile;  //	客服电话
        public int presaleType;  //	预售类型
    }

    public static class OrderPayStageBean {
        public int id;  //	主键id
        public int orderId;
        public String batchNo;  //	调用支付接口生成的商户唯 一订单号
        public String tradeNo;  //	调用支付接口生成的交易流水号
        public int payType;  //	支付方式
        public int paymentStage;  //	付款阶段，2-定金；3-尾款；
        public double payFee;  //	支付金额
        public double orderFee;  //	订单原始金额
        public double paidFee;  //	支付的订单总价
        public int payStatus;  //	是否付款成功
        public String createTime;  //	支付创建时间
        public String updateTime;  //	最后更新时间
        public int isDelete;  //	是否删除
        public String startPayTime;  //	可支付尾款开始时间
        public String endPayTime;  //	可支付尾款结束时间
        public String endPayTimeDesc;  //	可支付尾款结束时间描述
        public String startPayTimeDesc;  //	可支付尾款开始时间描述
        public int isCheckStartTime;  //	是否检查开始时间
    }

    public static class OrderGood implements Serializable {

        public String orderGoodsId;  //	订单商品id
        public String createTime;  //	创建时间
        public String updateTime;  //	更新时间
        public String orderId;  //	订单id
        public String goodsNum;  //	商品数量
        public String supplierId;  //	供应商id
        public String brandId;  //	品牌id
        public String goodsAttrId;  //	商品属性id
        public String goodsImg;  //	商品图片
        public String goodsId;  //	商品id
        public String goodsName;  //	商品名称
        public String rebate;  //	扣点
        public double supplyPrice;  //	商家供货价
        public double retailPrice;  //	商家零售价
        public String factoryPrice;  //	出厂价
        public String marketPrice;  //	市场价
        public String goodsCatId;  //	供应商品类id
        public String deliverFee;  //	运费
        public String brandName; //	品牌名称
        public GoodsAttribute goodsAttribute; //	商品属性
        public PreSaleActivityBean presaleActivity;
        public List<GoodsAttributeV2> goodsAttributeV2;
        public ActivityBean activity;
        public String goodsThumb;  //	商品图片
        public int afsAbleGoodsNum; //可售后的商品数量
        public int isOrderServiceAllowed; //商品是否允许申请售后服务

        /**
         * 以下为AJ
         */
        public String strAddGoodsAttrs2;
        /**
         * goodsCountAJ and payFeeAJ, like strAddGoodsAttrs2, are written by setDealGoods only on
         * the good that carries the order's goods row.
         */
        public String goodsCountAJ;
        public double payFeeAJ;
        /**
         * Copied from the order by setDealGoods onto each good and each generated gift good.
         */
        public String orderActivityType;

        /**
         * Formats goodsAttributeV2 as bracketed name:value pairs joined by commas, e.g. color/red
         * and size/L give "[color:red],[size:L]"; a null or empty list gives an empty string.
         */
        public String getAttrs2() {
            StringBuffer strBuffer = new StringBuffer();
            try {
                if (goodsAttributeV2 != null && goodsAttributeV2.size() > 0) {
                    for (GoodsAttributeV2 item : goodsAttributeV2) {
                        strBuffer.append("[");
                        strBuffer.append(item.attributeName + ":" + item.attributeItemName + "");
                        strBuffer.append("]");
                        strBuffer.append(",");
                    }

                    if (strBuffer.length() > 0)
                        //把最后的逗号去掉
                        strBuffer.deleteCharAt(strBuffer.length() - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return strBuffer + "";
        }
    }

    public static class GoodsAttribute implements Serializable {
        public String goodsAttrId;  //	商品属性id
        public String goodsId;  //	商品id
        public String rebate;  //	扣点
        public double supplyPrice;  //	商家供货价
        public double retailPrice;  //	商家零售价
        public String factoryPrice;  //	出厂价
        public String marketPrice;  //	市场价
        public String stock;  //	库存
        public List<GoodsAttributeValue> goodsAttributeValues;  //	多个商品属性值的集合

        /**
         * Joins attribute item names as "[name]" with commas, e.g. red and L give "[red],[L]"; an
         * entry with a null attributeItem throws inside the try and is left out.
         */
        public String getAttrs() {
            String attr = "";
            if (goodsAttributeValues != null && goodsAttributeValues.size() > 0) {
                for (GoodsAttributeValue item : goodsAttributeValues) {
                    try {
                        attr = TextUtils.isEmpty(attr) ? "[" + item.attributeItem.name + "]" : attr + ",[" + item.attributeItem.name + "]";
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return attr;
        }
    }

    public static class GoodsAttributeValue implements Serializable {
        public String itemId;  //	属性项id
        public String goodsId;  //	商品id
        public AttributeItem attributeItem;  //	属性项
        public String goodsAttrId;  //	商品属性id
    }

    public static class AttributeItem implements Serializable {
        public String attrId;  //	属性id
        public String itemId;  //	属性项id
        public String name;  //	属性
        public Attribute attribute;
    }

    public static class Attribute implements Serializable {
        public String attrId;  //	属性id
        public String catId;  //	分类id
        public String supplierId;  //	所属卖家id
        public String attrName;  //	属性分类名称
        public String attrContent;  //	属性说明
        public String createTime;
        public String isDelete;
    }

    /**
     * setDealData flattens orderGoods into the order's dealOrderGoods, and setDealGoods reads
     * activity.giftGoods to add gift images.
     */
    public static class OrderActivityItemGoodsBean {
        public List<OrderGood> orderGoods;                //	订单商品集合
        public ActivityBean activity;                     //	活动对象
        public PreSaleActivityBean presaleActivity;                     //	预售活动对象
    }
}
