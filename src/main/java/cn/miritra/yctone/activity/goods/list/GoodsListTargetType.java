/*
 * Defines the target-type codes of goods lists as decimal strings, so they are compared as text
 * rather than as numbers. Interface fields are implicitly public, static and final, so each one is
 * a fixed constant.
 */
package cn.miritra.yctone.activity.goods.list;

public interface GoodsListTargetType {
    public static final String CATEGORY_2 = "2";
    public static final String BRAND_3 = "3";
    public static final String targetType_4 = "4";
    public static final String SUPPLIER_7 = "7";
    public static final String targetType_210 = "210";
    public static final String targetType_515 = "515";//优惠券商品列表
    public static final String targetType_531 = "531";// 分销列表
    public static final String targetType_615 = "615";//汽配会场
    public static final String targetType_660 = "660";//增值服务列表
    public static final String targetType_15003 = "15003";//常客推荐列表

    /**
     * The second group holds activity, discount, coupon and goods-id codes.
     */
    public static final String ACTIVITIES_5 = "5";
    public static final String FULL_REDUCTION_13000 = "13000";//汽配满减(主营业务商品列表)
    public static final String ACTIVITY_IDS_15 = "15";//优惠券
    public static final String GOODS_IDS_17 = "17";

    public static final String timeSale_targetType_510 = "510";   //秒杀主题搜索列表，用于专题中的限时购
    public static final String timeSale_targetType_15000 = "15000";   //刮刮卡、疯狂星期四等: ...or targetType=100&targetId=15000

    //全部商品  扫码默认值
    public static final String targetType_990 = "990";
    /**
     * These three codes share one comment, so only their values tell them apart.
     */
    public static final String targetType_7001 = "7001";//表示Android，区分iOS
    public static final String targetType_7002 = "7002";//表示Android，区分iOS
    public static final String targetType_7003 = "7003";//表示Android，区分iOS
}
