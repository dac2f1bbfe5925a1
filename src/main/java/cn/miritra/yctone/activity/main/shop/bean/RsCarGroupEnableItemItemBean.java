/*
 * One promotion group in a store: a head, its products, an optional gift bar and the gift goods
 * attached to it.
 */
package cn.miritra.yctone.activity.main.shop.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * head+product+gift
 */

public class RsCarGroupEnableItemItemBean {

    public RsCarGroupHeadBean head;                                      //文字换购  如下
    public List<RsCarGroupProductBean> productItems;               //约束+商品列表  如下
    public RsCarGroupEnableItemGiftBean giftBar;                         //换购群的 类型栏 如下
    public List<RsCarGroupEnableItemGiftGoodsBean> giftProductItems; //满赠  赠品  -------效果 如下


    /**
     * Collects each gift's goodsId in list order, repeats kept. A null or empty gift list gives an
     * empty list, never null.
     */
    public List<String> getSelectedGoodsIdList() {
        List<String> selectedGoodsIdList = new ArrayList<>();
        if (giftProductItems != null && giftProductItems.size() > 0) {
            for (RsCarGroupEnableItemGiftGoodsBean goods : giftProductItems) {
                selectedGoodsIdList.add(goods.goodsId);
            }
        }
        return selectedGoodsIdList;
    }
}
