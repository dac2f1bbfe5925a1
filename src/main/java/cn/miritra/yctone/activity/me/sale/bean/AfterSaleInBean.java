/*
 * Describes one after-sale option card: an icon resource, a title, a short description, and the
 * goods it applies to. All four are set only in the constructor and have no setters. The three
 * static factories build the return-and-refund, repair and exchange options with fixed icons and
 * texts. The public STR_ constants are the titles those factories use, so a card's option can be
 * told from getTitleName.
 */
package cn.miritra.yctone.activity.me.sale.bean;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierGoodsBean;

public class AfterSaleInBean {
    public final static String STR_REFUND = "我要退货退款";
    public final static String STR_REPAIR = "我要维修";
    public final static String STR_EXCHANGE_GOODS = "我要换货";
    private int resId;
    private String titleName;
    private String titleNameDes;
    /**
     * Passed through unchanged; each card points at the goods it was built for.
     */
    private SupplierGoodsBean bean;

    public AfterSaleInBean(int resId, String titleName, String titleNameDes, SupplierGoodsBean bean) {
        this.resId = resId;
        this.titleName = titleName;
        this.titleNameDes = titleNameDes;
        this.bean = bean;
    }

    public int getResId() {
        return resId;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getTitleNameDes() {
        return titleNameDes;
    }

    public SupplierGoodsBean getBean() {
        return bean;
    }

    /**
     * Factories 1, 2 and 3 use icons 1, 2 and 3 in the order return-refund, repair, exchange. This
     * matches service types 1, 2 and 3 in RqAfterSaleInInBean.
     */
    public static AfterSaleInBean getAfterSaleInBean1(SupplierGoodsBean bean) {
        AfterSaleInBean afterSaleInBean1 = new AfterSaleInBean(R.drawable.ic_b_after_sale_1, STR_REFUND, "＊已收到货，需要退还已收到的货物", bean);
        return afterSaleInBean1;
    }


    public static AfterSaleInBean getAfterSaleInBean2(SupplierGoodsBean bean) {
        AfterSaleInBean afterSaleInBean1 = new AfterSaleInBean(R.drawable.ic_b_after_sale_2, STR_REPAIR, "＊已收到货，商品质量有问题需要维修", bean);
        return afterSaleInBean1;
    }

    public static AfterSaleInBean getAfterSaleInBean3(SupplierGoodsBean bean) {
        AfterSaleInBean afterSaleInBean1 = new AfterSaleInBean(R.drawable.ic_b_after_sale_3, STR_EXCHANGE_GOODS, "＊对收到的商品不满意，可与商家协商换货", bean);
        return afterSaleInBean1;
    }
}
