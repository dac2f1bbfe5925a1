/*
 * Maps a goods-detail response: Data holds one product's fields, its supplier, image set,
 * attribute dimensions, per-combination stock and price entries, tiered prices and an optional
 * media clip. The nested types are non-static inner classes, so Data, Supplier and the rest can
 * only be created through an enclosing GSAttrBean instance. Data.isHasStock is the only behaviour;
 * it totals the stock of goodsAttributes to decide whether anything can be bought.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class GSAttrBean {
    public RHead head;
    public Data data;

    public class Data {
        /**
         * Kept as a long, while GoodsBean.Data declares the same name as a String.
         */
        public long _response_server_time_;
        public String goodsName;
        public boolean isActivity;
        public String goodsId;
        public String catId;
        public String brandId;
        public String attrCatId;
        public String goodsSn;
        public Supplier supplier;
        public String supplierId;
        public String isDelete;
        public String goodsImg;
        public String goodsThumb;
        public String goodsKeywords;
        public String recommDesc;
        public String isHot;
        public String isSale;
        /**
         * Prices are typed unevenly: retailPrice, supplyPrice and activityPrice are doubles while
         * marketPrice stays a String, so format or parse each one accordingly.
         */
        public double retailPrice;
        public String goodsStock;
        public String unitsId;
        public String goodsSpec;
        public String saleCount;
        public String favoriteCount;
        public String commentCount;
        public String imageCount;
        public String marketPrice;
        public double supplyPrice;
        public String priceExplain;
        public String positiveCommentRate;
        public String moderateCommentRate;
        public String negativeCommentRate;
        public String positiveCommentCount;
        public String moderateCommentCount;
        public String negativeCommentCount;
        public String deliverFee;
        public String activityIcon;
        public boolean myFavorite;
        /**
         * attributes lists each attribute dimension with its selectable items, while
         * goodsAttributes lists the purchasable combinations with their own stock and price;
         * isHasStock reads only goodsAttributes.
         */
        public List<Attribute> attributes;
        public GoodsImages goodsImages;
        public int moq;
        public double activityPrice;
        public List<GoodsAttribute> goodsAttributes;
        public String bottomPriceAttrId;
        public String statusRemarks;
        public String minAndMaxPriceDesc;
        /**
         * Tiered supply prices: each GoodsLaddar pairs a double supplyPrice with a numberArea kept
         * as an unparsed string.
         */
        public GoodsLaddars goodsLaddars;
        public ProductMedia productMedia;
        public int isQuotaGoodsNumber;
        public int quotaGoodsNumber;

        /** 是否有库存（所有属性库存之和大于0） */
        public boolean isHasStock() {
            // Starts false, so a null or empty goodsAttributes list reports no stock. Example:
            // stocks 0, 2 and 5 sum to 7, which is above 0, so the result is true; stocks that are
            // all 0 sum to 0 and give false.
            boolean Has = false;
            if (goodsAttributes != null && goodsAttributes.size() > 0) {
                int num = 0;
                for (GSAttrBean.GoodsAttribute good : goodsAttributes) {
                    num += good.stock;
                }

                if (num > 0)
                    Has = true;
            }

            return Has;
        }

        public class ProductMedia {
            public String mediaPath;
            /** 时长 */
            public long mediaDuration;
        }

    }

    /**
     * 档次
     */
    public class GoodsLaddars {
        public String itemIds;
        public String goodsAttrId;
        public List<GoodsLaddar> goodsLaddars;
    }

    /**
     * 档次
     */
    public class GoodsLaddar {
        public double supplyPrice;
        public String numberArea;
    }

    /**
     * 属性
     */
    public class Attribute {
        public String attrName;
        public String attrId;//属性id
        public List<AttrItem> attrItems;//属性item
    }

    /**
     * 属性item
     */
    public class AttrItem {
        public String itemId;//属性
        public String name;//属性
    }

    /**
     * 供应商
     */
    public class Supplier {
        public String loginName;
        public String nickName;
        public String avatar;
        public String money;
        public String score;
        public String isDelete;
        public String mixPrivilege;
        public String status;
        public String customerServicePhone;
        public String mobile;
        public String contactor;
        /**
         * supplierId is an int here, while Data.supplierId is a String, so comparing the two needs
         * a conversion.
         */
        public int supplierId;
        public double lowestWholesalePriceTrigger;
        public String IMSupplierName;
        public int isLowestWholesalePriceTrigger;
    }

    /**
     * 商品属性
     */
    public class GoodsAttribute {
        /**
         * One purchasable combination: stock is an int so isHasStock can add it up, supplyPrice is
         * a double, and the other prices stay strings.
         */
        public String goodsAttrId;
        public String goodsSn;
        public int stock;
        public String marketPrice;
        public double supplyPrice;
        public int quantity;
        public String factoryPrice;
        public String retailPrice;
        public String itemIds;
        public String rebate;
        public String isDelete;
    }

    /**
     * 图片集合
     */
    public class GoodsImages {
        public List<Item> items;
    }

    /**
     * 图片item
     */
    public class Item {
        public String sourcePath;
        public String thumbPath;
        public String middlePath;
    }
}
