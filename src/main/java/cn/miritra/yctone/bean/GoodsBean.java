/*
 * Maps a goods-detail response with its own nested Head carrying code and business-code messages.
 * Data holds the product fields, paged image data and the list of purchasable attribute
 * combinations; each GoodsAttribute lists GoodsAttributeValue entries, each pointing to an
 * AttributeItem and through it to its Attribute. GoodsAttributeValue and AttributeItem also carry
 * selection state and compare equal by itemId, so list lookups match them by that id. The nested
 * types are non-static inner classes, created through a GoodsBean instance.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

import java.util.List;

public class GoodsBean {

    public Head head;
    public Data data;

    public class Data {
        public String goodsId;
        public String goodsName;
        public String catId;
        public String attrCatId;
        public String brandId;
        public String goodsSn;
        public String goodsStock;
        public String unitsId;
        public String goodsSpec;
        public String saleCount;
        /**
         * favoriteCount and isHot are ints while the other counts are strings, so only these two
         * can be compared or incremented without parsing.
         */
        public int favoriteCount;
        public String commentCount;
        public String imageCount;
        public String goodsKeywords;
        public String goodsDesc;
        public String goodsImg;
        public String goodsThumb;
        /**
         * supplyPrice is a double in Data but a String in GoodsAttribute, so per-combination
         * prices need parsing before arithmetic.
         */
        public double supplyPrice;
        public String marketPrice;
        public double retailPrice;
        public int moq;
        // 供应商id
        public int supplierId;
        // 推荐原因
        public String recommDesc;
        // 是否参加活动
        public boolean isActivity;
        // 是否收藏
        public boolean myFavorite;
        // 是否热销
        public int isHot;
        // 活动名称
        public String activityIcon;
        // 物流费
        public double deliverFee;
        // 价格说明
        public String priceExplain;
        // 商品状态
        public String statusRemarks;
        public int isDelete;
        /**
         * A String here, while GSAttrBean.Data declares the same name as a long.
         */
        public String _response_server_time_;
        public double activityPrice;
        public String positiveCommentRate;
        public String moderateCommentRate;
        public String negativeCommentRate;
        public String positiveCommentCount;
        public String moderateCommentCount;
        public String negativeCommentCount;

        public GoodsImages goodsImages;
        public GoodsCommentStat goodsCommentStat;
        public List<GoodsAttribute> goodsAttributes;
    }

    /**
     * Paging values arrive as strings; slider holds plain image paths while items holds full Item
     * records with source, thumbnail and middle paths.
     */
    public class GoodsImages {
        public String endRow;
        public String firstPage;
        public String hasNextPage;
        public String hasPrePage;
        public String lastPage;
        public String limit;
        public String nextPage;
        public String offset;
        public String page;
        public String prePage;
        public String startRow;
        public String totalCount;
        public String totalPages;
        public List<String> slider;
        public List<Item> items;
    }

    public class Item {
        // 原图
        public String sourcePath;
        // 缩略图
        public String thumbPath;
        // 展示的图
        public String middlePath;
        public String goodsId;
        public String goodsImgId;
    }

    // 商品属性值
    public class GoodsAttribute {
        public String goodsAttrId; //属性编号
        public String goodsId; //商品编号
        public String goodsSn;
        public int stock; //库存量
        public String marketPrice; //市场价
        public String rebate; //返点
        public String supplyPrice; //供货价
        public String factoryPrice; //厂商指导价
        public String retailPrice; //零售价
        /**
         * Each entry is one value of this combination, for example one colour and one size, and
         * links back to it through goodsAttrId.
         */
        public List<GoodsAttributeValue> goodsAttributeValues;
    }

    // 商品属性值
    public class GoodsAttributeValue {
        public String attrValId;
        public String itemId;
        public String goodsAttrId;
        public String goodsId;
        public AttributeItem attributeItem;

        // 是否选中
        public boolean isSelceted;
        // 所有的明细属性
        public List<AttributeItem> mDatas;

        /**
         * Two values are equal when their itemId strings match, whatever the other fields hold, so
         * List.contains, indexOf and remove find a value by itemId alone. The argument is cast
         * straight to GoodsAttributeValue and its itemId dereferenced, so only compare against
         * non-null values of this type with itemId set.
         */
        public boolean equals(Object obj) {
            GoodsAttributeValue item = (GoodsAttributeValue) obj;
            return item.itemId.equals(itemId);
        }
    }

    public class AttributeItem extends BaseBean {
        // 商品属性绑定Id
        public String goodsAttrId;
        // 商品属性明细id
        public String itemId;
        public String name;
        // 主属性id
        public String attrId;
        public Attribute attribute;
        public GoodsAttribute goodsAttribute;

        public int num;

        public AttributeItem() {
            // Passes 2 to the BaseBean constructor, where GoodsAttributeBean passes 1, so the two
            // types hand BaseBean different values.
            super(2);
        }

        /**
         * Same itemId-only rule as GoodsAttributeValue: an AttributeItem matches any other with
         * the same itemId even if name or attrId differ.
         */
        public boolean equals(Object obj) {
            AttributeItem item = (AttributeItem) obj;
            return item.itemId.equals(itemId);
        }
    }

    public class Attribute {
        public String attrId;
        public String catId;
        public String attrName; //属性名称
        public String attrContent;
        public String supplierId;
        public String createTime;
        public String isDelete;
        public String goodsAttrId;
    }

    /**
     * Inside GoodsBean this nested Head hides the top-level Head of the same package, so the head
     * field here is this response header with its code and bcode pairs, not the request header.
     */
    public class Head {
        public String bcode;
        public String bmessage;
        public String code;
        public String message;
    }

}
