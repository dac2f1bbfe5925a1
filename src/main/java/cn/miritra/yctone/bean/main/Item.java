package cn.miritra.yctone.bean.main;

import cn.miritra.yctone.adapter.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class Item extends BaseBean {
    public String supplierId;
    public String goodsId;
    public String goodsSn;
    public String goodsName; //：商品名字
    public String goodsImg; //：商品缩略图
    public String goodsKeywords; //：关键字
    public String favoriteCount; //：关注数量
    public String saleCount; //：销量
    public String goodsStock; //：商品库存
    public String unitsId; //：规格id
    public String goodsThumb;
    public String catId; //：分类id；
    public String attrCatId; //：商品属性关联
    public String brandId; //：品牌id
    /**
     * Counts and stock arrive as strings. Only the two prices are numeric, and they are 0 when
     * never set.
     */
    public double marketPrice; //：市场价格
    public double supplyPrice; //：供应价
    public String statusRemarks; //：状态备注
    public String activityIcon; //：活动图表
    public String activityTypeDesc; //：活动类别描述

    /**
     * The older goods rows from the current list beans (the fields the goods rows show and open);
     * a price that is not a number stays 0. A null list stays null.
     */
    public static List<Item> from(List<IndexItemBean> beans) {
        if (beans == null) {
            return null;
        }
        List<Item> items = new ArrayList<>();
        for (IndexItemBean bean : beans) {
            Item item = new Item();
            item.supplierId = bean.supplierId;
            item.goodsId = bean.goodsId;
            item.goodsSn = bean.goodsSn;
            item.goodsName = bean.goodsName;
            item.goodsImg = bean.goodsImg;
            item.favoriteCount = bean.favoriteCount;
            item.saleCount = bean.saleCount;
            item.unitsId = bean.unitsId;
            item.goodsThumb = bean.goodsThumb;
            item.catId = bean.catId;
            item.brandId = bean.brandId;
            item.marketPrice = bean.marketPrice;
            try {
                item.supplyPrice = Double.parseDouble(bean.supplyPrice);
            } catch (Exception e) {
                item.supplyPrice = 0;
            }
            item.activityIcon = bean.activityIcon;
            item.activityTypeDesc = bean.activityTypeDesc;
            items.add(item);
        }
        return items;
    }
}
