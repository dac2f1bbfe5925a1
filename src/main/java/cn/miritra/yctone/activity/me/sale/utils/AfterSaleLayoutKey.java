/*
 * Holds the string keys that after-sale list items carry to choose their layout and binding; the
 * adapters switch on these values.
 */
package cn.miritra.yctone.activity.me.sale.utils;

import com.miritra.base.adapter.bean.LayoutKeys;

/**
 * Each value must stay distinct from the others here, since two equal constants used as case
 * labels in the same string switch do not compile.
 */
public class AfterSaleLayoutKey extends LayoutKeys {

    public static final String LK_GOODS_ORDER_HEAD = "lk_goods_order_head"; // 订单详情_商品信息_头布局
    public static final String LK_GOODS_ORDER_FOOTER = "lk_goods_order_footer"; // 订单详情_商品信息_底部布局
    public static final String LK_GOODS_ORDER_DOUBLE = "lk_goods_order_double"; // 订单详情_商品信息_两个属性
    public static final String LK_GOODS_ORDER_ONE = "lk_goods_order_one"; // 订单详情_商品信息_一个属性

    public static final String LK_SPACE_10_NO_BG = "lk_lk_space_10_no_bg"; // 10dp间隔_无背景

    /**
     * The two logistics keys share one description, yet the adapter maps them to separate layouts,
     * item_logistics_1 and item_logistics_2.
     */
    public static final String LK_AFTER_SALE_AFTER_SALE_LOGISTICS_1 = "after_sale_logistics_1"; // 售后详情_物流信息
    public static final String LK_AFTER_SALE_AFTER_SALE_LOGISTICS_2 = "after_sale_logistics_2"; // 售后详情_物流信息
    public static final String LK_AFTER_SALE_AFTER_SALE_LOGISTICS_EMPTY = "after_sale_logistics_empty"; // 物流信息_空布局

    public static final String LK_AFTER_SALE_LOGISTICS_LIST = "after_sale_logistics_list"; // 物流信息_物流信息_列表
    public static final String LK_AFTER_SALE_REFUND_1 = "after_sale_refund_1"; // 退款记录_退款详情
    public static final String LK_AFTER_SALE_REFUND_2 = "after_sale_refund_2"; // 退款记录_退款详情
    public static final String LK_AFTER_SALE_CONSULTATION = "after_sale_consultation"; // 售后服务详情_协商信息
    public static final String LK_AFTER_SALE_SELECT_REASON = "lk_after_sale_select_reason"; // 申请售后_选择申请原因

}
