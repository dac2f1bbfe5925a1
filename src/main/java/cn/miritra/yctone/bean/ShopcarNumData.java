/*
 * Pairs a quantity string with a goods list. The constructor stores both references as given,
 * without copying.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class ShopcarNumData{

    public String quantity;
    public List<GoodDataBean> items;
    public ShopcarNumData(String quantity, List<GoodDataBean> items) {
        this.quantity = quantity;
        this.items = items;
    }
}
