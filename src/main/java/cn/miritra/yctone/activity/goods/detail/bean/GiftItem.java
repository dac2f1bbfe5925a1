/*
 * Serializable gift entry that extends BaseBean. Through giftGoodsList it can nest further gift
 * entries of the same type, forming a tree. Flags and counts such as selected, giftActivityType
 * and giftNumber are kept as strings, so callers must parse and check them themselves.
 */
package cn.miritra.yctone.activity.goods.detail.bean;

import cn.miritra.yctone.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class GiftItem extends BaseBean implements Serializable {
    public String giveawayDesc;
    public String goodsUrl;
    public List<GiftItem> giftGoodsList;
    public String goodsImageUrl;
    public String giveawayId;
    public String preferCondition;
    public String presellDesc;
    public String stockCondition;
    public String activityStock;
    public String goodsName;
    // 送：能否选定,0不能，1能
    public String selected;
    // 赠送商品编号
    public String goodsId;
    public String status;
    public String giveDesc;
    public String giftNumber; // 赠品数量
    public String giftActivityType; // 赠品活动类型（0，限数量；1，限制金额）
    public String giftNum; // 赠品数
}
