package com.miritra.base.route;

public class APath {
    /**
     * ARouter needs a path that starts with "/" and takes the text up to the next "/" as its
     * group, so both login paths are in group "login" and differ only in the b/s segment.
     */
    public static final String B_LOGIN_REGISTER_LOGIN = "/login/b/register/login";
    /**
     * Keep the leading slash when adding paths like this one: a path without it cannot be built
     * into a Postcard.
     */
    public static final String S_LOGIN_REGISTER_LOGIN = "/login/s/register/login";
    //服务条款
    public static final String AGREEMENT_B_SERVICE = "/agreement/b/service";
    //app  h5地址
    public static final String APP_WEB_VIEW = "/app/b/web";


    //鉴权和配置
    public static final int CAR_B_LOGIN = 1000;
    /**
     * These are ints, so they cannot be passed to ARouter.build. Their values 1000, 2001, 1001 and
     * 1002 are all distinct, and a new code must not reuse one of them.
     */
    public static final int CAR_S_LOGIN = 2001;
    public static final int CAR_B_QR_CODE = 1001;
    public static final int CAR_B_SHOW_PRICE = 1002;

    //用户端订单相关
    public static final String ORDER_B_DETAIL = "/order/b/detail";
    /**
     * AStart opens the list with no extras. The detail page gets the id under "serviceId" and is
     * started for a result with request code 200.
     */
    public static final String ORDER_B_AFS = "/order/b/afs";
    public static final String ORDER_B_AFS_DETAIL = "/order/b/afs/detail";
    //我的财富
    public static final String USER_B_ASSETS = "/order/b/assets";

    //供应商端订单相关
    public static final String ORDER_ORDERS = "/order/s/orders";
    //供应商端售后服务管理中心
    public static final String ORDER_S_SERVICE_CASH_RETURN = "/order/s/service/cash/return";
    /**
     * AStart passes the after-sale id to the record, cash-return and commit screens under
     * "serviceId". The check screen instead gets two Serializable extras, "checkData" and
     * "supplierAddressInfo".
     */
    public static final String ORDER_S_SERVICE_CHECK = "/order/s/service/check";
    public static final String ORDER_S_SERVICE_RECORD = "/order/s/service/record";
    public static final String ORDER_S_SERVICE_COMMIT = "/order/s/service/commit";
    /**
     * The express detail screen gets the delivery id under the key "deliverId" alongside
     * "serviceId".
     */
    public static final String ORDER_S_EXPRESS_DETAIL = "/order/s/express/detail";
    public static final String ORDER_S_ORDER_DETAIL = "/order/s/order/detail";
    /**
     * Here AStart sends the id under "afsId", not "serviceId" as the other after-sale screens do.
     */
    public static final String ORDER_S_AFS_ORDER_DETAIL = "/order/s/afs-order/detail";
    // 活动详情
    public static final String SALE_OF_S_ACTIVITY_DETAIL = "/sale_of/s/activity/detail";



    //消息模块
    public static final String MESSAGE_LIST = "/message/s/list";
    //消息详情
    public static final String MESSAGE_DETAIL = "/message/s/detail";
    //消息设置
    public static final String MESSAGE_SET = "/message/s/set";
    //订单搜索
    public static final String MESSAGE_GOODS_ORDER_SEARCH = "/message/goodsOrder/search";

    //商品相关
    public static final String GOODS_S_GOODS_DETAIL = "/goods/s/goods/detail";
    /**
     * The path has one more "/detail" segment than the name shows. AStart passes the id under
     * "commentId".
     */
    public static final String GOODS_S_GOODS_COMMENT = "/goods/s/goods/comment/detail";
    //商品列表
    public static final String GOODS_B_DETAIL = "/goods/b/detail";
    public static final String GOODS_B_BRANDS = "/goods/b/brands";
    public static final String GOODS_B_SEARCH = "/goods/b/search";
    public static final String GOODS_B_CATEGORIES = "/goods/b/categories";
    /**
     * carBrandActivity puts its car brand id under the key "brandName" for this page.
     */
    public static final String GOODS_B_CAR_SPECIAL = "/goods/b/car-special";
    public static final String GOODS_B_REGION_SPECIAL = "/goods/b/region-special";
    //配置
    public static final String GOODS_B_RN = "/rn/internal";
    //自选列表
    public static final String GOODS_B_MICRO_PAGES = "/goods/b/micro-pages";
    public static final String GOODS_B_RECOMMEND_SUBJECT = "/goods/b/recommend-subject";
    public static final String GOODS_B_CUSTOM_PAGES = "/goods/b/custom-pages";
    //评论
    public static final String GOODS_B_COMMENTS = "/goods/b/comments";
    //地区供货商
    public static final String GOODS_B_SUPPLIER_AREAS = "/goods/b/supplier-areas";
    //进店必备
    public static final String GOODS_B_STORE_NECESS_GOODS = "/goods/b/store-necess-goods";
    /**
     * Opened with no extras, like GOODS_B_STORE_NECESS_GOODS.
     */
    public static final String GOODS_B_REGULAR_SHOP_GOODS = "/goods/b/regular-shop-goods";
    //商品视频
    public static final String PLAYER_B_VIDEOS = "/player/b/videos";

    //供货商店铺页
    public static final String GOODS_B_SUPPLIER_CATEGORY = "/goods/b/supplier-category";//分类列表
    /**
     * The supplier category list gets "supplierId". The homepage gets "type", "supplierId" and
     * "supplierName" and is started with request code 200.
     */
    public static final String GOODS_B_SUPPLIER_ACTIVITY_GOODS = "/goods/b/supplier-activity-goods";//活动商品
    public static final String GOODS_B_SUPPLIER_NEW_GOODS = "/goods/b/supplier-new-goods";//新品商品
    public static final String GOODS_B_SUPPLIER_HOMEPAGE = "/goods/b/supplier-homepage";//供货商店铺主页
    public static final String GOODS_B_SUPPLIER_GOODS = "/goods/b/supplier-goods";//供货商正常商品列表
    public static final String GOODS_B_SUPPLIER_GOOD_GROUP = "/goods/b/supplier-good-group";//供货商正常商品分组列表




    //促销营销
    public static final String SALE_OFF_B_ACTIVITY = "/sale_off/b/activity";
    //优惠券
    public static final String SALE_OFF_B_COUPONS = "/sale_off/b/coupons";
    public static final String SALE_OFF_B_COUPON_CENTER = "/sale_off/b/coupon-center";
    /**
     * AStart starts coupons, coupon center and coupon receive for a result with request code 200.
     * Receive also carries "couponId".
     */
    public static final String SALE_OFF_B_COUPONS_RECEIVE = "/sale_off/b/coupons-receive";
    public static final String SALE_OFF_B_LIMIT_BUYS = "/sale_off/b/limit-buys";
    public static final String SALE_OFF_B_LOTTORYS = "/sale_off/b/lottorys";
    public static final String SALE_OFF_B_REDEEM_POINTS = "/sale_off/b/redeem-points";
    /**
     * This is the redeem-points path plus one segment. Its id travels under "goodsId", not the
     * "goodId" used by GOODS_B_DETAIL.
     */
    public static final String SALE_OFF_B_REDEEM_POINTS_GOODS = "/sale_off/b/redeem-points/goods";

    //个人中心
    public static final String USER_S_WITHDRAW_DETAIL = "/user/s/withdraw/detail";
    //介绍品牌供应商
    public static final String USER_B_BRANDS_SUPPLIER_INTRODUCE = "/user/b/supplier-introduce";
    public static final String USER_B_STORE_MANAGE_CENTER = "/user/b/store-manage-center";
    //签到
    public static final String USER_B_DAILY_SIGN = "/user/b/daily-sign";
    //积分排行榜
    public static final String USER_B_POINT_LEADERBOARDS = "/user/b/point-leaderboards";
    //预约进店
    public static final String USER_B_STORE_APPOINTMENTS = "/user/b/store-appointments";
    //我的二维码
    public static final String USER_B_REFFER_CODE = "/user/b/reffer-code";
    //我的团队
    public static final String USER_B_TEAMS = "/user/b/teams";
    // 小程序 跳转
    public static final String USER_B_STORE_MANAGE = "/user/b/store-manage";
    //我的店铺街
    public static final String USER_B_SHOP_STREETS = "/user/b/shop-streets";
    // 预约爆款
    public static final String USER_B_PROJECT_EXPANSE = "/user/b/project-expanse";
    //进店必备扩展页面
    public static final String USER_B_STORE_EXPANSE = "/user/b/store-expanse";

    //资讯
    public static final String NEWS_B_ARTICLE_POP = "/news/b/article/pop";
    public static final String NEWS_B_HOT_NEWS = "/news/b/hot-news";
    /**
     * NEWS_B_DETAIL gets "articleId" as a String, while NEWS_B_BBS_DETAIL below gets an int under
     * the same key, so each receiving page must read its own type.
     */
    public static final String NEWS_B_DETAIL = "/news/b/detail";
    public static final String NEWS_B_KNOWLEDGE_AREAS = "/news/b/knowledge-areas";
    //求购大厅
    public static final String NEWS_B_PURCHASE_HALL = "/news/b/purchase-hall";
    public static final String NEWS_B_BBS = "/news/b/bbs";
    public static final String NEWS_B_BBS_DETAIL = "/news/b/bbs/detail";




    /**
     * Differs from NEWS_B_ARTICLE_POP only in the side segment, so the two land on separate
     * registrations.
     */
    public static final String NEWS_S_ARTICLE_POP = "/news/s/article/pop";


    //第三方 车辆违章
    public static final String THIRD_PARTY_B_CAR_ILLEGALS = "/third_party/b/car-illegals";
    // 第三方 车辆保险
    public static final String THIRD_PARTY_B_CAR_INS = "/third_party/b/car-ins";
    public static final String THIRD_PARTY_B_CAR_INS_ORDERS = "/third_party/b/car-ins/orders";






    /**
     * This is a full URI, so it cannot be given to ARouter.build. When a link contains it,
     * checkRoutePath sends the link to EventBus. Its text is separate from
     * THIRD_PARTY_B_CAR_ILLEGALS, so editing one leaves the other unchanged.
     */
    public static final String B_CAR_ILLEGALS_ORDERS = "miritra://third-party.b/car-illegal/orders";
    //在线客服
    public static final String HELP_B_ONLINE_CUSTOMER_SERVICE = "/help/b/online-customer-service";
    //电话客服
    public static final String B_TELEPHONE_CUSTOMER_SERVICE = "miritra://help.b/telephone-customer-service";
    //更换供货商  H5 地址
    public static final String B_SUPPLIER_CUSTOME_SERVICE = "miritra://goods.b/supplier-custome-service";
    //帮助
    public static final String HELP_B_BRANDS = "/help/b/questions";
    //反馈
    public static final String HELP_B_FEEDBACKS = "/help/b/feedbacks";
    /**
     * Both feedback paths are in the "help" group. Only the list is opened from AStart.
     */
    public static final String HELP_B_FEEDBACKS_DETAIL = "/help/b/feedbacks/detail";


    /**
     * Holds two slash paths for the live list and room, plus one full URI form of the room.
     */
    public static final class Play {

        public static final String LIVE_PLAY_ENTRANCE_ACTIVITY = "/live/b/list";

        public static final String LIVE_PLAY_ACTIVITY = "/live/b/liveRoom";

        /**
         * Because checkRoutePath lists this URI, a link containing it is posted to EventBus rather
         * than built with ARouter. LIVE_PLAY_ACTIVITY is the path used with ARouter.
         */
        public static final String LIVE_PLAY_ACTIVITY_C = "miritra://live.b/liveRoom";

    }


    /**
     * These paths have no b/s segment, so the group is "push" and the second segment is the page
     * name.
     */
    public static final class Push {
        public static final String PUSH_CREATE_ACTIVITY = "/push/create_activity";
        public static final String PUSH_SELECT_ACTIVITY = "/push/select_activity";
        public static final String PUSH_PLAYER_SMP_ACTIVITY = "/push/player_smp_activity"; //小视频
        public static final String PUSH_PLAYER_BTF_ACTIVITY = "/push/player_btf_activity";//后裁剪
        public static final String PUSH_RECORD_PLAYER_ACTIVITY = "/push/record_player_activity";//录制且裁剪
        public static final String PUSH_GOODS_ACTIVITY = "/push/goods_activity";//商品
        public static final String PUSH_RECORD_ACTIVITY = "/push/record_activity";//录制

    }
}
