/*
 * Groups goods entries, supplier items, fare results, prices and coupon fields into one row on top
 * of BaseBean. Only mDatas is set by the constructor. The rest stay null or 0 until assigned,
 * except invoiceStatus, which starts as "0".
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

import java.util.List;

/**
 * 两个列表的适配
 */
public class CommitOrderBean extends BaseBean {
    public double bankNote;
    public List<OrderDataBean.GoodsItem1> mDatas;
    public List<OrderDataBean.SuppItem> supplierItems;
    public SupplierItem supplierItem;
    public List<FareCalculateCarryWayResult> fareCalculateCarryWayResultBOArray;
    // 运费
    public double itemFee;
    //总价
    public double totalPrice;
    // 优惠券数量
    public int usableCouponNumber;
    //优惠券id
    public String couponId;
    //店铺id
    public String supplierId;

    public String invoiceStatus = "0";

    public CommitOrderBean(List<OrderDataBean.GoodsItem1> mDatas) {

        this.mDatas = mDatas;
    }


}
