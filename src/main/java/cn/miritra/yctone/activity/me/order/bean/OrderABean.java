/*
 * Wraps one order-list row. The BaseBean type field picks the row kind, and each constructor fills
 * exactly one of the three payloads, leaving the other two null.
 */
package cn.miritra.yctone.activity.me.order.bean;

import cn.miritra.yctone.bean.BaseBean;

import java.util.List;

public class OrderABean extends BaseBean {
    public RsOrderGoodsDataItemBean data;
    public List<OrderGoodsImageBean> orderGoodsImageBeans;
    /**
     * This is the nested RsOrderGoodsBean.OrderGood type, not the top-level OrderGood class.
     */
    public RsOrderGoodsBean.OrderGood orderGood;

    public OrderABean(int type, RsOrderGoodsDataItemBean data) {
        this.type = type;
        this.data = data;
    }

    public OrderABean(int type, List<OrderGoodsImageBean> orderGoodsImageBeans) {
        this.type = type;
        this.orderGoodsImageBeans = orderGoodsImageBeans;
    }

    public OrderABean(int type, RsOrderGoodsBean.OrderGood orderGood) {
        this.type = type;
        this.orderGood = orderGood;
    }
}
