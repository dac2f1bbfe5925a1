/*
 * A cart list item for the adapter, carrying shop, title, description, price and quantity plus two
 * boolean UI flags that start false.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

public class ShopCarBean extends BaseBean {
    public String shopName;
    public String title;
    public String desc;
    public double price;
    public int num;
    public boolean isChecked;
    public boolean isEditor;

    /**
     * Both constructors pass 1 to BaseBean, so every cart item carries the same value there.
     */
    public ShopCarBean() {
        super(1);
    }

    public ShopCarBean(String shopName, String title, String desc, double price, int num) {
        super(1);
        this.shopName = shopName;
        this.title = title;
        this.desc = desc;
        this.price = price;
        this.num = num;
    }
}
