/*
 * Group of shopping cart items with a selection flag, plus totals and checks over the checked
 * items. Supplier, goods, moq and purchase limit are read from the first item only, so they
 * describe the whole group only when all items share them. The price and count methods skip
 * unchecked items, and the quota variants also skip goods taking part in an activity.
 */
package cn.miritra.yctone.bean;

import com.utils.LG;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GSItemBean implements Serializable {
    public boolean isSelected;
    /**
     * Starts as an empty list, and every method also copes with null by returning 0, null or
     * false.
     */
    public List<ShopCarListBean.Item> items = new ArrayList<>();

    /**
     * Sums quantity times supplyPrice over checked items: checked rows of 3 × 2.5 and 2 × 4 give
     * 15.5, and unchecked rows add nothing.
     */
    public double getTotalPrice() {
        double totalPrice = 0;
        if (items != null && items.size() > 0) {
            for (ShopCarListBean.Item item : items) {
                if (item.isCheck)
                    totalPrice += (item.quantity * item.supplyPrice);
            }
        }

        return totalPrice;
    }

    /**
     * 不是限量购买的商品--获取所有可以结算的商品的总金额
     *
     * @return
     */
    public double getQuotaTotalPrice() {
        // Same sum, but items whose goods.isActivity is true are dropped; each checked item needs
        // a non-null goods or this throws.
        double totalPrice = 0;
        if (items != null && items.size() > 0) {
            for (ShopCarListBean.Item item : items) {
                if (item.isCheck && !item.goods.isActivity)
                    totalPrice += (item.quantity * item.supplyPrice);
            }
        }

        return totalPrice;
    }
    /**
     * 获取所有不是限量购买的商品--获取所有可以结算的商品的总数量
     *
     * @return
     */
    public int getQuotaGoodsNumber() {
        // Adds up the quantities of checked items whose goods are not in an activity, logging each
        // quantity and then the total.
        int num = 0;
        if (items != null && items.size() > 0) {
            for (ShopCarListBean.Item item : items) {
                if (item.isCheck && !item.goods.isActivity) {
                    LG.e("item.quantity----------"+item.quantity);
                    num += item.quantity;
                }
            }
            LG.e("num====================" + num);
        }

        return num;
    }

    /**
     * 供应商
     *
     * @return
     */
    public Supplier getSupplier() {
        // Returns the first item's supplier, or null when the list is null or empty.
        if (items != null && items.size() > 0) {
            return items.get(0).supplier;
        }
        return null;
    }

    /**
     * 商品
     *
     * @return
     */
    public ShopCarListBean.Goods getGoods() {
        // First item's goods, the source of the moq and quota values used by the checks below;
        // null for a null or empty list.
        if (items != null && items.size() > 0) {
            return items.get(0).goods;
        }
        return null;
    }

    /**
     * 是否起订
     *
     * @return
     */
    public boolean isActGo() {
        // Sums the quantities of the checked items before comparing them with the order minimum.
        if (items != null && items.size() > 0) {
            int num = 0;
            for (ShopCarListBean.Item item : items) {
                if (item.isCheck) {
                    num += item.quantity;
                }
            }

            // With something checked, the group passes only at or above the first goods' moq, so
            // moq 5 with 2 + 2 checked gives false; with nothing checked it passes.
            if (num > 0) {
                return num >= getGoods().moq;
            }
            return true;
        }

        // A null or empty list gives false, unlike a list with nothing checked, which gives true.
        return false;
    }

    /**
     * 是否超出限购
     *
     * @return
     */
    public boolean isOutOfLimit() {
        // Sums the quantities of the checked items for the limit check below.
        if (items != null && items.size() > 0) {
            int num = 0;
            for (ShopCarListBean.Item item : items) {
                if (item.isCheck) {
                    num += item.quantity;
                }
            }

            // True only when something is checked, the first goods has isQuotaGoodsNumber equal to
            // 1 and the checked total exceeds quotaGoodsNumber: a limit of 10 with 11 checked
            // gives true, and with 10 checked gives false.
            if (num > 0 && getGoods().isQuotaGoodsNumber==1 && num > getGoods().quotaGoodsNumber) {
                return true;
            }
        }

        return false;
    }
}
