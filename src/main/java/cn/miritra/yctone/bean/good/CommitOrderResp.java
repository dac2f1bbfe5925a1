/*
 * Response for an order preview: a header plus the delivery address, totals for goods, tax,
 * coupons and payment, coupon and quantity counts, and the orders grouped by supplier.
 */
package cn.miritra.yctone.bean.good;

import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.bean.UserAddress;

import java.util.List;

public class CommitOrderResp {

    public RHead head;
    public DataBean data;

    /**
     * This is an inner (non-static) class, so building one directly needs an enclosing
     * CommitOrderResp instance.
     */
    public class DataBean {

        public UserAddress userAddress;
        public double totalGoodsFee;
        public double totalTaxFee;
        public double totalCouponFee;
        public double totalCurrentPayFee;
        public double totalPayFee;
        public int usableCouponNumber;
        public int totalCouponNumber;
        public int totalQuantity;
        public List<SupplierOrdersBean> supplierOrders;
        public GoodsMailBean tips;
    }
}
