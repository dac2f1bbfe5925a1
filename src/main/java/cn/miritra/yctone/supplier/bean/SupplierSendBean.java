/*
 * Carries the shipping details sent for one order: express id, number and company, a completion
 * flag, the address id and the per-goods items to ship. Every scalar is stored as a String. The
 * class provides setters for all of its fields, and getters for all of them except expressCompany.
 */
package cn.miritra.yctone.supplier.bean;

import java.util.List;

public class SupplierSendBean {
    private String expressId;
    private String expressNo;
    private String expressCompany;
    /**
     * The completion flag is text rather than a boolean, so its allowed values are whatever the
     * caller supplies.
     */
    private String isComplete;
    private String orderId;
    private String userAddressId;
    private List<SupplierSendGoodsItemsBean> goodsItems;

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public String getExpressNo() {
        return expressNo;
    }


    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
    }

    /**
     * expressCompany can only be written here, because this class has no getter that returns it.
     */
    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public List<SupplierSendGoodsItemsBean> getGoodsItems() {
        return goodsItems;
    }

    public void setGoodsItems(List<SupplierSendGoodsItemsBean> goodsItems) {
        this.goodsItems = goodsItems;
    }

    @Override
    public String toString() {
        // The text output includes every field except expressCompany, and goodsItems is printed
        // through the list's own toString.
        return "SupplierSendBean{" +
                "expressId='" + expressId + '\'' +
                ", expressNo='" + expressNo + '\'' +
                ", isComplete='" + isComplete + '\'' +
                ", orderId='" + orderId + '\'' +
                ", userAddressId='" + userAddressId + '\'' +
                ", goodsItems=" + goodsItems +
                '}';
    }
}
