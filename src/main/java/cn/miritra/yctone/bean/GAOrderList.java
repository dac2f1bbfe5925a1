/*
 * Order summary with number, supplier, revenue, tax, shipping and platform coupon, plus item rows.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class GAOrderList {
    public double shipping;
    public String platformCouponCode;
    public String orderNumber;
    public double orderRevenue;
    public String supplierName;
    public double orderTax;

    public List<ItemsBean> items;

    /**
     * One line of the order: SKU id and name, category, unit price, quantity and merchant coupon
     * code.
     */
    public static class ItemsBean {


        public String   merchantCouponCode;
        public String   cat;
        public String   skuName;
        public double   price;
        public String   skuId;
        public int   quantity;
    }

}
