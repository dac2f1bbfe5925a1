package com.miritra.track.info;


/**
 * One chosen goods attribute with its price and quantity; base of the attribute, order line and
 * cart line infos.
 */
public class AttributeInfo {

    private Integer attributeId;
    private String attributeName;
    private String price;
    private Integer quantity;

    public Integer getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

}
