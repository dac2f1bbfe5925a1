/*
 * Key and value row of a bill detail, flagged as first or last.
 */
package cn.miritra.yctone.activity.me.profit.bean;

public class BillGoodsDetailDescribes {//订单金额，订单分润详情【商品】
    //描述基本信息
    public String key;
    //描述基本信息
    public String value;
    public boolean isFirst;
    public boolean isLast;
}
