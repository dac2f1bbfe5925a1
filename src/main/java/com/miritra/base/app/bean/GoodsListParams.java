/*
 * Carries the query for a goods-list request: paging and sort, a keyword, supplier, goods,
 * category, group, brand, attribute and activity filters, and a target type/id pair. Instances are
 * Serializable, so they can be serialized as a whole. Some fields are public and read directly,
 * while the others are private behind accessors. The two supplier setters are the only methods
 * that write two fields at once, pairing goodsSupplierIds with a storeModuleType code. Only
 * responseDataSelector carries the @FieldToJson marker from the http utilities.
 */
package com.miritra.base.app.bean;

import android.text.TextUtils;

import com.miritra.base.http.util.FieldToJson;
import com.miritra.base.route.bean.ResponseSelectorData;

import java.io.Serializable;

public class GoodsListParams implements Serializable {
    /**
     * 页码
     */
    public int pageNumber;
    /**
     * 每页条数
     */
    public String pageSize;
    /**
     * 排序方式  1:销量(从高到底);2:销量(从低到高);3:更新时间(从高到底);4:更新时间(从低到高);5:价格(从高到低);6:价格(从低到高);默认:从高到低
     */
    public String pageSort;
    /**
     * 搜索关键字, 模糊查询
     */
    private String keyword;
    /**
     * 商品供应商ID
     */
    private String goodsSupplierIds;
    /**
     * 平台商品ID  (例如  多个商品用 ; 分割)
     */
    private String goodsIds;
    /**
     * 品类组(分组和商品类目，用于筛选条件)  格式:商品ID1;商品ID2
     */
    private String goodsCategoryIds;
    /**
     * 商品分组
     */
    private String goodsGroupId;
    /**
     * 云厂商分组code(adapay传1)
     */
    private String supplierGoodGroupId;
    /**
     * Module code written directly by setStoreModuleType, or set to "4" or "3" by the two supplier
     * setters. It stays null until one of them runs.
     */
    private String storeModuleType;
    /**
     * 服务Id  或者 品牌Id 根据targetType   targetType 1，服务 2，品牌
     */
    public String targetId;
    /**
     * 服务Id  或者 品牌Id  targetType 1，服务 2，品牌
     */
    public String targetType;
    public String pageId;
    /**
     * 出发地
     */
    public String departureArea;
    /**
     * 价格区间
     */
    public String priceRange;
    /**
     * 传递供应商标识码
     */
    public String supplierProtocolTypes;
    /**
     * 多品牌筛选， 格式： ID,ID,ID
     * 例如：23,24,25
     */
    public String goodsBrandIds;
    /**
     * 多筛选参与的id，例如 1,2,3用户筛选商品
     */
    public String goodsAttributes;
    /**
     * 活动id参数:服务商amc服务传,如赚醉金额活动：activityIds=-10000
     */
    public String activityIds;
    /**
     * 商品供应商*业务*，gas(加油) maintenance(保养)
     */
    public String supplierTypes;

    /**
     * 1：表示返回取整数据
     */
    @FieldToJson
    public ResponseSelectorData responseDataSelector;

    /**
     * Private, with its own accessor pair. Like the other String fields, it stays null until set.
     */
    private String specificCarModelId;

    /**
     * Returns early on null or empty input, so neither field changes. Otherwise it stores the
     * supplier ids and sets storeModuleType to "4". For example, "12;15" gives goodsSupplierIds
     * "12;15" and storeModuleType "4", while "" leaves any earlier pairing in place.
     */
    public void setSupplierNewSaleGood(String goodsSupplierIds) {
        if (TextUtils.isEmpty(goodsSupplierIds)) {
            return;
        }
        this.goodsSupplierIds = goodsSupplierIds;
        storeModuleType = "4";
    }

    /**
     * Same guard as setSupplierNewSaleGood, but pairs the ids with "3". When both are called with
     * non-empty ids, the later call decides the code.
     */
    public void setSupplierSaleOffGood(String goodsSupplierIds) {
        if (TextUtils.isEmpty(goodsSupplierIds)) {
            return;
        }
        this.goodsSupplierIds = goodsSupplierIds;
        storeModuleType = "3";
    }

    /**
     * Overwrites the code alone and leaves goodsSupplierIds as it was.
     */
    public void setStoreModuleType(String storeModuleType) {
        this.storeModuleType = storeModuleType;
    }

    public String getStoreModuleType() {
        return storeModuleType;
    }

    /**
     * The first argument goes to targetType and the second to targetId, so swapping them puts the
     * id where the type code belongs.
     */
    public GoodsListParams(String st, String id) {
        this.targetType = st;
        this.targetId = id;
    }

    /**
     * Leaves every String field null and pageNumber at 0 for the caller to fill in.
     */
    public GoodsListParams() {

    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Resets both fields together so that a type never remains without its id.
     */
    public void clearTargetTypeAndTargetId() {
        this.targetType = null;
        this.targetId = null;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSupplierGoodGroupId() {
        return supplierGoodGroupId;
    }

    public void setSupplierGoodGroupId(String supplierGoodGroupId) {
        this.supplierGoodGroupId = supplierGoodGroupId;
    }

    public String getGoodsSupplierIds() {
        return goodsSupplierIds;
    }

    /**
     * Unlike the two supplier setters, this accepts empty values and never touches
     * storeModuleType.
     */
    public void setGoodsSupplierIds(String goodsSupplierIds) {
        this.goodsSupplierIds = goodsSupplierIds;
    }

    public String getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(String goodsIds) {
        this.goodsIds = goodsIds;
    }

    public String getGoodsCategoryIds() {
        return goodsCategoryIds;
    }

    public void setGoodsCategoryIds(String goodsCategoryIds) {
        this.goodsCategoryIds = goodsCategoryIds;
    }

    public String getGoodsGroupId() {
        return goodsGroupId;
    }

    public void setGoodsGroupId(String goodsGroupId) {
        this.goodsGroupId = goodsGroupId;
    }

    /**
     * pageNumber is an int that defaults to 0, whereas pageSize is kept as a String.
     */
    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageSort() {
        return pageSort;
    }

    /**
     * Takes the sort code as text, one of "1" to "6" as listed on the field.
     */
    public void setPageSort(String pageSort) {
        this.pageSort = pageSort;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getDepartureArea() {
        return departureArea;
    }

    public void setDepartureArea(String departureArea) {
        this.departureArea = departureArea;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public String getSupplierProtocolTypes() {
        return supplierProtocolTypes;
    }

    public void setSupplierProtocolTypes(String supplierProtocolTypes) {
        this.supplierProtocolTypes = supplierProtocolTypes;
    }

    public String getGoodsBrandIds() {
        return goodsBrandIds;
    }

    public void setGoodsBrandIds(String goodsBrandIds) {
        this.goodsBrandIds = goodsBrandIds;
    }

    public String getGoodsAttributes() {
        return goodsAttributes;
    }

    public void setGoodsAttributes(String goodsAttributes) {
        this.goodsAttributes = goodsAttributes;
    }

    public String getActivityIds() {
        return activityIds;
    }

    public void setActivityIds(String activityIds) {
        this.activityIds = activityIds;
    }

    public String getSupplierTypes() {
        return supplierTypes;
    }

    public void setSupplierTypes(String supplierTypes) {
        this.supplierTypes = supplierTypes;
    }

    public ResponseSelectorData getResponseDataSelector() {
        return responseDataSelector;
    }

    public void setResponseDataSelector(ResponseSelectorData responseDataSelector) {
        this.responseDataSelector = responseDataSelector;
    }

    public String getSpecificCarModelId() {
        return specificCarModelId;
    }

    public void setSpecificCarModelId(String specificCarModelId) {
        this.specificCarModelId = specificCarModelId;
    }
}
