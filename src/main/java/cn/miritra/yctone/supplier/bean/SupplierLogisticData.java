/*
 * Holds the logistics data for a shipment, including carrier and tracking number, the goods lines,
 * detail entries and an after-sales address. Several getters replace missing values with display
 * text. Others build labels from two or more fields.
 */
package cn.miritra.yctone.supplier.bean;

import android.text.TextUtils;

import cn.miritra.yctone.bean.UserAddress;

import java.util.List;

public class SupplierLogisticData {

    private int totalCategory;
    private String status;
    private String expressNo;
    private String expressCompanyName;
    private String expressPhone;
    private List<SupplierGoodsBean> goodsItems;
    private String info;
    private List<SupplierLogisticsDetails> logisticsDetails;
    private String deliverId;

    private UserAddress orderAfsAddrVO;

    public UserAddress getOrderAfsAddrVO() {
        return orderAfsAddrVO;
    }

    public void setOrderAfsAddrVO(UserAddress orderAfsAddrVO) {
        this.orderAfsAddrVO = orderAfsAddrVO;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    /**
     * Null or empty info reads as "暂无物流信息", so the view always has text to show.
     */
    public String getInfo() {
        if (TextUtils.isEmpty(info)) {
            return "暂无物流信息";
        }
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Null or empty status reads as "", so callers never get null.
     */
    public String getStatus() {
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        return status + "";
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Appends a unit to the count, for example 3 gives "3种商品". The unset default of 0 gives
     * "0种商品".
     */
    public String getTotalCategory() {
        return totalCategory + "种商品";
    }

    public void setTotalCategory(int totalCategory) {
        this.totalCategory = totalCategory;
    }

    public List<SupplierGoodsBean> getGoodsItems() {
        return goodsItems;
    }

    public void setGoodsItems(List<SupplierGoodsBean> goodsItems) {
        this.goodsItems = goodsItems;
    }


    /**
     * Joins carrier and number with ":", so carrier "A" and number "123" give "A:123". A missing
     * part shows as "null" through string concatenation.
     */
    public CharSequence getExpress() {
        return expressCompanyName + ":" + expressNo;
    }

    public String getExpressPhone() {
        return expressPhone;
    }

    public void setExpressPhone(String expressPhone) {
        this.expressPhone = expressPhone;
    }

    public List<SupplierLogisticsDetails> getLogisticsDetails() {
        return logisticsDetails;
    }

    public void setLogisticsDetails(List<SupplierLogisticsDetails> logisticsDetails) {
        this.logisticsDetails = logisticsDetails;
    }

    public String getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(String deliverId) {
        this.deliverId = deliverId;
    }

}
