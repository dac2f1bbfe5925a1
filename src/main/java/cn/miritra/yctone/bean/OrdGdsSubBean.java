/*
 * Order detail response that is turned into rows for an order detail list. The server groups goods
 * under activities in orderActivityItemGoods; setDealData flattens them into Data.dealOrderGoods,
 * copying each group's activity and presale activity and the order's pay stage onto every good.
 * setDealDate then clears the given adapter and adds, in a fixed order, the order header,
 * supplier, goods, service phone, payment, delivery, invoice, fee and total rows, each tagged by a
 * type code. Data also maps its int status to a status label and to the texts of two buttons.
 */
package cn.miritra.yctone.bean;

import android.text.TextUtils;

import cn.miritra.yctone.activity.me.order.utils.ExListAdaptOrderF;
import cn.miritra.yctone.activity.me.order.utils.XRecyclerAdaptOrderDes;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.bean.car.ActivityBean;
import cn.miritra.yctone.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrdGdsSubBean implements Serializable {
	public RHead head;
	public Data data;

	/**
	 * 处理最简单的数据
	 */
	public Data setDealData() {
		// Goods are appended to dealOrderGoods without clearing it, so this runs once per parsed
		// Data, before setDealDate reads that list; every good gets the activity and presale
		// activity of its group and the order-level orderPayStage.
		try {
			for (OrderActivityItemGoodsBean oab : data.orderActivityItemGoods) {
				for (OrderGood og : oab.orderGoods) {
					og.activity = oab.activity;
					og.presaleActivity = oab.presaleActivity;
					og.orderPayStage = data.orderPayStage;
					data.dealOrderGoods.add(og);
				}
			}
		} catch (Exception e) {
			// Any exception, such as a null group or goods list, ends the flattening; goods
			// already added stay and data is still returned.
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Rebuilds every row from scratch. supplier, orderInvoice and orderPayStage (read by
	 * getPayType) must be non-null, since a null one throws here with no catch. Type codes used: 1
	 * header, 2 supplier name, 3 good, 4 service phone, 5 payment and delivery, 6 invoice and
	 * fees, 7 total and time, plus BaseBean() and BaseBean(8) entries that carry no data.
	 */
	public void setDealDate(XRecyclerAdaptOrderDes adaptDes) {
		adaptDes.clear();
		// 一级数据
		Data dealData = data;
		// The type is set on data itself rather than on a copy, and that same object is added as
		// the first row.
		dealData.type = 1;
		adaptDes.add(dealData);
		// 供应商
		adaptDes.add(new OrderDesExBase(2, dealData.supplier.nickName));

		int size = dealData.dealOrderGoods.size();
		for (int j = 0; j < size; j++) {
			OrderGood goods = dealData.dealOrderGoods.get(j);
			// Only the final good is marked; with three goods only index 2 gets true.
			goods.lastOrderGood = j == size - 1;
			goods.type = 3;
			goods.status = dealData.status;
			// des is "true" when the previous good has the same activityId. Example with
			// activities 5, 5, 7: the first gets "false" because get(-1) throws, the second
			// "true", the third "false". A previous good with no activity throws and also gives
			// "false". Goods with no activity leave des untouched.
			if (goods.activity != null) {
				try {
					OrderGood perGoods = dealData.dealOrderGoods.get(j - 1);
					if (goods.activity.activityId == perGoods.activity.activityId) {
						goods.des = "true";
					} else {
						goods.des = "false";
					}
				} catch (Exception e) {
					goods.des = "false";
				}
			}
			adaptDes.add(goods);
		}
		adaptDes.add(new OrderDesExBase(4, dealData.supplier.customerServicePhone));
		adaptDes.add(new BaseBean());
		// Pay type label from orderPayStage.payType; see getPayType.
		adaptDes.add(new OrderDesExBase(5, "支付方式", dealData.getPayType(), "#4D4D4D"));
		// An empty or null express company shows the placeholder text instead.
		adaptDes.add(new OrderDesExBase(5, "配送信息", TextUtils.isEmpty(dealData.expressCompany) ? "暂无信息" : dealData.expressCompany, "#4D4D4D"));
		adaptDes.add(new BaseBean(8));

		OrderInvoice orderInvoice = dealData.orderInvoice;
		// invoiceType 1 shows no invoice, 4 shows the VAT invoice label, and any other value shows
		// the general invoice label.
		adaptDes.add(new OrderDesExBase(6, "发票信息", StringUtils.equals(orderInvoice.invoiceType, 1) ? "不开发票" : StringUtils.equals(orderInvoice.invoiceType, 4) ? "增值税发票" : "普通发票", "#4D4D4D"));
		adaptDes.add(new OrderDesExBase(6, "发票抬头", TextUtils.isEmpty(orderInvoice.invoiceClient) ? "暂无信息" : orderInvoice.invoiceClient , "#4D4D4D"));
		adaptDes.add(new OrderDesExBase(6, "发票内容", TextUtils.isEmpty(orderInvoice.invoiceContent) ? "暂无信息" : orderInvoice.invoiceContent, "#4D4D4D"));
		adaptDes.add(new BaseBean(8));

		adaptDes.add(new BaseBean());
		adaptDes.add(new BaseBean(8));
		// Fees are formatted by StringUtils.format and prefixed: freight and tax with +¥, coupon
		// with -¥, goods total with ¥.
		adaptDes.add(new OrderDesExBase(6, "商品总额", "¥" + StringUtils.format(dealData.goodsFee), "#FF7D20"));
		adaptDes.add(new OrderDesExBase(6, "运费", "+¥" + StringUtils.format(dealData.deliverFee), "#FF7D20"));
		adaptDes.add(new OrderDesExBase(6, "税费", "+¥" + StringUtils.format(dealData.taxFee), "#FF7D20"));
		adaptDes.add(new OrderDesExBase(6, "优惠", "-¥" + StringUtils.format(dealData.couponFee), "#FF7D20"));
		adaptDes.add(new BaseBean(8));
		// 订中总金额和下单时间
		adaptDes.add(new OrderDesExBase(7, ExListAdaptOrderF.getorderTotalString(dealData.orderTotalString), (dealData.status == 60 ? dealData.orderPayStage.payFee : dealData.payFee) + "", "下单时间：" + StringUtils.getTime(dealData.createTime)));
		adaptDes.add(new BaseBean());
	}

	/**
	 * Order detail data; it is also added itself as the type 1 header row by setDealDate.
	 */
	public static class Data extends BaseBean implements Serializable {
		public double deliverFee;
		public String supplierId;
		public String giftGoodsCount;
		public String receiveStatus;
		public double payFee;
		public String invoiceStatus;
		public long updateTime;
		public int status;
		public Supplier supplier;
		public OrderDelivers orderDelivers;
		public String expressCompany;
		public long autoConfirmReceiptTime;
		public OrderPayStageBean orderPayStage;
		public double taxFee;
		public String orderId;
		public long remainderPayTimeMillis;
		public String goodsCount;
		public String tradeNo;
		public String appraiseStatus;
		public double orderFee;
		public String refundStatus;
		public String orderTotalString;
		public String logisticsTime;
		public String commentStatus;
		public String logisticsDetails;
		public String goodsCategoryCount;
		public String payStatus;
		public String orderStatus;
		public double goodsFee;
		public String userType;
		public String orderNumber;
		public String exchangeStatus;
		public double couponFee;
		public OrderAddress orderAddress;
		public List<OrderActivityItemGoodsBean> orderActivityItemGoods;
		public String returnStatus;
		public String repairStatus;
		public String orderRemarks;
		public String ennableRemind;
		public String userId;
		/**
		 * Starts empty and is filled by setDealData.
		 */
		public List<OrderGood> dealOrderGoods = new ArrayList<>();
		public String deliverStatus;
		public OrderInvoice orderInvoice;
		public String orderTip;
		public double goodsBalanceFee;
		public double refundFee;
		public double serviceBalanceFee;
		public String payTypeId;
		public String orderScore;
		public double discountFee;
		public long createTime;
		public TipsBean tips;

		/**
		 * 付款类型
		 */
		public String getPayType() {
			// payType 1 to 4 map to Alipay, WeChat, offline and credit labels; any other value,
			// including 0, gives the unpaid label. A null orderPayStage throws.
			return orderPayStage.payType == 1 ? "支付宝支付" : orderPayStage.payType == 2 ? "微信支付" : orderPayStage.payType == 3 ? "线下支付" : orderPayStage.payType == 4 ? "白条支付" : "未支付";
		}

		/**
		 * 订单状态，订单状态需要多判断，例如支付定金和最终尾款的状态
		 * 状态对应的文案
		 * 10=交易关闭
		 * 50=已取消
		 * 60=待付款
		 * 70=待发货
		 * 80=待收货
		 * 90=待评价
		 * 100=已完成
		 * 40=退款中
		 */
		public String getStatus() {
			// Any status not listed returns "". For 60 the label is refined by paymentStage: 2
			// means the deposit is due, 3 the final payment, any other keeps the plain
			// awaiting-payment label. For 40 an orderStatus of "100" switches the label to
			// refunded.
			String sta = "";
			switch (status) {
				case 10:
					sta = "交易关闭";
					break;
				case 50:
					sta = "已取消";
					break;
				case 60:
					sta = "待付款";
					if (orderPayStage != null) {
						if (orderPayStage.paymentStage == 2)
							sta = "待支付定金";
						else if (orderPayStage.paymentStage == 3)
							sta = "待支付尾款";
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
				case 40:
					sta = "退款中";
					if ("100".equals(orderStatus)) {
						sta = "已退款";
					}
					break;
			}
			return sta;
		}

		// 第一个按钮的文字
		public String getLeftText() {
			// Statuses 40, 80 and 90 show the logistics label; 60 and 70 show cancel; every other
			// status, including 10, 50 and 100, keeps the contact-service default.
			String txet = "联系客服";
//    80=待收货;90=待评价, 100=已完成,40=退款中
			if (status == 40 || status == 80 || status == 90) {
				txet = "查看物流";
			} else if (status == 60) {
				// 待付款：取消订单
				txet = "取消订单";
			} else if (status == 70) {
				// 待发货：取消订单
				txet = "取消订单";
			}
			return txet;
		}

		// 第二个按钮的文字
		public String getRightText() {
			// Statuses not listed, e.g. 0, leave the right button text as "".
			String txet = "";
			switch (status) {
				case 70:
					txet = "催单";
					break;
				case 60:
					txet = "立即付款";
					break;
				case 80:
					txet = "确认收货";
					break;
				case 90:
					txet = "评价";
					break;
				case 40:
					txet = "退款进度";
					break;
				case 100:
					txet = "查看物流";
					break;
				case 10:
				case 50:
					// 交易关闭/已取消
					txet = "删除订单";
					break;
				default:
					break;
			}
			return txet;
		}
	}

	/**
	 * One activity group from the server; setDealData copies its activity and presaleActivity onto
	 * each of its orderGoods.
	 */
	public static class OrderActivityItemGoodsBean {
		public ActivityBean activity;
		public List<OrderGood> orderGoods;
		public PresaleActivityBean presaleActivity;
	}

	public static class PresaleActivityBean {
		public int activityId;
		public double depositPrice;
		public double finalPrice;
		public int presaleType;
		public String finalStartTime;
		public String finalEndTime;
		public String deliverLastTime;
		public int deliverLastTimeType;
		public String deliverLastTimeValue;
		public String depositPriceDesc;
		public String finalPriceDesc;
		public String mobile;
		public String depositStartTime;
		public String depositEndTime;
	}

	public static class OrderPayStageBean {
		public int id;
		public int orderId;
		public int paymentStage;
		public int payStatus;
		public long startPayTime;
		public long endPayTime;
		public double payFee;
		public String paidFee;
		public int payType;
		public String paidTime;
		public double orderFee;
		public int isDelete;
		public long createTime;
		public long updateTime;
		public int orderType;
		public String batchNo;
		public String tradeNo;
		public int isCheckStartTime;
	}

	/**
	 * activity, presaleActivity and orderPayStage are filled by setDealData; lastOrderGood, type,
	 * status and des are set by setDealDate.
	 */
	public static class OrderGood extends BaseBean implements Serializable {
		public String updateTime;
		public String goodsId;
		public double retailPrice;
		public String createTime;
		public int status;
		public OrderPayStageBean orderPayStage;
		public String stockUpdateStatus;
		public String supplierNickName;
		public double deliverFee;
		public String goodsThumb;
		public double totalGoodsFee;
		public String orderGoodsId;
		// 品牌添加
		public String brandIco;
		public String brandId;
		public String brandName;
		public double marketPrice;
		public double rebate;
		public String supplierId;
		public String supplierAvatar;
		// 活动添加
		public ActivityBean activity;
		public PresaleActivityBean presaleActivity;
		public GoodsAttribute goodsAttribute;

		public String goodsUnitsId;
		public String goodsCatId;
		public String goodsNum;
		public String goodsName;
		public String commentStatus;
		public double supplyPrice;
		public String goodsCatName;
		public String goodsImg;
		public String orderId;
		public double factoryPrice;
		public String goodsAttrId;
		public String goodsCatThumbPath;
		public String goodsMoq;
		public String preGoodsName;
		public boolean lastOrderGood;
	}

	public static class TipsBean {
		public String icon;
		public String title;
		public PopupTipsBean popupTips;
		public String content;
		public boolean isShow;
	}

	public static class PopupTipsBean {
		public String icon;
		public String title;
		public String content;
		public boolean isShow;
	}

	/**
	 * A non-static inner class, so each instance belongs to an enclosing OrdGdsSubBean instance.
	 */
	public class GoodsAttribute implements Serializable {

		public String goodsAttrId;
		public String goodsId;
		public double factoryPrice;
		public double supplyPrice;
		public double marketPrice;
		public double retailPrice;
		public String rebate;
		public String goodsSn;
		public String stock;
		public String isDelete;
		public List<GoodsAttributeValue> goodsAttributeValues;

		/**
		 * 属性
		 */
		public String getAttrs(){
			// Joins item names as bracketed parts separated by commas; names "Red" and "L" give
			// "[Red],[L]". A null or empty list gives "".
			String attr = "";
			if(goodsAttributeValues != null && goodsAttributeValues.size() > 0){
				for(GoodsAttributeValue gav : goodsAttributeValues){
					try {
						if(StringUtils.isEmpty(attr)) {
							attr = "[" + gav.attributeItem.name + "]";
						} else {
							attr += ",[" + gav.attributeItem.name + "]";
						}
					}catch (Exception e){
						// A value whose attributeItem is null throws and is skipped; later values
						// are still appended.
						e.printStackTrace();
					}
				}
			}
			return attr;
		}
	}

	public class GoodsAttributeValue implements Serializable{

		public String goodsAttrId;
		public String goodsId;
		public String itemId;
		public String attrValId;
		public AttributeItem attributeItem;
	}

	public class AttributeItem implements Serializable{

		public String attrId;
		public String name;
		public String itemId;
		public Attribute attribute;
	}

	public class Attribute implements Serializable{

		public String attrId;
		public String catId;
		public String supplierId;
		public String attrName;
		public String attrContent;
		public String createTime;
		public String isDelete;
	}

	public class OrderDelivers implements Serializable {
		public String expressId;
		public String remark;
		public Logistics logistics;
		public String expressCompany;
		public String createTime;
		public String expressNo;
		public String orderId;

	}

	public class LogisticsDetail implements Serializable {
		public String logisticsDetailId;
		public String areaName;
		public String ftime;
		public String context;
		public String time;
		public String expressNo;
		public String areaCode;
		public String signStatus;

	}

	public class Logistics implements Serializable {
		public boolean resultIsCheck;
		public String monitorStatus;
		public String resultState;
		public String billStatus;
		public String resultCondition;
		public String expressCompany;
		public String monitorMessage;
		public String expressNo;
		public String resultMessage;
		public String resultCom;
		public String resultStatus;
		public List<LogisticsDetail> logisticsDetails;
	}

	public class OrderAddress implements Serializable {
		public String areaId;
		public String orderAddId;
		public long createTime;
		public String orderId;
		public String fullPath;
		public String address;
		public String isDefault;
		public String postCode;
		public String userTel;
		public String userName;
		public String userType;
		public String email;
		public String userId;
		public String userPhone;
	}
}
