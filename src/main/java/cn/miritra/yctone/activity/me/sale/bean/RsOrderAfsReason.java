package cn.miritra.yctone.activity.me.sale.bean;

public class RsOrderAfsReason {
}
