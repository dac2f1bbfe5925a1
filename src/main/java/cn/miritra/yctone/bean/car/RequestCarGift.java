/*
 * Gift request for one activity and preference, with selected ids and the variant selections.
 */
package cn.miritra.yctone.bean.car;

import java.util.List;

public class RequestCarGift {
    public int activityId;
    public Integer[] selecteds;
    public List<RequestGoodsAttrSelected> goodsAttrSelectedBoList;
    public int preferId;

}
