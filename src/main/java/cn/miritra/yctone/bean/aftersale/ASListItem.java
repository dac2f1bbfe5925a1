/*
 * Serializable row of the after-sale list: service id, type, status and number, the apply time, a
 * commented flag held as a string, and the ordered goods it concerns.
 */
package cn.miritra.yctone.bean.aftersale;

import java.io.Serializable;

public class ASListItem implements Serializable {
    public long serviceApplyTime;
    public OrderGoodsBean orderGoods;
    public String serviceId;
    public String serviceType;
    public String serviceStatus;
    public String isCommented;
    public String serviceNumber;
}
