/*
 * Supplier store header data on top of the route bean it extends, made Serializable. Most getters
 * return the raw field. A few convert it: some string getters turn null into "null", the comment
 * count is parsed into an int, the supplier type code gets a label, and the collect status becomes
 * a boolean.
 */
package cn.miritra.yctone.activity.goods.store.bean;

import com.miritra.base.route.bean.SupplierRouteBean;
import com.utils.BaseStringUtils;

import java.io.Serializable;

/**
 * 供应商信息
 */
public class RsSupplierStoreInfoBean extends SupplierRouteBean implements Serializable {

    /**
     * Kept as the raw int from the data; getCollectStatus reports true only when it equals 1.
     */
    private int collectStatus;
    /**
     * supplierPhone : string
     * address : string
     * businessScope : string  主营
     * commentsNum : string	评价数量
     * supplierType : string 供应商类型
     * topBackground : string	头部背景图
     * avatar : string  头像
     * allGoodsNum : int 全部商品数量
     * collectNumDesc: 说明
     */
    private String supplierPhone;
    private String address;
    private String businessScope;
    private String commentsNum;
    private String logisticsScore;
    private String sampleInfo;
    private String avatar;
    private String supplierType;
    private String topBackground;
    private int allGoodsNum;
    private String collectNumDesc;


    public String getSupplierPhone() {
        // A null phone comes back as the text "null", not null.
        return supplierPhone + "";
    }

    public void setSupplierPhone(String supplierPhone) {
        this.supplierPhone = supplierPhone;
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    /**
     * Returns 0 when the text is empty. Otherwise it parses as a double and truncates, so "12.7"
     * gives 12 and "8" gives 8.
     */
    public int getCommentsNum() {
        try {
            if (BaseStringUtils.isEmpty(commentsNum)) return 0;
            return (int) Double.parseDouble(commentsNum);
        } catch (Exception e) {
            // When double parsing fails, the trace is printed and Integer.parseInt is tried next.
            // Any NumberFormatException from that call reaches the caller.
            e.printStackTrace();
        }
        return Integer.parseInt(commentsNum);
    }

    public void setCommentsNum(String commentsNum) {
        this.commentsNum = commentsNum;
    }

    public String getLogisticsScore() {
        return logisticsScore;
    }

    public void setLogisticsScore(String logisticsScore) {
        this.logisticsScore = logisticsScore;
    }

    public String getSampleInfo() {
        return sampleInfo;
    }

    public void setSampleInfo(String sampleInfo) {
        this.sampleInfo = sampleInfo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public String getSupplierTypeStr() {
        // Codes 1 to 3 are compared through BaseStringUtils.equals and mapped to display labels.
        // Any other value, including null, is returned as is.
        if (BaseStringUtils.equals(1, supplierType)) return "平台供应商";
        if (BaseStringUtils.equals(2, supplierType)) return "淘宝店家";
        if (BaseStringUtils.equals(3, supplierType)) return "区域特供供应商";
        return supplierType;
    }

    public String getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
    }

    public String getTopBackground() {
        return topBackground;
    }

    public void setTopBackground(String topBackground) {
        this.topBackground = topBackground;
    }

    public int getAllGoodsNum() {
        return allGoodsNum;
    }

    public void setAllGoodsNum(int allGoodsNum) {
        this.allGoodsNum = allGoodsNum;
    }

    public String getCollectNumDesc() {
        // Like the phone getter, a null description becomes the text "null".
        return collectNumDesc + "";
    }

    public void setCollectNumDesc(String collectNumDesc) {
        this.collectNumDesc = collectNumDesc;
    }

    public boolean getCollectStatus() {
        return collectStatus == 1;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }
}
