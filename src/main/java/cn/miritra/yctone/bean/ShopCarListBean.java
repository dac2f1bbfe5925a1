/*
 * Cart list reply: a head with codes and messages, and Data holding the cart Items. Each item
 * carries its goods, attribute, supplier and brand records, plus boolean flags for selection,
 * editing and expansion. GoodsAttribute.getAttrName builds a label from the first attribute value.
 * Every nested type is an inner class, so each of its instances belongs to an enclosing
 * ShopCarListBean.
 */
package cn.miritra.yctone.bean;

import com.utils.BaseStringUtils;

import java.io.Serializable;
import java.util.List;

public class ShopCarListBean {

    public Head head;
    public Data data;

    /**
     * Holds two code and message pairs, code/message and bcode/bmessage, all as strings.
     */
    public class Head {
        public String message;
        public String code;
        public String bmessage;
        public String bcode;
    }


    public class Data {


        public List<Item> items;
    }


    public class Item extends BaseBean implements Serializable {

        public String catId;
        /**
         * quantity and goodsId are ints, while the other ids on the line are strings.
         */
        public int quantity;
        public int goodsId;
        public String goodsAttributeId;
        public String userId;
        public Supplier supplier;
        public String id;
        public String updateTime;
        public String createTime;
        public String factoryPrice;
        public GoodsAttribute goodsAttribute;//请求
        public String goodsImg;
        public String marketPrice;
        public String rebate;
        public Brand brand;
        /**
         * isCheck, isSelected and tempCheck are three separate booleans, each false on a new Item,
         * so code that reads one of them does not see changes made to the others.
         */
        public boolean isCheck;
        public String userType;
        public double supplyPrice;
        public String goodsThumb;
        public String goodsName;

        public boolean isSelected;// 是否选中
        public boolean isEditor;// 是否编辑
        public boolean isFouce;
        public boolean isSpread;// 是否展开属性

        public int temp;

        //是否选中
        public boolean tempCheck;
        public String retailPrice;

        public Goods goods;
    }


    /**
     * In this attribute, retailPrice is a String, while stock and supplyPrice are numbers.
     */
    public class GoodsAttribute {

        public String factoryPrice;// "2500.00",
        public String goodsAttrId;// "289",
        public String goodsId;// "45",
        public String marketPrice;// "5800.00",
        public String rebate;// "0.00",
        public String retailPrice;// "0.00",
        public int stock;// "1",
        public double supplyPrice;// "1800.00"

        public boolean isEditor;

        public List<GoodsAttributeValue> goodsAttributeValues;

        /**
         * Uses only the first goodsAttributeValues entry and ignores the rest. It joins attrName
         * and the item name as "attrName:name" and drops whichever part is empty. The possible
         * results are "Color:Red", "Color:", "Red" or "". The result is also "" when the list is
         * null or empty, or when the first entry has no attributeItem.
         */
        public String getAttrName() {
            String attrName = "";
            if (goodsAttributeValues != null && goodsAttributeValues.size() > 0) {
                AttributeItem attributeItem = goodsAttributeValues.get(0).attributeItem;
                if (attributeItem != null) {
                    Attribute attribute = attributeItem.attribute;
                    if (attribute != null) {
                        if (!BaseStringUtils.isEmpty(attribute.attrName)) {
                            // The colon is appended together with attrName, so an item with an
                            // empty name leaves the label ending in a colon.
                            attrName = attribute.attrName + ":";
                        }
                    }
                    if (!BaseStringUtils.isEmpty(attributeItem.name)) {
                        attrName = attrName + attributeItem.name;
                    }
                }
            }
            return attrName;
        }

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


    public class Brand {
        public String brandDesc;

        public String brandId;
        public String brandIco;
        public String brandName;
        public String createTime;
        public String isDelete;// 0为未删除1为已删除
        public String status;// 1表示上线0表示下线
        public String supplierId;
    }

    public class Goods {
        public String deliverFee;
        public String activityIcon;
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


        public String catId;
        public String attrCatId;
        /**
         * isQuotaGoodsNumber and quotaGoodsNumber are both ints; the limit is read from
         * quotaGoodsNumber.
         */
        public int isQuotaGoodsNumber;
        public int goodsId;
        public String goodsKeywords;
        public int quotaGoodsNumber;			//二种限购数量总限制
        public int isSale;					//商家是否上架该商品	0：下架、1：已上架、2：未上架、3：已售完 显示已失效
        /**
         * 1：可售数>=起订数，才能购买
         */
        public int moq;				//起订数（最小订货量）
        public boolean isActivity;			//是否是活动商品  1是活动，0 不是活动
        public int isDelete;				//0：未删除；1：删除



        public double supplyPrice;//销售价
    }
}
