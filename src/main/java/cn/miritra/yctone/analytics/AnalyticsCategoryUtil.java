/*
 * Translates category ids, given as decimal strings, into the Chinese labels used as event
 * categories for click tracking. A static initializer fills the map once, and after that it is
 * only read, through getCategory, which AnalyticsManager.sendClick calls when it builds each click
 * event.
 */
package cn.miritra.yctone.analytics;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * desc 类别转名称
 */
public class AnalyticsCategoryUtil {
    /**
     * Keys are text and not parsed numbers, so a lookup must use the exact string: "01" or " 1"
     * will not match "1". ArrayMap keeps its entries in compact sorted arrays and finds them by
     * binary search, which suits a small fixed table like this one.
     */
    private static final Map<String, String> categories = new ArrayMap<>();

    static {
        // Many ids share one label. For example "1", "523", "524", "525" and "533" all resolve to
        // the product-detail label, so a label alone cannot tell which id produced it.
        categories.put("1", "商品详情");
        categories.put("523", "商品详情");
        categories.put("524", "商品详情");
        categories.put("525", "商品详情");
        categories.put("533", "商品详情");
        categories.put("2", "按商品分类查询商品列表");
        categories.put("526", "按商品分类查询商品列表");
        categories.put("527", "按商品分类查询商品列表");
        categories.put("528", "按商品分类查询商品列表");
        categories.put("529", "按商品分类查询商品列表");
        categories.put("532", "按商品分类查询商品列表");
        categories.put("9001", "查询商品列表");
        categories.put("17", "进货单商品凑单");
        categories.put("15", "进货单活动凑单");
        categories.put("516", "区域特供");
        categories.put("3", "按品牌查询商品列表");
        categories.put("81", "按品牌查询商品列表");
        categories.put("522", "按品牌查询商品列表");
        categories.put("534", "按品牌查询商品列表");
        categories.put("5", "按商品分组查询商品列表");
        categories.put("521", "按商品分组查询商品列表");
        categories.put("530", "按商品分组查询商品列表");
        categories.put("7", "供应商店铺");
        categories.put("535", "供应商店铺");
        categories.put("13", "按关键字查询商品列表");
        categories.put("615", "供应商专区");
        categories.put("515", "区域特供");
        categories.put("6", "文章");
        categories.put("10", "订单详情");
        categories.put("11", "商品订单售后");
        categories.put("12", "物流");
        categories.put("40", "优惠券");
        categories.put("80", "品牌优选");
        categories.put("210", "商品分类列表");
        categories.put("660", "商品分类列表");
        categories.put("100", "门店预约通知");
        categories.put("101", "门店审核通知");
        categories.put("30", "门店审核通知");
        categories.put("510", "限时抢购");
        categories.put("20", "分利账单");
        categories.put("661", "分利管理");
        categories.put("102", "店铺审核信息");
        categories.put("650", "新团队成员加入通知");
        categories.put("663", "店铺管理");
        categories.put("662", "学习园地");
        categories.put("601", "违章查询");
        categories.put("602", "违章订单");
        categories.put("720", "意见反馈详情");
        categories.put("664", "行业头条");
        categories.put("701", "求购大厅");
        categories.put("702", "门店问答");
        categories.put("703", "采纳详情");
        // Ids of different lengths, such as "7001" here and "100000" further down, sit side by
        // side because keys are compared as strings.
        categories.put("7001", "小屋车险");
        categories.put("4", "外部网页");
        categories.put("990", "外部网页");
        categories.put("531", "活动页");
        categories.put("7002", "车险订单");
        categories.put("7003", "车险订单");
        categories.put("1000", "首页弹窗");
        categories.put("10001", "供应商店铺");
        categories.put("100000", "在线客服");
        categories.put("100001", "意见反馈点击");
        categories.put("11000", "门店加盟");
        categories.put("12000", "赚钱项目");
        categories.put("15000", "门店刚需");
        categories.put("14000", "活动专区");
        categories.put("1018", "去抽奖");
        categories.put("410", "积分签到");
        categories.put("412", "积分排行榜");
        categories.put("411", "店铺街");
        categories.put("15001", "常购清单");
        categories.put("15002", "领券中心");
        categories.put("721", "推荐码");
        categories.put("722", "常见问题");
        categories.put("723", "在线客服");
        categories.put("724", "电话客服");
        categories.put("725", "意见反馈");
        categories.put("726", "我的评价");
        categories.put("60", "积分税换");

    }

    /**
     * Returns null for any id not in the table, and for null. sendClick treats that null as empty
     * and puts its undefined label in its place.
     */
    public static String getCategory(String categoryId) {
        return categories.get(categoryId);
    }
}
