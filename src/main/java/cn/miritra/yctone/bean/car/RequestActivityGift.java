/*
 * Serializable request naming an activity, its key, the chosen preference and the gift goods ids;
 * supplierId starts null.
 */
package cn.miritra.yctone.bean.car;

import java.io.Serializable;

public class RequestActivityGift implements Serializable {
    public String key;
    public int preferId;
    public int activityId;
    public Integer supplierId=null;
    public Integer[] giftGoodsIds;
}
