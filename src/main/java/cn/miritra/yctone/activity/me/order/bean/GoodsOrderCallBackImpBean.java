package cn.miritra.yctone.activity.me.order.bean;

public class GoodsOrderCallBackImpBean {
}
