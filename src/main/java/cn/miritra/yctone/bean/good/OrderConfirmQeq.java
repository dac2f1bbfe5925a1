/*
 * Order-confirmation request built from a cart. It holds the goods lines, the activity gifts, one
 * entry for each distinct supplier id, and the address id.
 */
package cn.miritra.yctone.bean.good;

import cn.miritra.yctone.bean.car.RequestActivityGift;
import cn.miritra.yctone.bean.car.RequestCar;
import cn.miritra.yctone.bean.car.RequestGoodsAttrSelected;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class OrderConfirmQeq implements Serializable {
    public String userAddressId;
    public List<RequestActivityGift> activityGift = new ArrayList<>();
    public List<GoodItemReq> goodsItems = new ArrayList<>();
    public List<SupplyReq> supplierItems= new ArrayList<>();

    public OrderConfirmQeq() {

    }

    /**
     * Turns each selected cart item into a GoodItemReq and copies each gift as it is. It collects
     * supplier ids from both into a HashSet, so each supplier appears only once, and the supplier
     * order follows HashSet iteration rather than cart order. For example, two goods from supplier
     * 5 and one gift from supplier 7 give two goods lines, one gift and supplier entries for 5 and
     * 7. A null list in car throws NullPointerException in its loop.
     */
    public OrderConfirmQeq(RequestCar car) {
        HashSet<Integer> set = new HashSet<>();
        for (RequestGoodsAttrSelected goods : car.goodsAttrSelected) {
            GoodItemReq itemReq = new GoodItemReq();
            itemReq.goodsId = goods.goodsId + ""; //商品id、
            itemReq.quantity = goods.goodsNum; //数量
            itemReq.goodsAttributeId = goods.goodsAttrId + ""; //商品属性id（如果有的话）、
            set.add(goods.supplierId);
            goodsItems.add(itemReq);
        }

        for (RequestActivityGift gift : car.activityGift) {
            set.add(gift.supplierId);
            activityGift.add(gift);
        }

        for (Integer integer : set) {
            supplierItems.add(new SupplyReq(integer + ""));
        }
    }
}
