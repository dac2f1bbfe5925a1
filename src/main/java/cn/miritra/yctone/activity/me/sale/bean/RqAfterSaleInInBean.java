/*
 * Request body for an after-sale application. It holds the ordered item, the quantity, the service
 * type, the received-goods flag, the reason, the refund type, the evidence images, an optional
 * address and a description. Fields are set one by one through setters; nothing here checks one
 * value against another.
 */
package cn.miritra.yctone.activity.me.sale.bean;

import java.util.List;

public class RqAfterSaleInInBean {
    // 订单商品的id
    private String orderGoodsId;
    // 商品数量
    private int applyGoodsNum;
    // 申请服务类型 申请的服务类型（1：退货退款；2：维修，3：换货）
    private int applyServiceType;
    //1选中（是收到货并已经质检 2未选中
    private int isReceiveGoods;
    // 服务原因id
    private int serviceReasonId;

    /**
     * Stays 0 unless setRefundTypeId is called.
     */
    private int refundTypeId = 0;
    private List<String> afsImagePaths; //凭证
    /**
     * Boxed so that no address can be told apart from a real id; it stays null until
     * setUserAddressId is called.
     */
    private Integer userAddressId = null;
    // 描述
    private String desc;

    public int getApplyServiceType() {
        return applyServiceType;
    }

    public String getDesc() {
        return desc;
    }

    public int getIsReceiveGoods() {
        return isReceiveGoods;
    }

    public String getOrderGoodsId() {
        return orderGoodsId;
    }

    public int getRefundTypeId() {
        return refundTypeId;
    }

    public int getServiceReasonId() {
        return serviceReasonId;
    }

    public Integer getUserAddressId() {
        return userAddressId;
    }

    public List<String> getAfsImagePaths() {
        return afsImagePaths;
    }

    /**
     * The quantity is stored as given; it is not checked against the allowed limit here.
     */
    public void setApplyGoodsNum(int applyGoodsNum) {
        this.applyGoodsNum = applyGoodsNum;
    }

    public int getApplyGoodsNum() {
        return applyGoodsNum;
    }

    public void setApplyServiceType(int applyServiceType) {
        this.applyServiceType = applyServiceType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIsReceiveGoods(int isReceiveGoods) {
        this.isReceiveGoods = isReceiveGoods;
    }

    public void setOrderGoodsId(String orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
    }

    public void setRefundTypeId(int refundTypeId) {
        this.refundTypeId = refundTypeId;
    }

    public void setServiceReasonId(int serviceReasonId) {
        this.serviceReasonId = serviceReasonId;
    }

    /**
     * Takes a primitive int, so once an address is set this setter cannot put it back to null.
     */
    public void setUserAddressId(int userAddressId) {
        this.userAddressId = userAddressId;
    }

    public void setAfsImagePaths(List<String> afsImagePaths) {
        this.afsImagePaths = afsImagePaths;
    }
}
