/*
 * Serializable record of a courier company; every field is a string, including the deletion and
 * electronic waybill flags.
 */
package cn.miritra.yctone.activity.goods.detail.bean;

import java.io.Serializable;

//快递公司
public class ExpressCompanyBean implements Serializable {
    public String expressName;//快递公司名称
    public String supplierId;
    public String expressId;
    public String telphone;
    public String isDelete;
    public String isSupportElecorder;//是否可电子面单
    public String expressKey;
    public String website;
}
