/*
 * Per-supplier part of an order submission: supplier id, comma-separated coupon ids and the
 * logistics flag.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class SupplierCommitItem implements Serializable {

    /**
     * Argument order differs from field order: the third argument, goodsSupplierId, is stored in
     * supplierId.
     */
    public SupplierCommitItem(String couponIdList, String isNeedLogistic, String goodsSupplierId) {
        this.couponIdList = couponIdList;
        this.isNeedLogistic = isNeedLogistic;
        this.supplierId = goodsSupplierId;
    }

    public String supplierId; //供应商id
    public String couponIdList;//商家领取的优惠券,多个以“,”隔开
    public String isNeedLogistic;//是否需要物流配送 1 需要物流 0 不需要物流
}
