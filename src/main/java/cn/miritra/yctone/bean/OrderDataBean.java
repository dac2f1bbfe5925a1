/*
 * Models the order confirmation reply: a response head plus Data, which holds the pay, goods, tax
 * and coupon totals, the delivery address, the chosen invoice type and content, per-supplier
 * coupon summaries, goods lines and the fare calculation result. Data.getExpress pulls one
 * supplier's carry-way options out of that fare result. GoodsItem1 compares lines by supplier id.
 * Data is static, but every other nested type here is an inner class, so each of its instances
 * belongs to an enclosing OrderDataBean.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDataBean {


    public BaseResponseHead head;
    public Data data;


    public class InvoiceType {
        public long createTime;
        public int invoicesTypeId;
        public int isDefault;
        public int isDelete;
        public String name;
        public int status;
        public int contentType;//{'0': '电子发票', '1': '纸质发票'}
    }

    public class InvoiceContentType {
        public String content;
        public long createTime;
        public int contentId;
        public int isDelete;
        public int status;

    }


    public static class Data {

        public double totalPayFee;//总支付金额
        public UserAddress userAddress;


        public Tips tips;


        public String totalQuantity;


        public FareCalculateResult fareCalculateResultBO;
        public double totalCouponFee;//红包使用金额
        public int totalCouponNumber;

        public InvoiceType invoiceType;


        public InvoiceContentType invoiceContentType;


        public List<SuppItem> supplierItems;//供应商列表信息

        public double totalGoodsFee;

        public double totalTaxFee;


        public List<GoodsItem1> goodsItems;


        /**
         * Copies the carry ways of the first supplier entry whose supplierId matches into a new
         * list, and stops at that first match, so a later entry with the same id is ignored. The
         * result is an empty list when the fare result is null, the id is empty, the supplier
         * array is null or empty, or no entry matches; null is never returned. Example: with
         * entries for ids "7" and "9", a call with "9" returns the second entry's carry ways.
         */
        public List<FareCalculateCarryWayResult> getExpress(String supplierId) {
            List<FareCalculateCarryWayResult> lists = new ArrayList<>();
            if (fareCalculateResultBO != null) {
                if (!BaseStringUtils.isEmpty(supplierId)) {

                    List<FareCalculateSupplierResult> fareCalculateSupplierResultBOArray = this.fareCalculateResultBO.fareCalculateSupplierResultBOArray;
                    if (fareCalculateSupplierResultBOArray != null && fareCalculateSupplierResultBOArray.size() > 0) {
                        for (FareCalculateSupplierResult byIdBean : fareCalculateSupplierResultBOArray) {
                            // The argument, which has passed the emptiness check above, is the
                            // receiver of equals, so an entry whose supplierId is null simply does
                            // not match.
                            if (supplierId.equals(byIdBean.supplierId)) {
                                lists.addAll(byIdBean.fareCalculateCarryWayResultBOArray);
                                return lists;
                            }
                        }
                    }
                }
            }
            return lists;
        }


    }

    //供应商列表
    public class SuppItem {
        public Object[] coupons;

        public double supplierCouponFee;//红包使用金额

        public int usableCouponNumber;

        public Supplier supplier;
        public String supplierId;

        public double totalCouponFee;//总金额
        public int totalCouponNumber;
        public String couponIdList;//[id,id]


    }

    //供应商列表
    public class SupplierItems {
        public List<Object> coupons;

        public Supplier supplier;
        public String supplierId;

        /**
         * Unlike SuppItem, the fee and counts here are strings and coupons is a List, so values
         * must be converted when moving data between the two types.
         */
        public String totalCouponFee;//总金额
        public String totalCouponNumber;
        public String usableCouponNumber;


    }

    public class GoodsItem1 extends BaseBean {
        public GoodsAttribute goodsAttribute;
        public Supplier supplier;
        public String quantity;
        public String isInvoiceAllowed;
        public Goods goods;
        public String couponId;//红包id
        public String supplierId;
        public String goodsAttributeId;
        public String invoiceStatus;


        public double rebateFee;//积分单价


        /**
         * Two goods lines are equal when their supplierId values match, whatever their goods,
         * attribute or quantity. As a result, contains or indexOf finds the first line from the
         * same supplier. Any argument that is not a GoodsItem1, null included, gives false.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof GoodsItem1)) {
                return false;
            }
            boolean equals = ((GoodsItem1) o).supplierId.equals(supplierId);
            return equals;
        }
    }

    public class Goods {
        public String deliverFee;//是否包邮
        public String brandId;
        public String marketPrice;
        public String saleCount;
        public String priceExplain;
        public String statusRemarks;
        public String supplierId;
        public String unitsId;
        public String goodsImg;
        public String goodsSn;
        public String goodsThumb;
        public String goodsName;
        public String goodsStock;

        public String moq;
        public String catId;
        public String attrCatId;
        public String goodsId;
        public String goodsKeywords;


    }

    //商品属性
    public class GoodsAttribute {

        public String factoryPrice;// "1100",

        public String goodsAttrId;// "305",
        public String goodsId;// "46",
        public String marketPrice;// "2500",
        public String rebate;// "0",
        public String stock;// "1",
        public List<GoodsAttributeValue> goodsAttributeValues;

        /**
         * retailPrice and supplyPrice are doubles, while the other prices in this class are
         * strings, even though the sample values in the comments are quoted.
         */
        public double retailPrice;// "1400.00",
        public double supplyPrice;// "1100.00"

    }

    //商品属性
    public class GoodsAttributeValue {
        public String attrValId;// "493",
        public AttributeItem attributeItem;

        public String goodsAttrId;// "305",
        public String goodsId;// "46",
        public String itemId;// "382"

    }

    public class AttributeItem {
        public String attrId;
        public Attribute attribute;
        public String itemId;
        public String name;
    }

    public class Attribute {
        public String attrContent;
        public String attrId;
        public String attrName;
        public String catId;
        public String createTime;
        public String isDelete;
        public String supplierId;
    }
}
