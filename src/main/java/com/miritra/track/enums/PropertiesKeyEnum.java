/*
 * Catalogue of property keys attached to tracking events, grouped by the inline comments into
 * device data, common public data, click and page-view fields, cart, order and goods fields, and
 * general-purpose slots. Each constant holds a description and the key string. Only the key can be
 * read from outside the enum.
 */
package com.miritra.track.enums;

/**
 * describe: 需要上传属性的类别
 */

public enum PropertiesKeyEnum {

    //Device
    MODEL("手机型号", "model"),
    MANUFACTURER("设备制造商", "manufacturer"),
    OS("操作系统", "os"),
    SCREEN_HEIGHT("屏幕高度", "screenHeight"),
    SCREEN_WIDTH("屏幕宽度", "screenWidth"),

    //PublicData
    VIRTUAL_USER_ID("虚拟用户id", "virtualUserId"),
    USER_ID("用户id", "userId"),
    DEVICE_ID("设备唯一ID", "deviceId"),
    SDK_TYPE("SDK类型", "sdkType"),
    SDK_VER("SDK版本", "sdkVer"),
    OS_VER("操作系统版本", "osVer"),
    APP_VER("App版本号", "appVer"),
    APP_CODE("App代码版本号", "appCode"),
    WIFI("是否是WIFI环境", "wifi"),
    NETWORK_TYPE("网络类型", "networkType"),
    CARRIER("手机运营商", "carrier"),
    COUNTRY("所在国家", "country"),
    PROVINCE("所在省份", "province"),
    CITY("所在城市", "city"),

    //ClickData
    //页面点击事件所独有的字段
    TYPE("事件的类型", "type"),
    CONTENT("事件的内容", "content"),
    DATE("事件的触发日期", "date"),
    TIME("事件的触发时间", "time"),
    PAGE_NAME("事件所在页面的名称", "pageName"),
    PAGE_TITLE("事件所在页面的标题", "pageTitle"),
    //公共属性
    ELEMENT_ID("事件的控件ID", "elementId"),
    ELEMENT_TYPE("事件的控件类型", "elementType"),
    ELEMENT_CONTENT("事件的控件上的文字", "elementContent"),
    TARGET_ID("被点击的目标ID", "targetId"),
    TARGET_CONTENT("被点击的目标内容", "targetContent"),
    TARGET_VALUE("被点击的埋点值", "targetValue"),
    //页面浏览时长事件的公共字段
    SECTION_ID("子组件ID", "sectionId"),
    DURATION("统计时间时长", "duration"),

    //购物车参数
    GOODS_ID("商品ID", "goodsId"),
    GOODS_NAME("商品名称", "goodsName"),
    //购物车参数--操作类型
    PARAM_TYPE("操作类型", "paramType"),
    TOTAL("操作后的数量", "total"),

    //订单参数
    ORDER_ID("订单ID", "orderId"),
    SUPPLIER_ID("供应商ID", "supplierId"),
    SUPPLIER_NAME("供应商名称", "supplierName"),
    ATTRIBUTE_ID("商品属性ID", "attributeId"),
    QUANTITY("提交的数量", "quantity"),
    PRICE("商品的单价", "price"),
    AMOUNT("合计的金额", "amount"),
    DISCOUNT("优惠金额", "discount"),
    PAYMENT("需支付的金额", "payment"),
    SERVICE_PROJECT("服务项目", "serviceProject"),
    SUB_CLASS("子类类型", "subClass"),

    //购物车、订单列表
    CART_LIST("购物车操作列表", "cartList"),
    GOODS_ORDER_LIST("商品订单列表", "goodsOrderList"),

    //商品
    GOODS_LIST_ATTRS("商品属性列表", "goodsListAttrs"),
    GOODS_DETAIL_ATTRS("商品详情属性列表", "goodsDetailAttrs"),
    CAT_ID("分类ID", "catId"),
    CAT_NAME("分类名称", "catName"),
    BRAND_ID("品牌ID", "brandId"),
    BRAND_NAME("品牌名称", "brandName"),

    /**
     * Three generic keys whose meaning the enum itself does not fix.
     */
    COMMON_FIRST("公共属性1", "commonFirst"),
    COMMON_SECOND("公共属性2", "commonSecond"),
    COMMON_THIRD("公共属性3", "commonThird");

    /**
     * 标识对应的描述
     */
    private String keyName;
    /**
     * 标识
     */
    private String key;

    /**
     * The first argument is the description and the second is the key; a new constant with them
     * swapped would make getKey return the description text.
     */
    PropertiesKeyEnum(String keyName, String key) {
        this.keyName = keyName;
        this.key = key;
    }

    /**
     * Returns the short identifier such as "goodsId"; keyName has no getter, so the descriptions
     * stay internal to the enum.
     */
    public String getKey() {
        return key;
    }
}
