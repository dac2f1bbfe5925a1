/*
 * Paged goods list for one sale bucket: Data holds LimiBuy_Itmes rows, and each row nests its
 * comment statistics and stock details. Rows carry activity start and end times as longs, prices
 * as doubles and quota flags as strings.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

public class HeadListGoodsByBucket {

    public BaseResponseHead head;
    public Data             data;

    public class Data extends PagerBean {
        public List<LimiBuy_Itmes> items;
    }

    /**
     * Static, unlike Data and the other nested classes, so rows can be created without an
     * enclosing HeadListGoodsByBucket.
     */
    public static class LimiBuy_Itmes extends BaseBean {
        public String goodsId;
        public String saleCount; //销量
        public String favoriteCount;
        public String isHot; //是否可热销
        public String supplierId; //商家ID
        public String goodsSn;
        public String brandId;
        public String catId;
        public String goodsName;
        public String goodsKeywords;
        public String statusRemarks;
        public String goodsImg;
        public String goodsThumb;
        public String moq;
        public String isDelete;
        public String isSale;
        public long   activityStartTime;
        public long   activityEndTime;
        public GoodsCommentStat goodsCommentStat;
        /**
         * Both quota fields are strings, so a limit must be parsed before it can be compared with
         * a quantity.
         */
        public String isQuotaGoodsNumber;//是否限购 0-否 1-是
        public String quotaGoodsNumber; //允许购买的数量
        public double retailPrice; //特价
        public double supplyPrice; //供货价
        public double deliverFee; // 运费
        public double marketPrice; //建议零售价
        public double activityPrice; //活动价
        public String unitsId; //单位ID
        public String attrCatId;
        public String activityIcon;
        public GoodsStockDetail goodsStockDetail;
        public boolean isActivity;
        public String priceExplain;
        public boolean myFavorite;
    }

    /**
     * A separate type from the top-level GoodsCommentStat despite identical fields, so one cannot
     * be assigned to the other without copying.
     */
    public class GoodsCommentStat {
        public String commentStatId;
        public String goodsId;
        public String commentCount;    // 评论总数
        public String imageCount;      // 晒图总数
        public String positiveCommentCount;    // 推荐总数
        public String positiveCommentRate;     // 推荐比例
        public String moderateCommentCount;
        public String moderateCommentRate;
        public String negativeCommentCount;
        public String negativeCommentRate;
    }

    /**
     * stock is an int and remainStockPercent a double, while adminStock stays a string.
     */
    public class GoodsStockDetail {
        public String goodsId;
        public String goodsStockSource;
        public int    stock;
        public String adminStock;
        public double remainStockPercent;
    }
}
