/*
 * Parsed reply of billDetail: title text, total amount, key/value description rows and progress
 * entries.
 */
package cn.miritra.yctone.activity.me.profit.bean;

import cn.miritra.yctone.bean.PagerBean;

import java.util.List;

public class RqBillDetail extends PagerBean {
    //      页面标题描述：例：分润明细单据详情
    public String billRecordDes;
    //      显示的总金额，不带￥符号，例：23.23
    public String amount;
    public List<BillGoodsDetailDescribes> detail;
    public List<BillGoodsDetailItems> progress;
}
