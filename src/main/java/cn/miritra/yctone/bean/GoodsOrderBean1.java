/*
 * Maps a paged order-list response and prepares it for display. Each Item is one order whose goods
 * arrive grouped by activity in orderActivityItemGoods; setDealData walks those groups, copies
 * each group's activity and presale activity onto its goods and gathers all goods into the order's
 * flat dealOrderGoods list. Item turns its numeric status into a status label and two button
 * labels, with orderStatus and orderPayStage refining the 40 and 60 cases. GoodsAttribute.getAttrs
 * renders a good's attribute values as one bracketed string.
 */
package cn.miritra.yctone.bean;

import android.text.TextUtils;

import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.bean.car.ActivityBean;

import com.utils.LG;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsOrderBean1 {

    public RHead head;
    public Data data;

    /**
     * Run it after the response is parsed and before dealOrderGoods is read. dealOrderGoods is
     * never cleared here, so a second call appends every good again; call it once per response.
     * Any exception, such as from a null data, items or orderGoods list, stops the walk where it
     * happened, keeps the goods already added and still returns data, which may itself be null.
     */
    public Data setDealData() {
        try {
            //订单
            for (Item itemO : data.items) {
                for (OrderActivityItemGoodsBean orderActivityItemGoods : itemO.orderActivityItemGoods) {
                    //商品
                    for (OrderGood orderGood : orderActivityItemGoods.orderGoods) {
                        // Java assigns references, so every good in a group points at the same
                        // ActivityBean and PresaleActivityBean objects as the group itself.
                        orderGood.activity = orderActivityItemGoods.activity;
                        orderGood.presaleActivity = orderActivityItemGoods.presaleActivity;
                        // Order is kept: goods of the first activity group come first, each
                        // group's goods in listed order. Example: groups of 2 and 3 goods give a
                        // dealOrderGoods of 5.
                        itemO.dealOrderGoods.add(orderGood);
                    }
                }
            }

        } catch (Exception e) {
            LG.e("ct=GoodsOrderBean1======setDealData");
            e.printStackTrace();
        }
        return this.data;
    }

    public static class Data extends PagerBean {
        public List<Item> items;
    }


    public static class Item extends BaseBean {

        /**
         * Fee fields used for amounts are doubles, while discountFee, refundFee and couponFee
         * remain strings and need parsing for arithmetic.
         */
        public double payFee;
        public double deliverFee;
        public double taxFee;
        public double orderFee;
        public double goodsFee;
        public String orderStatus;
        /**
         * status drives getStatus, getLeftText and getRightText; the string orderStatus is
         * consulted only for status 40.
         */
        public int status;
        public String statusName;
        public String orderScore;
        public String orderRemarks;
        public String discountFee;
        public String deliverStatus;
        public String refundFee;
        public String orderTip;
        public String refundStatus;
        public String payTypeId;
        public String payStatus;
        public String couponFee;
        public String receiveStatus;
        public String commentStatus;
        public String orderId;
        public String orderNumber;
        public String tradeNo;
        public String supplierId;
        public String userId;
        public String userType;
        public String createTime;
        public String updateTime;
        public String returnStatus;
        public String invoiceStatus;
        public String customerServicePhone;
        public Supplier supplier;
        public String orderTotalString;
        public String goodsBalanceFee;
        public String serviceBalanceFee;
        public String repairStatus; //维修
        public String ennableRemind;
        public String exchangeStatus;
        public String appraiseStatus;
        public String refundRemark;
        /**
         * Read by getStatus only when status is 60; a null value leaves the plain pending-payment
         * label.
         */
        public OrderPayStageBean orderPayStage;
        public List<OrderActivityItemGoodsBean> orderActivityItemGoods;

        /**
         * Filled by setDealData and initialised here so it is empty, not null, for an order that
         * was never flattened.
         */
        public List<OrderGood> dealOrderGoods = new ArrayList<>();

        /**
         * Maps status to a label: 10 trade closed, 40 refunding, 50 cancelled, 60 awaiting
         * payment, 70 awaiting shipment, 80 awaiting receipt, 90 awaiting review, 100 completed;
         * any other code yields an empty string.
         */
        public String getStatus() {
            String sta = "";
            switch (status) {
                case 10:
                    sta = "交易关闭";
                    break;
                case 40:
                    sta = "退款中";
                    // Example: status 40 with orderStatus "100" yields 已退款 (refunded) instead of
                    // 退款中; equals is called on the literal, so a null orderStatus keeps 退款中.
                    if ("100".equals(orderStatus)) {
                        sta = "已退款";
                    }
                    break;
                case 50:
                    sta = "已取消";
                    break;
                case 60:
                    sta = "待付款";
                    // Example: status 60 with paymentStage 2 yields the deposit-due label,
                    // paymentStage 3 the balance-due label, and any other stage keeps 待付款.
                    if (orderPayStage != null) {
                        // 待支付定金
                        if (orderPayStage.paymentStage == 2) {
                            sta = "待支付定金";
                            // 待支付尾款
                        } else if (orderPayStage.paymentStage == 3) {
                            sta = "待支付尾款";
                        }
                    }
                    break;
                case 70:
                    sta = "待发货";
                    break;
                case 80:
                    sta = "待收货";
                    break;
                case 90:
                    sta = "待评价";
                    break;
                case 100:
                    sta = "已完成";
                    break;
            }
            return sta;
        }

        /**
         * The left button reads 查看物流 (view logistics) for statuses 80 and 90 and 联系客服 (contact
         * support) for every other status, unknown ones included.
         */
        public String getLeftText() {
            String leftText = "联系客服";
            if (status == 80 || status == 90) {
                leftText = "查看物流";
            }
            return leftText;
        }

        /**
         * Right button label per status: delete order for 10 and 50, refund progress for 40, pay
         * now for 60, hurry the order for 70, confirm receipt for 80, review for 90 and view
         * logistics for 100; any other status gives an empty string.
         */
        public String getRightText() {
            String rightText = "";
            switch (status) {
                case 10:
                    rightText = "删除订单";
                    break;
                case 40:
                    rightText = "退款进度";
                    break;
                case 50:
                    rightText = "删除订单";
                    break;
                case 60:
                    rightText = "立即付款";
                    break;
                case 70:
                    rightText = "催单";
                    break;
                case 80:
                    rightText = "确认收货";
                    break;
                case 90:
                    rightText = "评价";
                    break;
                case 100:
                    rightText = "查看物流";
                    break;
            }
            return rightText;
        }
    }



    /**
     * setDealData copies activity and presaleActivity from this group onto each of its orderGoods,
     * so after that call the goods carry them without this grouping.
     */
    public static class OrderActivityItemGoodsBean {

        public ActivityBean activity;
        public List<OrderGood> orderGoods;
        public PresaleActivityBean presaleActivity;


    }

    /**
     * Presale terms: deposit and final prices are doubles, while the deposit and final payment
     * windows and the latest delivery time stay strings.
     */
    public static class PresaleActivityBean {

        public int activityId;
        public int presaleType;
        public double depositPrice;
        public double finalPrice;
        public String depositStartTime;
        public String depositEndTime;
        public String finalStartTime;
        public String finalEndTime;
        public String deliverLastTime;
        public int deliverLastTimeType;
        public String deliverLastTimeValue;
        public String mobile;
    }

    public static class OrderGood implements Serializable {
        /**
         * activity and presaleActivity on a good are assigned by setDealData from the good's
         * activity group.
         */
        public ActivityBean activity;
        public PresaleActivityBean presaleActivity;
        public String orderGoodsId;
        public String orderId;
        public String goodsId;
        public String goodsName;
        public String goodsImg;
        public String goodsCatId;
        public String goodsCatName;
        public String supplierId;
        public String supplierNickName;
        public String supplierAvatar;
        public String goodsCatThumbPath;
        public String goodsAttrId;
        public String goodsUnitsId;
        public String goodsUnitsName;
        public String goodsMoq;
        public String goodsNum;
        public double supplyPrice;
        public String factoryPrice;
        public String marketPrice;
        public double retailPrice;
        public String rebate;
        public String commentStatus;
        public String goodsThumb;
        public String createTime;
        public String updateTime;
        public int returnStatus;
        public int repairStatus; // 维修
        public String stockUpdateStatus;
        public GoodsAttribute goodsAttribute;
        public double applyableGoodsFee; //可用于运费抵用的商品金额
        public String deliverFee;
        public double totalGoodsFee;
        public String brandId;
        public String brandName;
        public String brandIco;
        public String afsAbleGoodsNum; // 可以申请售后数量
        public int exchangeStatus;
        public String preGoodsName; // 预售商品名称
        public int isOrderServiceAllowed; //是否可兑换或申请维修
    }

    public static class GoodsAttribute implements Serializable {
        public String goodsAttrId;
        public String goodsId;
        public String stock;
        public String marketPrice;
        public String rebate;
        public double supplyPrice;
        public String factoryPrice;
        public double retailPrice;
        public List<GoodsAttributeValue> goodsAttributeValues;


        /**
         * Joins the name of each value's attributeItem as a comma-separated bracketed list.
         * Example: values named 红色 and XL give "[红色],[XL]"; a null or empty list gives an empty
         * string.
         */
        public String getAttrs() {
            String attr = "";
            if (goodsAttributeValues != null && goodsAttributeValues.size() > 0) {
                for (GoodsAttributeValue gav : goodsAttributeValues) {
                    // A null value or a null attributeItem throws inside the try, is caught and
                    // skipped, so the remaining values still render; a null name is concatenated
                    // as the text null.
                    try {
                        if (TextUtils.isEmpty(attr))
                            attr = "[" + gav.attributeItem.name + "]";
                        else
                            attr += ",[" + gav.attributeItem.name + "]";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return attr;
        }
    }

    public static class GoodsAttributeValue implements Serializable {
        public String attrValId;
        public String itemId;
        public String goodsAttrId;
        public String goodsId;
        public AttributeItem attributeItem;
    }

    public static class AttributeItem implements Serializable {
        // 商品属性明细id
        public String itemId;
        public String name;
        // 主属性id
        public String attrId;
        public Attribute attribute;
    }

    public static class Attribute implements Serializable {
        public String attrId;
        public String catId;
        public String attrName; //属性名称
        public String attrContent;
        public String supplierId;
        public String createTime;
        public String isDelete;
    }

    /**
     * Payment-stage record for an order; in this file only paymentStage is read, by getStatus,
     * where 2 and 3 select the deposit and balance labels.
     */
    public static class OrderPayStageBean {
        public int id;
        public int orderId;
        public int paymentStage;
        public int payType;
        public String tradeNo;
        public String batchNo;
        public double payFee;
        public double paidFee;
        public double orderFee;
        public int orderType;
        public int payStatus;
        public String endPayTime;
        public String startPayTime;
        public String startPayTimeDesc;
        public String endPayTimeDesc;
        public int isCheckStartTime;
        public String createTime;
        public String updateTime;
        public int isDelete;
    }
}
