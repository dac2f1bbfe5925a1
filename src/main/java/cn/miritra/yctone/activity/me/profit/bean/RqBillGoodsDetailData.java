/*
 * Parsed reply of billGoodsDetail: title, total amount, key/value description rows and goods
 * entries, reusing the row types of RqBillDetail.
 */
package cn.miritra.yctone.activity.me.profit.bean;

import cn.miritra.yctone.bean.PagerBean;

import java.util.List;

/**
 * 商品分润，或者是商品结算详情
 */
public class RqBillGoodsDetailData extends PagerBean {
    //      页面标题描述：例：分润明细单据详情
    public String billRecordDes;
    //      显示的总金额，不带￥符号，例：23.23
    public String amount;
    public List<BillGoodsDetailDescribes> describe;
    public List<BillGoodsDetailItems> items;
}
