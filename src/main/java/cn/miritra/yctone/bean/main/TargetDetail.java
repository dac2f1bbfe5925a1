/*
 * Holds the details of the target that a home topic item opens. A single class carries fields for
 * goods (name, images, stock, prices), an activity (its price and time window), a group with its
 * brand items, and brand data. The fields are public and set from outside without checks.
 */
package cn.miritra.yctone.bean.main;

import cn.miritra.yctone.bean.BrandItem;

import java.util.List;

/**
 * "targetDetail": { --------------'非可滑动'对象
 **/
public class TargetDetail {
    public String priceExplain;
    public String goodsId;
    public String goodsName;//："商品名称",
    public String goodsSn;//:"货号",
    public String goodsImg;//"goodsImg"："商品介绍首图",
    public String goodsKeywords;//："关键字",
    public String favoriteCount;//："关注数量",
    public String saleCount;//："销量",
    public String goodsStock;//："商品库存",
    public String unitsId;//："规格id",
    public String goodsThumb;//"商品缩略图",
    public String catId;//："分类id；",
    public String attrCatId;//："商品属性关联",
    public String brandId;//："品牌id",
    /**
     * Prices are primitive doubles, so a price that is never set reads as 0 rather than null.
     */
    public double marketPrice;//"marketPrice"：市场价（用于展示）,
    public String supplierId;
    public String activityTypeDesc;
    public String statusRemarks;
    public String activityIcon;
    public double activityPrice;
    public String activityStartTime;
    public String activityEndTime;
    public double supplyPrice;
    public double retailPrice;

    public String gdGroupId; // 类别id
    public String description;

    public long endTime; // 结束时间
    public long startTime; // 开始时间
    public long _response_server_time_;

    /**
     * Brand entries for group targets, kept as the source list.
     */
    public List<BrandItem> items; // 品牌
    public String name;
    public boolean isSetTime;
    public String isDelete;
    public String status;
    public String createTime;
    public String groupIcon;
    public String groupType;
    /**
     * discount and deliverFee are kept as strings, unlike the numeric price fields above.
     */
    public String discount; // 折扣

    public String deliverFee; // 邮费
    public String catName; // 分类名字
    public boolean isActivity;
    public String myFavorite;
    public String bucketStatus;
    public String parentId;
    public String bucketId;
    public String brandName;
    public String brandIco;
    public String brandDesc;
    public String thumbPath;
}
