/*
 * Wraps one row of the order detail list. type names the row kind, and each constructor sets only
 * one of data, orderGood or goodsListItemBean.
 */
package cn.miritra.yctone.activity.me.order.bean;

import cn.miritra.yctone.activity.goods.commit.bean.GoodsListItemBean;
import cn.miritra.yctone.bean.BaseBean;

public class OrderDesBean extends BaseBean {
    public RsOrderGoodsDesDataBean data;
    public OrderGood orderGood;
    public GoodsListItemBean goodsListItemBean;

    public OrderDesBean(int type, RsOrderGoodsDesDataBean data) {
        this.type = type;
        this.data = data;
    }

    public OrderDesBean(int type, OrderGood orderGood) {
        this.type = type;
        this.orderGood = orderGood;
    }

    public OrderDesBean(int type, GoodsListItemBean goodsListItemBean) {
        this.type = type;
        this.goodsListItemBean = goodsListItemBean;
    }
}
