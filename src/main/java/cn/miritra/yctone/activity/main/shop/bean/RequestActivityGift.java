/*
 * Request body for a gift choice: activity, rule (preferId), optional supplier and the chosen gift
 * goods IDs.
 */
package cn.miritra.yctone.activity.main.shop.bean;

import java.io.Serializable;

public class RequestActivityGift implements Serializable {
    public String key;
    /**
     * Boxed Integer so it can be null; the no-arg constructor leaves it null.
     */
    public Integer supplierId = null;
    public int activityId;
    public int preferId;
    public String[] giftGoodsIds;

    public RequestActivityGift() {
    }

    public RequestActivityGift(String key, Integer supplierId, int activityId, int preferId, String[] giftGoodsIds) {
        this.key = key;
        this.supplierId = supplierId;
        this.activityId = activityId;
        this.preferId = preferId;
        // The array is stored by reference, so later edits the caller makes to it show up here.
        this.giftGoodsIds = giftGoodsIds;
    }
}
