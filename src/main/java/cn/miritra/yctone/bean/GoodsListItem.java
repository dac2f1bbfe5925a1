/*
 * Flat row for one goods list entry: identifiers, names and image paths as strings, with
 * supplyPrice and marketPrice as doubles. moq, saleCount and goodsStock are strings here, unlike
 * the int moq of the detail beans, so numeric use needs parsing.
 */
package cn.miritra.yctone.bean;

public class GoodsListItem {
      public String catId;
      public String attrCatId;
      public double supplyPrice;
      public String brandId;
      public double marketPrice;
      public String goodsSn;
      public String unitsId;
      public String goodsKeywords;
      public String goodsId;
      public String goodsName;
      public String goodsImg;
      public String goodsThumb;
      public String supplierId;
      public String saleCount;
      public String goodsStock;
      public String moq;
      public String statusRemarks;
}
