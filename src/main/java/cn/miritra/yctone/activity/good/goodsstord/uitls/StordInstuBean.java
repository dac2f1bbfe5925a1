/*
 * Store details kept in a Serializable bean, so PopSelectList can pass it whole as an Intent extra
 * to the QR code screen.
 */
package cn.miritra.yctone.activity.good.goodsstord.uitls;

import java.io.Serializable;

public class StordInstuBean implements Serializable {
    public int supplierId;//店铺id
    public String supplierName;//店铺名字
    public String supplierType;//经营范畴
    public String supplierAddres;//店铺地址
    public String supplierPhone;//商家电话
    public String supplierYeWu;//商家业务
    public String supplierInstrdu;//商家简介
    public String supplierImage;
    public String supplierAllNumGoods;//店铺商品总数
}
