/*
 * Groups an order's goods under the activity they were bought in. Presale and group-buy details
 * share the PresaleActivityBean shape.
 */
package cn.miritra.yctone.activity.me.order.bean;

import cn.miritra.yctone.activity.main.shop.bean.ActivityBean;

import java.util.List;

public class OrderActivityItemGoodsBean {

    public ActivityBean activity;
    public PresaleActivityBean presaleActivity;// 预售
    public PresaleActivityBean groupPurchaseActivity;// 拼团
    public List<OrderGood> orderGoods;
}
