/*
 * Models a paged order list response: a head plus Data, whose Items each carry fees, status codes,
 * supplier and a list of OrderGood lines. Each OrderGood points to a GoodsAttribute, whose values
 * lead through AttributeItem to Attribute; getAttrs walks that chain to build a label. Item turns
 * its status code into display text through getStatus, getLeftText and getRightText, all keyed on
 * the same status field. All nested classes are non-static inner classes, so each instance is tied
 * to an enclosing GoodsOrderBean.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;
import com.utils.BaseStringUtils;

import java.io.Serializable;
import java.util.List;

public class GoodsOrderBean {
    public BaseResponseHead head;
    public Data data;

    /**
     * Adds the order items to the paging fields inherited from PagerBean.
     */
    public class Data extends PagerBean {
        public List<Item> items;
    }

    public class Item extends BaseBean {
        public String returnStatus;
        public String repairStatus;
        /**
         * These fee and score values are strings, while orderFee, payFee and the other amounts
         * below are doubles, so arithmetic on these needs parsing first.
         */
        public String couponFee;
        public String discountFee;
        public String goodsBalanceFee;
        public String serviceBalanceFee;
        public String orderScore;

        //订单id
        public String orderId;
        //订单编号
        public String orderNumber;
        //支付方式
        public String payTypeId;
        //商家id
        public String supplierId;
        //用户id
        public String userId;
        //用户类型
        public String userType;
        //交易流水号
        public String tradeNo;
        /**
         * status drives every text getter below; orderStatus is read only when status is "40", to
         * split refunded from refunding.
         */
        public String orderStatus;
        public String status;
        public String statusName;
        //商品分摊运费
        public double deliverFee;
        //税率
        public double taxFee;
        //应付款
        public double orderFee;
        //实付款
        public double payFee;
        //商品金额
        public double goodsFee;
        //备注
        public String refundRemark;
        public String orderRemarks;
        public String refundStatus;
        //商品列表
        public List<OrderGood> orderGoods;
        //支付状态<p>10:待支付<br>20:部分支付<br>30:全额支付
        public String payStatus;
        public String deliverStatus;
        public String invoiceStatus;
        public String appraiseStatus;
        //收货
        public String receiveStatus;
        public String commentStatus;
        // 退款金额
        public String refundFee;
        //售后状态<p>10:待申请<br>20:待审核<br>30:审核不通过<br>40:待退货<br>50:待退款<br>60:待补寄商品<br>70:待收货<br>80:退款中<br>90:待支付<br>100:预留<br>110:完成<br>120:商家想收下商品
        public String exchangeStatus;
        public String updateTime;
        public String createTime;
        //是否启用催单服务
        public String ennableRemind;
        public Supplier supplier;
        public String customerServicePhone;

        /**
         * Maps status to a display label; the local variable shadows the field, which is why the
         * checks use this.status. For example status "40" with orderStatus "100" gives 已退款, "40"
         * with any other orderStatus gives 退款中, and null or an unlisted code gives an empty
         * string.
         */
        public String getStatus() {
            String status = "";
            if ("40".equals(this.status)) {
                if ("100".equals(orderStatus)) {
                    status = "已退款";
                } else {
                    status = "退款中";
                }
            } else if ("50".equals(this.status)) {
                status = "已取消";
            } else if ("60".equals(this.status)) {
                status = "待付款";
            } else if ("70".equals(this.status)) {
                status = "待发货";
            } else if ("80".equals(this.status)) {
                status = "待收货";
            } else if ("90".equals(this.status)) {
                status = "待评价";
            } else if ("100".equals(this.status)) {
                status = "已完成";
            }
            return status;
        }

        /**
         * Chooses the left button label: status "80" or "90" gives 查看物流, and every other value,
         * null included, gives 联系客服, so this never returns an empty string.
         */
        public String getLeftText() {
            String text = "";
            if ("80".equals(status) || "90".equals(status)) {
                text = "查看物流";
            } else {
                text = "联系客服";
            }
            return text;
        }

        /**
         * Chooses the right button label from the same codes as getStatus; "100" also maps to
         * 查看物流, and any unlisted or null status gives an empty string, so callers get no label for
         * it.
         */
        public String getRightText() {
            String text = "";
            if ("40".equals(status)) {
                text = "查看退款";
            } else if ("50".equals(status)) {
                text = "删除订单";
            } else if ("60".equals(status)) {
                text = "去支付";
            } else if ("70".equals(status)) {
                text = "催单";
            } else if ("80".equals(status)) {
                text = "确认收货";
            } else if ("90".equals(status)) {
                text = "评价";
            } else if ("100".equals(status)) {
                text = "查看物流";
            }
            return text;
        }
    }

    /**
     * One goods line in an order; prices mix double fields (supplyPrice, retailPrice,
     * totalGoodsFee, applyableGoodsFee) with string ones (factoryPrice, marketPrice, deliverFee).
     */
    public class OrderGood implements Serializable {
        public String   orderGoodsId;
        public String   orderId;
        public String   goodsAttrId;
        public String   goodsId;
        public String   goodsName;
        public String   goodsCatId;
        public String   supplierId;
        public String   brandId;
        public String   goodsNum;
        public String   supplierNickName;
        public String   supplierAvatar;
        public String   goodsMoq;
        public String   stockUpdateStatus;
        public String   goodsImg;
        public double   supplyPrice;
        public String   factoryPrice;
        public String   goodsThumb;
        /**
         * 商品单位
         */
        public String   goodsUnitsId;
        public String   goodsCatName;
        public String   goodsUnitsName;
        public double   retailPrice;
        public String   brandIco;
        public String   brandName;
        /**
         * 建议零售价
         */
        public String   marketPrice;
        public String   commentStatus;
        public String   deliverFee;
        /**
         * 总价格(供货价格+运费)
         */
        public double   totalGoodsFee;
        /**
         * Holds the chosen specification; its getAttrs builds the readable attribute label.
         */
        public GoodsAttribute goodsAttribute;
        public String   updateTime;
        public String   createTime;
        // 可申请售后订单商品数
        public String   afsAbleGoodsNum;
        //可申请订单售后商品金额
        public double   applyableGoodsFee;
        //返点
        public String   rebate;
        //是否可申请售后 1-true; 2-false
        public int      isOrderServiceAllowed;
        public String   goodsCatThumbPath;
        /**
         * These after-sale codes are ints here, while Item keeps its own returnStatus,
         * repairStatus and exchangeStatus as strings.
         */
        public int      exchangeStatus;
        public int      returnStatus;
        public int      repairStatus;
    }

    public class GoodsAttribute implements Serializable {
        public String   goodsId;
        public String   goodsAttrId;
        public double   supplyPrice;
        public String   factoryPrice;
        public String   marketPrice;
        public double   retailPrice;
        public String   stock;
        public String   rebate;
        /**
         * Each value's attributeItem.name is what getAttrs shows; attributeItem.attribute holds
         * the attribute's own name.
         */
        public List<GoodsAttributeValue> goodsAttributeValues;

        /**
         * Joins the attribute item names as bracketed parts, e.g. names red and XL give
         * "[red],[XL]"; a null or empty value list gives "". An item whose attributeItem is null
         * throws inside the try, is printed and skipped, and because attrs is still empty after a
         * failed first item, the next good item starts the string without a leading comma. A null
         * name becomes "[null]" through string concatenation.
         */
        public String getAttrs() {
            String attrs = "";
            if (goodsAttributeValues != null && goodsAttributeValues.size() > 0) {
                for (GoodsAttributeValue goodsAttributeValue : goodsAttributeValues) {
                    try {
                        if (BaseStringUtils.isEmpty(attrs)) {
                            attrs = "[" + goodsAttributeValue.attributeItem.name + "]";
                        } else {
                            attrs = attrs + ",[" + goodsAttributeValue.attributeItem.name + "]";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return attrs;
        }
    }

    public class GoodsAttributeValue implements Serializable{
        public String   attrValId;
        public String   itemId;
        public String   goodsAttrId;
        public String   goodsId;
        //属性项内容外键
        public AttributeItem attributeItem;
    }

    public class AttributeItem implements Serializable {
        public String   itemId;
        public String   attrId;
        //属性项名称
        public String   name;
        //属性内容外键
        public Attribute attribute;
    }

    public class Attribute implements Serializable {
        public String   attrId;
        public String   supplierId;
        //属性名称
        public String   attrName;
        public String   catId;
        public String   attrContent;
        public String   isDelete;
        public String   createTime;
    }
}
