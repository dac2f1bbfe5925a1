/*
 * Holds the logged-in supplier's profile and saves it to shared preferences. The class's simple
 * name serves as the key for both saving and loading. put stores the current instance, and the
 * static get reads it back. A value written by put is visible to every later get until it is
 * overwritten.
 */
package cn.miritra.yctone.supplier.bean;

import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;

public class SupplierInfoBean {

    private String supplierId;
    private String nickName;
    private String avatar;
    private String isPaySecurityMoney;
    private String protocolType;
    private String protocolTypeStr;
    private boolean existPayPass;
    private String businessName;

    /**
     * String concatenation turns a null id into the text "null" rather than returning null.
     */
    public String getSupplierId() {
        return "" + supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIsPaySecurityMoney() {
        return isPaySecurityMoney;
    }

    public void setIsPaySecurityMoney(String isPaySecurityMoney) {
        this.isPaySecurityMoney = isPaySecurityMoney;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public String getProtocolTypeStr() {
        return protocolTypeStr;
    }

    public void setProtocolTypeStr(String protocolTypeStr) {
        this.protocolTypeStr = protocolTypeStr;
    }

    public boolean isExistPayPass() {
        return existPayPass;
    }

    public void setExistPayPass(boolean existPayPass) {
        this.existPayPass = existPayPass;
    }

    public void put() {
        BaseSPUtils.putObject(SupplierInfoBean.class.getSimpleName(), this);
    }

    /**
     * Returns a new empty instance when nothing is stored, so callers never receive null. They do
     * receive empty fields in that case.
     */
    public static SupplierInfoBean get() {
        SupplierInfoBean bean = BaseSPUtils.getObject(SupplierInfoBean.class.getSimpleName(), SupplierInfoBean.class);
        if (bean == null) {
            bean = new SupplierInfoBean();
        }
        return bean;
    }

    public String getBusinessName() {
        return businessName;
    }

    /**
     * Prefers businessName and falls back to nickName when businessName is empty by
     * BaseStringUtils.isEmpty. If both are missing, the result is nickName as stored, which may be
     * null.
     */
    public String getSupplierName() {
        if (BaseStringUtils.isEmpty(businessName)) {
            return nickName;
        }
        return businessName;
    }
    public void setBusinessName(String businessName) {
        this.businessName =businessName;
    }
}
