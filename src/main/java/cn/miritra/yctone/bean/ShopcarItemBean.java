/*
 * A cart group that keeps item lists and a checked flag. It exposes the goods and supplier of the
 * first item in the first gsList entry. Both accessors walk the same path, gsList[0].items[0], and
 * return null when gsList is null or empty.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopcarItemBean extends BaseBean implements Serializable {
    public List<ShopCarListBean.Item> items = new ArrayList<>();
    public List<GSItemBean> gsList = new ArrayList<>();
     public boolean isChecked;
    public ShopCarListBean.Goods getGoods() {
        ShopCarListBean.Goods goods = null;
        // Failures caught below include an empty or null items list in the first entry and a null
        // first entry. The exception is printed and goods stays null, so the caller gets null
        // instead of an exception.
        try {
            if (gsList == null || gsList.size() <= 0) {
                return null;
            }
            ShopCarListBean.Item item = gsList.get(0).items.get(0);
            goods = item.goods;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return goods;
    }

    /**
     * Same lookup and null rules as getGoods, but returns the first item's supplier.
     */
    public Supplier getSupplier() {
        Supplier supplier = null;
        try {
            if (gsList == null || gsList.size() <= 0) {
                return null;
            }
            ShopCarListBean.Item item = gsList.get(0).items.get(0);
            supplier = item.supplier;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return supplier;
    }
}
