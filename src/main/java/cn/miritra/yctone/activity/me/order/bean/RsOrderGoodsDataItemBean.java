/*
 * Models one order from the order list and derives the texts and button styles its rows show.
 * dealOrderGoods starts empty and is filled by RsOrderGoodsBean.setDealData from
 * orderActivityItemGoods; getAJInfoList reads it to build tracking entries. The status code drives
 * getStatus, getTiShi and the getBottomLeft methods, with orderPayStage refining the
 * pending-payment case.
 */
package cn.miritra.yctone.activity.me.order.bean;

import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.GoodsAttributeV2;
import cn.miritra.yctone.bean.Supplier;

import com.miritra.track.info.GoodsOrderInfo;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

public class RsOrderGoodsDataItemBean extends BaseBean {

    public String orderId;  //	订单id
    public String orderNumber;  //	订单编号
    public String userId;  //	用户id
    public String supplierId;  //	供应商id
    public String payTypeId;  //	支付方式id
    public double payFee;  //	订单支付金额
    public String giftGoodsCount;  //	赠品数量
    public String goodsCount;  //	订单商品数量
    public String goodsCategoryCount;  //	商品种类数
    public String orderStatus;  //	订单状态
    public String invoiceStatus;  //	发票状态
    public String createTime;  //	创建时间
    public String updateTime;  //	更新时间
    public double deliverFee;  //	运费
    public String orderActivityType;  //	订单活动类型
    public Supplier supplier;  //	供应商
    public String commentStatus;  //	评价状态
    public String userType;  //	用户类型
    public String customerServicePhone;  //	客服电话
    public boolean canAdditional; //	是否可以追评价   true 可以
    public int status; //	订单显示状态
    private String isUpdateAmount;//是否用户修改运费
    public RsOrderGoodsBean.OrderPayStageBean orderPayStage;//定金预售阶梯支付信息

    public List<RsOrderGoodsBean.OrderActivityItemGoodsBean> orderActivityItemGoods;

    /**
     * Creating the list here lets setDealData append without a null check; the declaration further
     * down has no initializer, so it does not reset it.
     */
    public RsOrderGoodsDataItemBean() {
        dealOrderGoods = new ArrayList<>();
    }

    public String getIsUpdateAmount() {
        return isUpdateAmount;
    }

    public void setIsUpdateAmount(String isUpdateAmount) {
        this.isUpdateAmount = isUpdateAmount;
    }

    public List<RsOrderGoodsBean.OrderGood> dealOrderGoods;

    /**
     * Maps each flattened good to a GoodsOrderInfo: goodsId and goodsNum parsed as int,
     * supplyPrice as text (12.5 gives "12.5"), and only the first V2 attribute's id and name. A
     * null id or count turns into "null" through + "", and any NumberFormatException discards
     * every entry built so far and returns an empty list.
     */
    public List<GoodsOrderInfo> getAJInfoList() {
        try {
            List<GoodsOrderInfo> beans = new ArrayList<>();
            if (dealOrderGoods != null && dealOrderGoods.size() > 0) {
                for (RsOrderGoodsBean.OrderGood item : dealOrderGoods) {
                    GoodsOrderInfo bean = new GoodsOrderInfo();
                    bean.setGoodsId(Integer.parseInt(item.goodsId + ""));
                    bean.setGoodsName(item.goodsName);
                    bean.setQuantity(Integer.parseInt(item.goodsNum + ""));
                    bean.setPrice((item.supplyPrice) + "");
                    if (item.goodsAttributeV2 != null && item.goodsAttributeV2.size() > 0) {
                        bean.setAttributeId(Integer.parseInt(item.goodsAttributeV2.get(0).attributeItemId + ""));
                        bean.setAttributeName(item.goodsAttributeV2.get(0).attributeItemName);
                    }
                    beans.add(bean);
                }
            }
            return beans;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public String getTiShi() {
        String str = "";
        if (status == 80) str = "小手一点积分到手";
        else if (status == 90) str = "评价晒单赚取积分";
        return str;
    }

    /**
     * The gift part appears only when giftGoodsCount parses above zero; a null or non-numeric
     * value falls back after printing. Example: 2 kinds, 3 goods, 1 gift gives "2种,3件商品 1件赠品
     * 小计(含税费):".
     */
    public String getOrderTotalString() {
        try {
            //有赠品
            if (Integer.parseInt(giftGoodsCount) > 0) {
                return goodsCategoryCount + "种," + goodsCount + "件商品" + " " + giftGoodsCount + "件赠品" + " 小计(含税费):";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return goodsCategoryCount + "种," + goodsCount + "件商品" + " 小计(含税费):";
    }

    /**
     * 获取订单的文本状态
     */
    public String getStatus() {
        String msg = "";
        // Unlisted codes give an empty string. For 60, orderPayStage with paymentStage 2 or 3
        // gives the deposit or balance text; for 40, orderStatus "100" means refunded and anything
        // else refunding.
        switch (status) {
            case 10://"关闭交易";
                msg = "交易关闭";
                break;
            case 60://"待付款";
                msg = "待付款";
                if (orderPayStage != null) {
                    if (orderPayStage.paymentStage == 2) {
                        msg = "待支付定金";
                    } else if (orderPayStage.paymentStage == 3) {
                        msg = "待支付尾款";
                    }
                }
                break;
            case 50://"已取消";
                msg = "已取消";
                break;
            case 70://"已付款";待发货
                msg = "待发货";
                break;
            case 80://"确认收货";
                msg = "待收货";
                break;
            case 90://"评价晒单";
                msg = "待评价";
                break;
            case 100://"已完成";
                msg = "已完成";
                break;
            case 40://"退款";
                if ("100".equals(orderStatus)) {
                    msg = "已退款";
                } else {
                    msg = "退款中";
                }
                break;
            default:
        }
        return msg;
    }

    /**
     * Background index 12 for status 80, index 4 for every other status.
     */
    public OrderTextBean getBottomLeft0(int type, Object data, int mStatus) {
        if (mStatus == 80) {
            return new OrderTextBean(type, data, OrderTextBean.orderBackgrounds[12], true);
        } else {
            return new OrderTextBean(type, data, OrderTextBean.orderBackgrounds[4], true);
        }
    }

    /**
     * Chooses a background from the mStatus argument, not the status field. Returns null for
     * unlisted codes and for 100 when canAdditional is true, so callers must expect null.
     */
    public OrderTextBean getBottomLeft1(int type, Object data, int mStatus) {
        switch (mStatus) {
            case 10://"关闭交易";
                return new OrderTextBean(type, data, OrderTextBean.orderBackgrounds[0], true);
            case 40://"退款";
                return new OrderTextBean(type, data, OrderTextBean.orderBackgrounds[9], true);
            case 60://"付尾款";
                // Status 60 dereferences orderPayStage, so it must be non-null here. Stage 3 with
                // the current time before startPayTime gives index 2 with false; otherwise index 3
                // with true.
                long startPayTime = BaseStringUtils.setLong(orderPayStage.startPayTime); // 可支付尾款开始时间
                long time = BaseStringUtils.getDateTime().getTime(); // 当前时间
                if (BaseStringUtils.equals(orderPayStage.paymentStage, 3) && time < startPayTime)
                    return new OrderTextBean(type, data, OrderTextBean.orderBackgrounds[2], false);
                return new OrderTextBean(type, data, OrderTextBean.orderBackgrounds[3], true);
            case 50://"已取消";
                return new OrderTextBean(type, data, OrderTextBean.orderBackgrounds[0], true);
            case 70://"已付款";待发货
                return new OrderTextBean(type, data, OrderTextBean.orderBackgrounds[10], true);
            case 80://"确认收货";
                return new OrderTextBean(type, data, OrderTextBean.orderBackgrounds[6], true);
            case 90://"评价晒单";
                return new OrderTextBean(type, data, OrderTextBean.orderBackgrounds[7], true);
            case 100://"已完成";
                if (canAdditional) return null;
                else return new OrderTextBean(type, data, OrderTextBean.orderBackgrounds[0], true);
        }
        return null;
    }

    /**
     * Always background index 8, whatever the order's status.
     */
    public OrderTextBean getBottomLeft2(int type, Object data) {
        return new OrderTextBean(type, data, OrderTextBean.orderBackgrounds[8], true);
    }
}
