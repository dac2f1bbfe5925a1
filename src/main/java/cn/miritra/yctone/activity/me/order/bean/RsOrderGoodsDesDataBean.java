/*
 * Holds the detail of one goods order as parsed from a server response and turns it into display
 * rows, bottom buttons and tracking records. setDealDate clears a GoodsOrderDesAdapter and refills
 * it with typed rows: address, logistics, goods, gifts, a final-payment row, remarks, order facts,
 * invoice, fee lines and the paid total. It then configures the bottom button bar through setBot.
 * The status code drives the label from getStatus, the icon from getStatusImage and which bottom
 * buttons are active. setDealData separately flattens every group's goods into dealOrderGoods,
 * which getAJInfoList converts into GoodsOrderInfo records, so setDealData has to run first.
 */
package cn.miritra.yctone.activity.me.order.bean;

import android.text.TextUtils;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.commit.bean.GoodsListItemBean;
import cn.miritra.yctone.activity.main.shop.bean.ActivityBean;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderBottomView;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderCallBack;
import cn.miritra.yctone.activity.me.order.utils.GoodsOrderDesAdapter;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.OrderInvoice;
import cn.miritra.yctone.bean.Supplier;

import com.miritra.track.info.GoodsOrderInfo;
import com.utils.BaseStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RsOrderGoodsDesDataBean extends BaseBean implements Serializable {

    public boolean canAdditional;
    public long createTime;
    public String expressCompany;
    public String giftGoodsCount;
    public String invoiceStatus;
    public String orderId;
    public String orderNumber;
    public String orderUpdateFee;
    /**
     * Must be non-null before setDealDate, setBot or getPayType run, since all three dereference
     * it without a check.
     */
    public OrderPayStageBean orderPayStage;
    public String orderStatus;
    public double payFee;
    /**
     * Order state code; getStatus maps 10, 40, 50, 60, 70, 80, 90 and 100 to labels and returns an
     * empty string for any other value.
     */
    public int status;
    public String supplierId;
    public long updateTime;
    public String userId;
    public String userType;

    public OrderAddress orderAddress;// 收货人
    public Supplier supplier;
    public List<OrderActivityItemGoodsBean> orderActivityItemGoods;
    /**
     * Starts empty and is only filled by setDealData, which appends, so each extra call adds every
     * good again.
     */
    public List<OrderGood> dealOrderGoods = new ArrayList<>();
    public double redPktFee;
    /**
     * Only the value 1 makes setDealDate show the red packet deduction line.
     */
    public int isUseRedPkt;

    public String tradeNo;
    public double goodsFee;
    public double deliverFee;
    public double taxFee;
    public double platformCouponFee;
    public double supplierCouponFee;
    public String payTypeId;
    public String logisticsDetails;
    public String logisticsTime;
    public String goodsCount;
    public String goodsCategoryCount;
    public long remainderPayTimeMillis;
    public OrderInvoice orderInvoice;
    public String orderRemarks;
    public String orderTip;
    public String updateAmountTips;
    public String commentStatus;

    /**
     * The row types added here are numeric codes read by the adapter, and their order is the
     * on-screen order. The final price row shows orderPayStage.payFee when status is 60 and payFee
     * otherwise, turned into text by string concatenation, so 12.5 shows as "12.5".
     */
    public void setDealDate(GoodsOrderDesAdapter mAdapter, GoodsOrderBottomView mBot, GoodsOrderCallBack callBack) {
        // Clearing first keeps a second call from stacking a second copy of every row.
        mAdapter.clear();
        // 地址
        mAdapter.add(new OrderDesBean(1, this));
        // 物流信息
        mAdapter.add(new OrderDesBean(2, this));

        //---------------------------------------处理商品-------------------------------------------
        ActivityBean activityBean = null;
        // These hold the latest non-null activity of each kind seen so far, so a group without its
        // own activity passes on the one from an earlier group to its goods.
        PresaleActivityBean presaleActivityBean = null;
        PresaleActivityBean groupPurchaseActivity = null;
        // orderActivityItemGoods and each group's orderGoods must be non-null, as they are read
        // without checks.
        for (int i = 0; i < orderActivityItemGoods.size(); i++) {
            OrderActivityItemGoodsBean orderActivityItemGood = orderActivityItemGoods.get(i);
            // 预售
            if (orderActivityItemGood.presaleActivity != null) {
                presaleActivityBean = orderActivityItemGood.presaleActivity;
            }
            // 优惠大放送
            if (orderActivityItemGood.activity != null) {
                activityBean = orderActivityItemGood.activity;
            }
            // 拼团
            if (orderActivityItemGood.groupPurchaseActivity != null) {
                groupPurchaseActivity = orderActivityItemGood.groupPurchaseActivity;
            }
            for (int j = 0; j < orderActivityItemGood.orderGoods.size(); j++) {
                // 商品
                OrderGood orderGood = orderActivityItemGood.orderGoods.get(j);
                // 活动
                orderGood.activity = activityBean;
                // 预售
                orderGood.presaleActivity = presaleActivityBean;
                // 拼团
                orderGood.groupPurchaseActivity = groupPurchaseActivity;
                // 定金
                orderGood.orderPayStage = orderPayStage;
                // 状态
                orderGood.status = status;
                // 同一商品的其他规格只追加规格行
                if (j != 0 && orderGood.goodsId.equals(orderActivityItemGood.orderGoods.get(j - 1).goodsId)) {
                    // A good with the same goodsId as the one just before it in the same group
                    // gets only a spec row (type 4), not a new header.
                    mAdapter.add(new OrderDesBean(4, orderGood));
                    continue;
                }
                // A separator goes before every new good header except the very first one. For
                // example, group 0 holding goods A, A, B gives A header and spec, then A spec,
                // then separator, B header and spec.
                if (i != 0 || j > 0) mAdapter.add(new BaseBean(13));
                mAdapter.add(new OrderDesBean(3, orderGood));
                mAdapter.add(new OrderDesBean(4, orderGood));
            }
        }
        // 赠品
        if (activityBean != null && activityBean.giftGoods != null && activityBean.giftGoods.goodsList != null && activityBean.giftGoods.goodsList.size() > 0) {
            // One separator precedes the whole gift block, and each gift then gets a type 5 row;
            // gifts come only from the last activity seen.
            mAdapter.add(new BaseBean(13));
            for (GoodsListItemBean goodsListItemBean : activityBean.giftGoods.goodsList) {
                mAdapter.add(new OrderDesBean(5, goodsListItemBean));
            }
        }
        // 距离尾款支付
        if ((presaleActivityBean != null && presaleActivityBean.presaleType == 2) || groupPurchaseActivity != null) {
            // A synthetic good carries the data for the final-payment row. If both kinds exist,
            // the group-purchase activity overwrites the presale one in presaleActivity.
            OrderGood orderGood = new OrderGood();
            // 活动
            orderGood.activity = activityBean;
            // 预售
            if (presaleActivityBean != null) orderGood.presaleActivity = presaleActivityBean;
            // 拼团
            if (groupPurchaseActivity != null) orderGood.presaleActivity = groupPurchaseActivity;
            // 定金
            orderGood.orderPayStage = orderPayStage;
            mAdapter.add(new OrderDesBean(6, orderGood));
        }

        // 备注
        if (orderRemarks != null && orderRemarks.length() > 0) {
            // The separator is added only when there are remarks, so an empty or null remark
            // leaves no gap.
            mAdapter.add(new BaseBean(7));
            mAdapter.add(new BaseBean(14, orderRemarks));
        }

        //---------------------------------------处理价格-------------------------------------------
        // 分割
        mAdapter.add(new BaseBean(7));
        // total
        mAdapter.add(new OrderDesBean(8, this));

        mAdapter.add(new BaseBean(90));

        // 订单编号
        mAdapter.add(new BaseBean(9, "订单编号", orderNumber));
        // 下订单时间
        mAdapter.add(new BaseBean(9, "下单时间", BaseStringUtils.getTime(this.createTime)));

        // 分割
        mAdapter.add(new BaseBean(7));
        // 支付方式
        mAdapter.add(new BaseBean(9, "支付方式", getPayType()));

        // 分割
        mAdapter.add(new BaseBean(7));
        // 配送信息
        mAdapter.add(new BaseBean(9, "配送信息", TextUtils.isEmpty(expressCompany) ? "暂无信息" : expressCompany));
        // deliverLastTimeType 1 shows the delivery limit in days, and any other value shows it in
        // hours.
        if (presaleActivityBean != null) {
            // 发货时间
            mAdapter.add(new BaseBean(9, "发货时间", presaleActivityBean.deliverLastTimeType == 1 ? ("支付尾款后" + presaleActivityBean.deliverLastTimeValue + "天内发货") : ("支付尾款后" + presaleActivityBean.deliverLastTimeValue + "小时内发货")));
        }

        // 分割
        mAdapter.add(new BaseBean(7));

        // 发票信息
        if (orderInvoice != null) {
            // 发票信息
            mAdapter.add(new BaseBean(9, "发票信息", BaseStringUtils.equals(orderInvoice.invoiceType, Integer.valueOf(1)) ? "不开发票" : BaseStringUtils.equals(orderInvoice.invoiceType, Integer.valueOf(4)) ? "增值税发票" : "普通发票"));
            // 发票抬头
            mAdapter.add(new BaseBean(9, "发票抬头", TextUtils.isEmpty(orderInvoice.invoiceClient) ? "暂无信息" : orderInvoice.invoiceClient));
            // 发票内容
            mAdapter.add(new BaseBean(9, "发票内容", !TextUtils.isEmpty(orderInvoice.invoiceContent) ? orderInvoice.invoiceContent : "暂无信息"));
        }
        // 格式化用的
        mAdapter.add(new BaseBean(12));
        mAdapter.add(new BaseBean(90));

        // 商品总额
        mAdapter.add(new BaseBean(10, "商品总额", "¥" + BaseStringUtils.format(Double.valueOf(this.goodsFee))));
        // 运费
        mAdapter.add(new BaseBean(10, "运费", "+¥" + BaseStringUtils.format(Double.valueOf(this.deliverFee))));
        // 税费
        mAdapter.add(new BaseBean(10, "税费", "+¥" + BaseStringUtils.format(Double.valueOf(this.taxFee))));

        // 改价
        if (!TextUtils.isEmpty(orderUpdateFee)) {
            // The changed amount is shown exactly as received, with no currency sign or
            // formatting.
            mAdapter.add(new BaseBean(10, "改价金额", orderUpdateFee));
        }
        // 平台优惠券
        if (platformCouponFee > 0) {
            mAdapter.add(new BaseBean(10, "平台优惠券", "-¥" + BaseStringUtils.format(Double.valueOf(this.platformCouponFee))));
        }
        // 店铺优惠券
        if (supplierCouponFee > 0) {
            mAdapter.add(new BaseBean(10, "店铺优惠券", "-¥" + BaseStringUtils.format(Double.valueOf(this.supplierCouponFee))));
        }
        // 红包抵扣
        if (isUseRedPkt == 1) {
            // The deduction is shown whenever the flag is 1, even if redPktFee is zero.
            mAdapter.add(new BaseBean(10, "红包抵扣", "-¥" + BaseStringUtils.format(Double.valueOf(this.redPktFee))));
        }

        // 分割
        mAdapter.add(new BaseBean(7));

        // price
        mAdapter.add(new BaseBean(11, getOrderTotalString(), (status == 60 ? orderPayStage.payFee : payFee) + ""));

        //---------------------------------------处理底部-------------------------------------------
        mAdapter.add(new BaseBean(90));

        // bot;
        setBot(mBot, callBack);
    }

    /**
     * Builds the count label for the total row. For example, goodsCategoryCount "2", goodsCount
     * "3" and giftGoodsCount "1" give "2种,3件商品 1件赠品 小计(含税费):".
     */
    public String getOrderTotalString() {
        try {
            // A null or non-numeric giftGoodsCount throws NumberFormatException, and a count of
            // zero or less skips the gift text; both fall through to the shorter label.
            if (Integer.parseInt(giftGoodsCount) > 0)
                return goodsCategoryCount + "种," + goodsCount + "件商品 " + giftGoodsCount + "件赠品 小计(含税费):";
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return goodsCategoryCount + "种," + goodsCount + "件商品 小计(含税费):";
    }

    /**
     * Picks up to three bottom buttons. The list always has three slots, and a null slot means
     * that button is absent.
     */
    private void setBot(final GoodsOrderBottomView mBot, final GoodsOrderCallBack callBack) {
        try {
            // Statuses 50 and 100 never get a left button here; for other statuses getBottomLeft0
            // still returns null unless the status is 60 or 70.
            OrderTextBean bean0 = status == 50 || status == 100 ? null : getBottomLeft0(0, this, status, true);
            OrderTextBean bean1 = getBottomLeft1(1, this, status, true);
            OrderTextBean bean2 = null;
            // For status 70, any payment stage other than 1 turns the left button into its
            // inactive style.
            if (orderPayStage.paymentStage != 1 && BaseStringUtils.equals(Integer.valueOf(status), Integer.valueOf(70))) {
                bean0 = getBottomLeft0(0, this, this.status, false);
            }
            // Status 60 with payment stage 3 means awaiting the final payment. If the pay window
            // has not started, both buttons become inactive; for example, this gives backgrounds 1
            // and 2, both with the flag false.
            if (BaseStringUtils.equals(Integer.valueOf(orderPayStage.paymentStage), Integer.valueOf(3)) && BaseStringUtils.equals(Integer.valueOf(status), Integer.valueOf(60))) {
                // 待支付尾款
                if (orderPayStage.isPayIng()) bean0 = getBottomLeft0(0, this, this.status, false);
                // 支付尾款未开始
                if (orderPayStage.isStartPayTime()) {
                    bean0 = getBottomLeft0(0, this, this.status, false);
                    bean1 = getBottomLeft1(1, this, this.status, false);
                }
            }
            // 已完成
            if (status == 90 || status == 100) {
                // For status 90 with canAdditional, bean0 stays null, bean1 keeps background 7 and
                // bean2 uses background 8.
                if (canAdditional) bean2 = getBottomLeft2(5, this);
                else bean1 = getBottomLeft1(1, this, this.status, true);
            }
            // Any exception before this point, such as a null orderPayStage, is printed and the
            // bottom view is left unchanged.
            List<OrderTextBean> beans = new ArrayList<>();
            beans.add(bean0);
            beans.add(bean1);
            beans.add(bean2);
            // set
            mBot.setOnClickListener(callBack).setBottomListView(null, beans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only statuses 60 and 70 produce this button; action picks the active background 11 or the
     * inactive background 1.
     */
    public OrderTextBean getBottomLeft0(int viewType, Object data, int status, boolean action) {
        if (status == 60 || status == 70) {
            if (action) {
                return new OrderTextBean(viewType, data, OrderTextBean.orderBackgrounds[11], true);
            } else {
                return new OrderTextBean(viewType, data, OrderTextBean.orderBackgrounds[1], false);
            }
        } else {
            return null;
        }
    }

    /**
     * An inactive request always gives background 2, whatever the status; otherwise each listed
     * status has its own background.
     */
    public OrderTextBean getBottomLeft1(int viewType, Object data, int status, boolean action) {
        if (!action) {
            return new OrderTextBean(viewType, data, OrderTextBean.orderBackgrounds[2], false);
        }
        switch (status) {
            case 10:
            case 50:
                return new OrderTextBean(viewType, data, OrderTextBean.orderBackgrounds[0], true);
            case 60:
                return new OrderTextBean(viewType, data, OrderTextBean.orderBackgrounds[3], true);
            case 70:
                return new OrderTextBean(viewType, data, OrderTextBean.orderBackgrounds[10], true);
            case 80:
                return new OrderTextBean(viewType, data, OrderTextBean.orderBackgrounds[6], true);
            case 90:
                return new OrderTextBean(viewType, data, OrderTextBean.orderBackgrounds[7], true);
            case 100:
                // When canAdditional is true, status 100 breaks out and falls to the null return,
                // leaving that slot to the button from getBottomLeft2.
                if (!canAdditional)
                    return new OrderTextBean(viewType, data, OrderTextBean.orderBackgrounds[0], true);
                break;
            case 40:
                return new OrderTextBean(viewType, data, OrderTextBean.orderBackgrounds[9], true);
        }
        // Reached for unlisted statuses and for status 100 with canAdditional.
        return null;
    }

    /**
     * Always builds an active button with background 8, used for completed orders that allow an
     * extra action.
     */
    public OrderTextBean getBottomLeft2(int viewType, Object data) {
        return new OrderTextBean(viewType, data, OrderTextBean.orderBackgrounds[8], true);
    }

    /**
     * Copies each group's own activity, presale and group-purchase data onto its goods, without
     * the carry-over that setDealDate uses, and collects the goods into dealOrderGoods. It returns
     * this so it can be chained.
     */
    public RsOrderGoodsDesDataBean setDealData() {
        try {
            // A failure partway through, such as a null goods list, is printed, and the goods
            // collected before it stay in dealOrderGoods.
            for (OrderActivityItemGoodsBean orderActivityItemGood : orderActivityItemGoods) {
                for (OrderGood orderGood : orderActivityItemGood.orderGoods) {
                    // activity
                    orderGood.activity = orderActivityItemGood.activity;
                    // presale
                    orderGood.presaleActivity = orderActivityItemGood.presaleActivity;
                    // group purchase
                    orderGood.groupPurchaseActivity = orderActivityItemGood.groupPurchaseActivity;
                    // orderPayStage
                    orderGood.orderPayStage = orderPayStage;
                    // 添加进去
                    dealOrderGoods.add(orderGood);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Converts each collected good into a GoodsOrderInfo; it is empty unless setDealData has run.
     */
    public List<GoodsOrderInfo> getAJInfoList() {
        try {
            List<GoodsOrderInfo> list = new ArrayList<>();
            if (dealOrderGoods != null && dealOrderGoods.size() > 0) {
                for (OrderGood orderGood : dealOrderGoods) {
                    GoodsOrderInfo info = new GoodsOrderInfo();
                    // goodsId and goodsNum must parse as integers; one bad value makes the whole
                    // method return an empty list.
                    info.setGoodsId(Integer.parseInt(orderGood.goodsId));
                    info.setGoodsName(orderGood.goodsName);
                    info.setQuantity(Integer.parseInt(orderGood.goodsNum));
                    info.setPrice("" + orderGood.supplyPrice);
                    if (orderGood.goodsAttributeV2 != null && orderGood.goodsAttributeV2.size() > 0) {
                        // Only the first attribute of a good is recorded.
                        info.setAttributeId(Integer.parseInt(orderGood.goodsAttributeV2.get(0).attributeItemId));
                        info.setAttributeName(orderGood.goodsAttributeV2.get(0).attributeItemName);
                    }
                    list.add(info);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<GoodsOrderInfo>();
        }
    }


    /**
     * Status icons indexed by getStatusImage; several statuses share an index.
     */
    private int[] imageResIdS = new int[]{
            R.drawable.ct_order_2,
            R.drawable.ct_order_3,
            R.drawable.ct_order_4,
            R.drawable.ct_order_5,
            R.drawable.ct_order_6
    };

    /**
     * Returns an empty string for a status code not listed below.
     */
    public String getStatus() {
        String statusStr = "";
        switch (status) {
            case 10:
                statusStr = "交易关闭";
                break;
            case 40:
                // For refund status 40, an orderStatus of "100" means the refund is done.
                statusStr = "100".equals(orderStatus) ? "已退款" : "退款中";
                break;
            case 50:
                statusStr = "已取消";
                break;
            case 60:
                // Payment stage 2 means a deposit is due and 3 means the final payment is due; any
                // other stage, or no stage data, shows plain pending payment.
                if (orderPayStage != null) {
                    if (orderPayStage.paymentStage == 2)
                        statusStr = "待支付定金";
                    else if (orderPayStage.paymentStage == 3)
                        statusStr = "待支付尾款";
                    else statusStr = "待付款";
                } else statusStr = "待付款";
                break;
            case 70:
                statusStr = "待发货";
                break;
            case 80:
                statusStr = "待收货";
                break;
            case 90:
                statusStr = "待评价";
                break;
            case 100:
                statusStr = "已完成";
                break;
        }
        return statusStr;
    }

    /**
     * Statuses 10 and 50 share index 1, and 40 and 60 share index 3.
     */
    public int getStatusImage() {
        int resId;
        switch (status) {
            case 10:
                resId = imageResIdS[1];
                break;
            case 40:
                resId = imageResIdS[3];
                break;
            case 50:
                resId = imageResIdS[1];
                break;
            case 60:
                resId = imageResIdS[3];
                break;
            case 70:
                resId = imageResIdS[2];
                break;
            case 80:
                resId = imageResIdS[4];
                break;
            case 90:
                resId = imageResIdS[0];
                break;
            case 100:
                resId = imageResIdS[0];
                break;
            // Any unlisted status falls back to the same icon as statuses 90 and 100.
            default:
                resId = imageResIdS[0];
                break;
        }
        return resId;
    }


    /**
     * payType 1 to 4 name a payment channel, and any other value reads as not paid; orderPayStage
     * must be non-null.
     */
    public String getPayType() {
        if (this.orderPayStage.payType == 1) return "支付宝支付";
        else if (this.orderPayStage.payType == 2) return "微信支付";
        else if (this.orderPayStage.payType == 3) return "线下支付";
        else if (this.orderPayStage.payType == 4) return "白条支付";
        else return "未支付";
    }
}
