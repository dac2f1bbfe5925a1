/*
 * Request body listing the chosen goods attributes with their counts, alongside a list of activity
 * gift entries.
 */
package cn.miritra.yctone.bean.good;

import cn.miritra.yctone.bean.car.RequestActivityGift;

import java.util.List;

public class AttrRequest {
    public List<GoodsAttrSelectedBean> goodsAttrSelected;
    /**
     * 赠品传此字段
     */
    public List<RequestActivityGift> activityGift;
}
