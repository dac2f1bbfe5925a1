/*
 * Serializable supplier record carried in cart data. It holds identity and contact fields, rating
 * and totals, invoice support, a minimum wholesale price rule and mailing settings.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.activity.goods.detail.bean.InvoiceItemBean;
import cn.miritra.yctone.bean.good.WhetherMailed;

import java.io.Serializable;
import java.util.ArrayList;

public class Supplier implements Serializable {
    public int supplierId;
    public String isDelete;
    public String supplierName;
    public String nickName;
    public String name;
    public String adminAccount;
    public String mobile;
    public String loginName;
    public String id;
    public String enterpriseId;
    public long createTime;
    public long updateTime;
    public String customerServicePhone;
    public String avatar;
    public String score;
    public String status;
    public String totalNum;
    /**
     * totalPrice is a boxed Double, so it may be null, and unboxing it without a check throws
     * NullPointerException.
     */
    public Double totalPrice;
    public String money;
    public String totalString;
    public String protocolType;
    public int supplierType;

    /**
     * Java serialization of a Supplier also requires InvoiceItemBean and WhetherMailed to be
     * serializable.
     */
    public ArrayList<InvoiceItemBean> supplierInvoiceTypes;
    public int isInvoiceAllowed;//是否开发票：0.不支持开票；1.支持开票
    public double lowestWholesalePriceTrigger;//触发厂家起批价格
    public int isLowestWholesalePriceTrigger;//是否开启超过多少价格才能购买，厂家设定
    public WhetherMailed whetherMailed;
}
