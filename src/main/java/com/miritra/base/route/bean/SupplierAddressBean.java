/*
 * Holds one supplier address: area id and text, street address, contact name and phone, and two
 * string flags for default send and default after-sales address. Helper getters join area and
 * street into one line, turn each flag into a boolean, and build a tag text from both flags.
 */
package com.miritra.base.route.bean;

import java.io.Serializable;

/**
 * A supplier's send/after-sales address. The two default flags are "1" for yes and "0" for no.
 */
public class SupplierAddressBean implements Serializable {
    private String addressId;
    private String areaId;
    //地区名称
    private String areaFullPath;
    //详细地址
    private String address;
    private String userName;
    private String userPhone;
    //是否默认发货地址
    private String isDefaultSendGoods;
    //是否默认售后地址
    private String isDefaultReturnGoods;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaFullPath() {
        return areaFullPath;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Area followed by the street address; a missing part is left out.
     */
    public String getFullPath() {
        // A null part becomes empty, so both null gives ""; the parts are joined with no
        // separator.
        return (areaFullPath == null ? "" : areaFullPath) + (address == null ? "" : address);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setIsDefaultSendGoods(String isDefaultSendGoods) {
        this.isDefaultSendGoods = isDefaultSendGoods;
    }

    public void setIsDefaultReturnGoods(String isDefaultReturnGoods) {
        this.isDefaultReturnGoods = isDefaultReturnGoods;
    }

    public boolean isSendDefault() {
        // Only the exact string "1" counts; null, "0" or any other value mean no.
        return "1".equals(isDefaultSendGoods);
    }

    public boolean isServiceDefault() {
        return "1".equals(isDefaultReturnGoods);
    }

    /**
     * 是否默认地址（发货或售后）
     */
    public boolean isShowDefault() {
        // True when either flag is "1"; getDefaultText is non-empty in exactly these cases.
        return isSendDefault() || isServiceDefault();
    }

    /**
     * Tag text for a default address, naming which default(s) it is.
     */
    public String getDefaultText() {
        // Both flags are checked first so an address that is both defaults gets the joined tag;
        // with neither the tag is "".
        if (isSendDefault() && isServiceDefault()) return "默认发货/售后";
        if (isSendDefault()) return "默认发货";
        if (isServiceDefault()) return "默认售后";
        return "";
    }
}
