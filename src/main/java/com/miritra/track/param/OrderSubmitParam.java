/*
 * Carries an order submit event: goods, supplier, attribute and order ids, a quantity, and four
 * money values (amount, price, discount, payment) held as BigDecimal so they stay exact. Param
 * adds the common fields.
 */
package com.miritra.track.param;

import java.math.BigDecimal;

/** Order submit event. */
public class OrderSubmitParam extends Param {

    private Integer goodsId;
    /**
     * Nothing in this class computes amount from price and quantity, or payment from amount and
     * discount; each money value is whatever its setter was given, and any of them may be null.
     */
    private BigDecimal amount;
    private BigDecimal price;
    private Integer quantity;
    private Integer supplierId;
    /**
     * attributeId is an Integer like the other ids, so an unset one stays null rather than 0.
     */
    private Integer attributeId;
    private BigDecimal discount;
    private BigDecimal payment;
    private Integer orderId;

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Integer supplierId) {
        this.supplierId = supplierId;
    }

    public Integer getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getPayment() {
        return payment;
    }

    public void setPayment(BigDecimal payment) {
        this.payment = payment;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

}
