/*
 * Cart request body with selected variants and activity gifts; the constructor starts both lists
 * empty, so callers can append without null checks.
 */
package cn.miritra.yctone.bean.car;

import java.util.ArrayList;
import java.util.List;

public class RequestCar {
    public List<RequestGoodsAttrSelected> goodsAttrSelected;
    public List<RequestActivityGift> activityGift;

    public RequestCar() {
        goodsAttrSelected = new ArrayList<>();
        activityGift = new ArrayList<>();
    }
}
