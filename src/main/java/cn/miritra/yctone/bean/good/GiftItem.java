package cn.miritra.yctone.bean.good;

import cn.miritra.yctone.adapter.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable gift entry holding the goods id and name, counts, status, conditions, description
 * texts, images and stock, with every value held as a string.
 */
public class GiftItem extends BaseBean implements Serializable {
    public String goodsId;
    public String goodsName;
    public String giftNum;
    public String giftNumber;
    public String status;
    public String giveawayId;
    public String goodsUrl;
    public String preferCondition;
    public String stockCondition;
    public String giveDesc;
    public String presellDesc;
    public String giftActivityType;
    /**
     * This list uses the same type, so a gift item can carry its own gift goods entries. It stays
     * null unless it is set.
     */
    public List<GiftItem> giftGoodsList;
    public String selected;
    public String goodsImageUrl;
    public String giveawayDesc;
    public String activityStock;
}
