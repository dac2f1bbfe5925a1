/*
 * String codes for goods filter kinds (category, brand, sale group, supplier, goods combination
 * ids), compared as strings.
 */
package cn.miritra.yctone.bean;

public interface IGoodsFilterType {
    public static final String CATEGORY = "2";//品类
    public static final String BRAND    = "3";//品牌
    public static final String GROUP    = "5";// 限时特惠

    public static final String SUPPLIER = "7";//商家

    public static final String GOOD_IDS = "17";//商品组合ID
}
