/*
 * Holds one promotion's settings for goods in the cart, such as its type, deposit and final
 * prices, time windows and gift rules. Its gift goods IDs are always read through giftGoods and
 * never taken from the stored array.
 */
package cn.miritra.yctone.activity.main.shop.bean;

import cn.miritra.yctone.activity.goods.commit.bean.GiftGoodsBean;
import cn.miritra.yctone.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ActivityBean extends BaseBean implements Serializable {
    public int indexId;                     //全局下标，用于和促销js交换是界面中促销互动 的唯一标识
    public String key;
    public int activityId;                  //活动Id，大于0表示真实活动，小于0表示预售支付尾款
    public int activityType;                //活动类型:0预售 1赠品 2直降
    public String activityTypeName;         //活动类型名称
    public String finalPriceDesc;           //尾款价格描述：欧元
    public double finalPrice;               //尾款价格
    public double depositPrice;             //定金价格
    public String depositPriceDesc;         //定金价格描述：欧元
    public String startTime;                //活动促销-开始时间
    public String endTime;                  //活动促销-结束时间
    public String finalStartTime;           //尾款开始时间
    public String finalEndTime;             //尾款结束时间
    public String depositStartTime;         //付定金开始时间
    public String depositEndTime;           //付定金结束时间
    public int joinId;                      //活动参与id
    public int joinType;                    //活动参与类型（1会员 2商家）
    public String mobile;                   //手机号码
    public String presaleType;              //预售活动类型
    public int defaultPreferId;             //默认的优惠id
    public int gitfSelectedStatus;          //赠品选择状态
    public String defaultPreferCondition;   //默认的优惠内容
    public String deliverLastTimeType;      //发货时间描述：
    public String deliverLastTimeValue;
    public String deliverLastTime;          //发货时间
    public int shopCartactivityButton;      //购物车中的促销 按钮 弹出弹出窗口
    public List<PreferentialsBean> preferentials;     //赠送规则集合，满足有多个
    /**
     * Every call to getActivityGiftGoodsID overwrites this field, so a value assigned here
     * directly is replaced by giftGoods' IDs, or by null when giftGoods is null.
     */
    public String[] activityGiftGoodsID; // 别人赠送的商品ID 该商品ID是从其他地方请求下来的 只提供解析 使用
    public GiftGoodsBean giftGoods;

    /**
     * Refreshes the stored array from giftGoods before returning it, so the result always matches
     * the gift goods object attached at call time; a null giftGoods gives null.
     */
    public String[] getActivityGiftGoodsID() {
        if (giftGoods != null) {
            activityGiftGoodsID = giftGoods.getGiftGoodsID();
            return activityGiftGoodsID;
        } else {
            // Clearing the stored array keeps it from still holding the IDs of a gift goods object
            // that has since been removed.
            activityGiftGoodsID = null;
        }
        return null;
    }

    /**
     * One rule in preferentials, pairing a rule ID with its display text.
     */
    public static class PreferentialsBean implements Serializable {
        public String preferCondition;      //赠送内容描述
        public int preferId;                //优惠Id
    }
}
