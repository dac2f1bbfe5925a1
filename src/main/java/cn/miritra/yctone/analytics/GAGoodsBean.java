/*
 * Plain data holder for an e-commerce purchase record, with only public fields and no logic: a
 * request batch with its total count, retry time, mode and order ids, the current payment stage,
 * and a list of orders, each with its own line items.
 */
package cn.miritra.yctone.analytics;

import java.util.List;

/**
 * 电商购买数据标识
 */

public class GAGoodsBean {

    public int totalCount;
    public String reqBatchNo;
    public double retryTime;
    public int mode;
    public CurrentPayStageBean currentPayStage;
    public List<GaOrderListBean> gaOrderList;
    public List<Integer> orderIds;

    /**
     * One payment stage of an order: its start and end pay times, the order and pay fees, and
     * status fields, several of them typed Object so they take any value.
     */
    public static class CurrentPayStageBean {
        /**
         * startPayTimeDesc : 开始支付时间
         * orderId : 订单id
         */

        public Object updateTime;
        public Object createTime;
        public long endPayTime;
        public int payFee;
        public Object tradeNo;
        public int isCheckStartTime;
        public int paymentStage;
        public Object paidFee;
        public Object endPayTimeDesc;
        public int orderType;
        public Object payStatus;
        public Object isDelete;
        public Object paidTime;
        public int id;
        public Object startPayTimeDesc;
        public int orderId;
        public long startPayTime;
        public String batchNo;
        public Object payType;
        public int orderFee;

    }

    /**
     * One supplier order inside the purchase; revenue, shipping and tax are kept as separate ints,
     * and items holds that order's goods.
     */
    public static class GaOrderListBean {
        /**
         * supplierName : 供应商名称
         * orderNumber : 主订单编号
         * orderRevenue : 收入金额
         * shipping : 运费
         * orderTax : 不含运费的税金
         */

        public String supplierName;
        public String orderNumber;
        public int orderRevenue;
        public int shipping;
        public int orderTax;
        public Object platformCouponCode;
        public List<ItemsBean> items;

        /**
         * One bought product line, with its id, name, category, unit price, bought quantity and
         * merchant coupon.
         */
        public static class ItemsBean {
            /**
             * skuName : 商品名称
             * skuId : 商品id
             * cat : 品类
             * price : 售价
             * quantity : 购买数量
             * merchantCouponCode : 商家优惠券码
             */

            public String skuName;
            public int skuId;
            public String cat;
            public int price;
            public int quantity;
            public Object merchantCouponCode;

        }
    }
}
