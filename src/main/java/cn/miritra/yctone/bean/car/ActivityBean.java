/*
 * Describes a cart promotion activity: its key, start and end times held as strings, what it
 * joins, optional gift goods, a default preference, and the list of preference tiers it offers.
 */
package cn.miritra.yctone.bean.car;

import cn.miritra.yctone.bean.good.GiftGoodsBean;

import java.util.List;

public class ActivityBean {
    public String key;
    public String startTime;
    public String endTime;
    public int activityId;
    public int joinType;
    public int joinId;
    public GiftGoodsBean giftGoods;
    public String defaultPreferCondition;
    public int defaultPreferId;
    /**
     * Int status for the gift selection; the field name is used as spelled.
     */
    public int gitfSelectedStatus;
    public int activityType;//	店铺订单铺货活动	子活动类型: 1满减优惠、2满量优惠、3买赠优惠
    public int shopCartactivityButton;//	购物车活动按钮	1设置赠品按钮、2选择赠品按钮
    public List<PreferentialsBean> preferentials;

    /**
     * Static nested, so it can be built without an ActivityBean; each tier pairs its condition
     * text with an int id.
     */
    public static class PreferentialsBean {
        /**
         * preferCondition : 满5000贵减社会会费555元
         * preferId : 123456
         */
        public String preferCondition;
        public int preferId;
    }
}
