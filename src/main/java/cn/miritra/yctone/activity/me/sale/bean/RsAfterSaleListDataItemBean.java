/*
 * One after-sale service order in the list. It holds the creation time, the service id and number,
 * the type and status texts, the supplier name, and the goods involved, each with a plain getter
 * and setter. getBottomListData builds the action buttons shown under the entry.
 */
package cn.miritra.yctone.activity.me.sale.bean;

import android.graphics.Color;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.order.bean.OrderTextBean;
import cn.miritra.yctone.supplier.bean.SupplierGoodsBean;

import java.util.ArrayList;
import java.util.List;

public class RsAfterSaleListDataItemBean {
    private long serviceCreateTime;//申请时间
    private String serviceId;//售后服务单ID
    private String serviceNumber;//服务单号
    private String serviceTypeStr;//售后类型描述
    private String statusStr;
    private String supplierName;
    private List<SupplierGoodsBean> orderGoodsVOS;

    public long getServiceCreateTime() {
        return serviceCreateTime;
    }

    public void setServiceCreateTime(long serviceCreateTime) {
        this.serviceCreateTime = serviceCreateTime;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public String getServiceTypeStr() {
        return serviceTypeStr;
    }

    public void setServiceTypeStr(String serviceTypeStr) {
        this.serviceTypeStr = serviceTypeStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public List<SupplierGoodsBean> getOrderGoodsVOS() {
        return orderGoodsVOS;
    }

    public void setOrderGoodsVOS(List<SupplierGoodsBean> orderGoodsVOS) {
        this.orderGoodsVOS = orderGoodsVOS;
    }

    /**
     * Builds a new list on each call, always with exactly one button, 查看详情. The button gets code
     * 10 and a reference to this entry, with #333333 text on the stroked white background
     * drawable.
     */
    public List<OrderTextBean> getBottomListData() {
        List<OrderTextBean> list = new ArrayList<>();
        OrderTextBean one = new OrderTextBean(10, this, "查看详情",
                Color.parseColor("#333333"), R.drawable.con_3_stroke_333333_solid_white);
        list.add(one);
        return list;
    }
}
