/*
 * Supplier header for a group of cart goods: totals, counts, a selection flag, discount text, and
 * a mailed flag with its message.
 */
package cn.miritra.yctone.bean.car;

public class CarSupplierBean {
    public int supplierId;
    public String supplierName;
    /**
     * Held as a string here, while CarGoodsBean keeps its totalPrice as a double.
     */
    public String totalPrice;
    public String avatar;
    public int totalNum;
    public String totalString;
    public int categories;
    public int extNum;
    public int selected;
    public WhetherMailedBean whetherMailed;
    public int isLowestWithoutWholeSale; // 是否是 起批量低价供货   0不是    1是
    public String preferentialDesc; // 优惠描述

    /**
     * mailed : false
     * mailedMsg :
     */
    public static class WhetherMailedBean {
        public boolean mailed;
        public String mailedMsg;
    }
}
