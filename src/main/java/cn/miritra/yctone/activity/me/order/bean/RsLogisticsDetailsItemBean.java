/*
 * One tracking event of a shipment. time is a boxed Long, so unlike the primitive fields it can be
 * absent (null).
 */
package cn.miritra.yctone.activity.me.order.bean;

import cn.miritra.yctone.bean.BaseBean;

import java.io.Serializable;

public class RsLogisticsDetailsItemBean extends BaseBean implements Serializable {
    public String logisticsDetailId;// 物流信息详情ID
    public String expressNo;// 物流单号
    public String context;// 物流信息明细
    public Long time;// 操作时间
    public String ftime;// 末级订单完成时间
    public String signStatus ;// 签收状态
}
