/*
 * Carries an order event: the order and supplier ids, a quantity and a price, plus infoList with
 * one GoodsOrderInfo per goods line. Param's common fields come along through inheritance.
 */
package com.miritra.track.param;

import java.math.BigDecimal;
import java.util.List;

import com.miritra.track.info.GoodsOrderInfo;

/** Order event; infoList holds the order's goods lines. */
public class GoodsOrderParam extends Param {

    private Integer orderId;
    private Integer supplierId;
    private Integer quantity;
    private BigDecimal price;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * up in this object; the list may also be null or empty.
     */
    private List<GoodsOrderInfo> infoList;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Integer supplierId) {
        this.supplierId = supplierId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public List<GoodsOrderInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<GoodsOrderInfo> infoList) {
        this.infoList = infoList;
    }

}
