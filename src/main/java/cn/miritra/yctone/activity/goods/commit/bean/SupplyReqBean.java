/*
 * Per-supplier part of the order request: the supplier id, the chosen coupon ids, and delivery,
 * invoice, tax, bank and remark fields, all held as strings.
 */
package cn.miritra.yctone.activity.goods.commit.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SupplyReqBean
  implements Serializable
{
  public String address;
  public String agreePresaleNoRefund;
  public String bankAccount;
  public String bankName;
  public String businessLicence;
  public String carryWay;
  public String isMailed;
  public String isNeedLogistic;
  /**
   * Starts empty so coupon ids can be added without a null check.
   */
  public List<Integer> couponIdList = new ArrayList<>();
  public String deliverFee;
  public String invoiceClient;
  public String invoiceContent;
  public String invoiceStatus;
  public String remarks;
  public String invoiceType;
  public String orderRemarks;
  public String orderSerialNumber;
  public String supplierId;
  public String taxPoint;
  public String taxRegistration;
  public String taxpayerId;
  public String telphone;
  public SupplyReqBean() {}
  
  /**
   * Used by RqOrderConfirm to make an entry holding only the supplier id; every other field stays
   * null apart from the empty coupon list.
   */
  public SupplyReqBean(String supplierId)
  {
    this.supplierId = supplierId;
  }
}
