/*
 * Holds the app's global configuration as mutable static strings. Server base and pay addresses
 * come from UrlUtils.getURLS for the selected position. H5 and PHP page addresses are fixed paths
 * appended to an environment-chosen root. The rest is a long list of key names and small codes.
 * The derived fields are computed once, in declaration order, when the class loads, and
 * change(int) recomputes them for another environment at runtime. Any string read before change
 * runs keeps the old address; only fields reassigned inside change follow the switch.
 */
package cn.miritra.yctone.application;

import com.utils.UrlUtils;

public class Keys {

    /**
     * 当前环境在 URLSUtil.map 中的位置
     */
    public static int position = 0;
    /**
     * position must stay declared above this line, because static fields are initialized in
     * textual order; with position 0 both addresses come from UrlUtils.getURLS(0).
     */
    public static String BASE_URL = UrlUtils.getURLS(position).BASE_URL;
    public static String PAY_URL = UrlUtils.getURLS(position).PAY_URL;

    /*********
     * H5
     ***********/
    public static String H5_ONLINE = "http://m.shop-app.example/wx/#";
    public static String H5_TEST = "http://m.shop-app.example/test/#";

    /**
     * Position 0 picks H5_ONLINE, and any other value picks H5_TEST. With position 1, for example,
     * H5_URL below becomes H5_TEST followed by "/find/detail/". The insurance addresses are built
     * the same way.
     */
    public static String H5_URLS = position == 0 ? H5_ONLINE : H5_TEST;
    //文章相关的H5的url
    public static String H5_URL = H5_URLS + "/find/detail/";
    //反馈意见
    public static String feedbackURl = H5_URLS + "feedback/detail?feedbackId=";
    //平台D端-购买保险的主页
    public static String AUTO_INSURANCE_URL = H5_URLS + "/insurance";
    //车主D端-保险订单
    public static String AUTO_INSURANCE_ORDER_URL = H5_URLS + "/insurance/order/list";

    /*
        接口使用的到图片的ip
     */
    public static String AliyunOssImageNetIp = "http://img.shop-app.example/";
    /**
     * The image address, OSS endpoint and bucket name do not depend on position, and change leaves
     * them as they are.
     */
    public static String AliyunOssEndpoint = "http://img-cn-beijing.aliyuncs.com";
    public static String AliyunOssBucketname = "example-bucket";

    //订单填写里面的H5
    public static String PreUrl_H5 = (position == 0 ? "http://h5.shop-app.example" : "http://192.168.1.226:7001") + "/agreement/order-activity/b/:";

    /**
     * PHP_ONLINE and PHP_TEST are fixed roots; the H5 order-form address just above picks its host
     * by position 0 versus any other value.
     */
    public static String PHP_ONLINE = "http://app.shop-app.example/app.php";
    public static String PHP_TEST = "http://192.168.1.226:80/app.php";
    /**
     * At class load, positions 0 and 1 use the online PHP root and every other position uses the
     * test root. Each personal-center address below is this root plus a fixed path.
     */
    public static String PHP_URL = (position == 0 || position == 1) ? PHP_ONLINE : PHP_TEST;
    //----------------------------------------------------/Goods首页-----------------------------------------------------/
    public static String GOODS_DETAIL = PHP_URL + "/Goods/detail/id/";//商品详情根

    //-------------------------------------------------------------------个人中心页-----------------------------------------------/
    /**
     * 常见问题帮助中心
     */
    public static String HELPER_CENTER_URL = PHP_URL + "/App/help";
    /**
     * 分享链接
     */
    public static String QR_URL = PHP_URL + "/User/register/code/";
    /**
     * 换绑分享链接
     */
    public static String QR_URL1 = PHP_URL + "/User/userReg/code/";
    /**
     * 下载路径
     */
    public static String APP_CARC = PHP_URL + "/App/customerDownload";
    /**
     * 空白记录单说明
     */
    public static String BLANK_NOTE_INSTRUCTIONS = PHP_URL + "/App/article/id/48";
    /**
     * 行车记录仪使用说明
     */
    public static String TRAFFIC_INSTRUCTIONS = PHP_URL + "/App/article/id/49";

    //-------------------------------------------------------------------个人中心页-----------------------------------------------/


    public static int RESULT_CODE = 110;
    // 服务电话
    public static String SERVICE_PHONE = "4000000000";
    /**
     * Holds only a path, with no host prepended here.
     */
    public static String CATEGORY_URL = "/mapi/goodsCat/root.json";

    /**
     * From here on most strings are names, not addresses; the value, not the field name, is what
     * is used. For example, DemoHelper reads the IM nickname with SPUtils.getString under
     * IMNickName's value, so changing a value stops earlier saved data from being found under it.
     */
    public static String IS_LOGIN = "isLogin";
    // 是否上传头像
    public static String isVisible = "isVisible";
    // 是否更新用户信息
    public static String IS_UPDATE = "isUpdate";
    // 是否是进入添加地址界面
    public static String IS_ADD_ADDR = "isAdd_addr";
    // 是否推广
    public static String IS_SPREAD = "IS_SPREAD";
    // 引导页功能
    public static String GUIDE = "GUIDE";
    // 更新头像
    public static String update_avatat = "update_avatat";
    // 活动ID
    public static String ACTIVITY_CODE = "28101";
    // 拉卡拉是否支付成功
    public static String isPay = "isPay";

    /**
     * secuInfo
     */
    // 获取数据成功
    public static int OBTAIN_DATA_SUCCESS = 1;

    /**
     * myBank
     */
    // 添加银行卡成功
    public static int ADD_BANK_CARD_SUCCESS = 1;

    /**
     * 卡的类型
     */
    public interface CardType {
        /**
         * Fields of an interface are implicitly public, static and final, so DEBIT, unlike the
         * other fields of Keys, cannot be reassigned.
         */
        String DEBIT = "1";// 储蓄卡
    }

    /**
     * 数据缓存
     * 升级版本是否开启
     */
    public static String ic_sv_update = "ic_sv_update";
    /**
     * The value of ic_sv_close is spelled differently from its field name, and that stored
     * spelling is what counts.
     */
    public static String ic_sv_open = "ic_sv_open";
    public static String ic_sv_close = "icsvclose";
    /*******
     * h5 有参数  首页跳转过来 *start*********
     ******/
    public static String goodsId_h5 = "goodsId_h5";
    public static String is_click_activity = "is_click_activity";

    /*******
     * 本地存储 *start*********
     ******/
    public static String userinfo = "userinfo";
    /**
     * Plain key names for locally stored user, location and business data; each value matches its
     * field name.
     */
    public static String token = "token";
    public static String loginName = "loginName";
    public static String icon = "icon";
    public static String mTvRange = "mTvRange";
    public static String area = "area";
    public static String locationAddr = "locationAddr";
    public static String LOCATION_INFO = "location_info";
    public static String location = "location";
    public static String licensePic = "licensePic";
    public static String businessTypeList = "businessTypeList";
    public static String serviceIdList = "serviceIdList";

    public static String favoriteGoodsCount = "favoriteGoodsCount";//收藏
    public static String shoppingCartCount = "shoppingCartCount";//购物车
    public static String unPaidOrderCount = "unPaidOrderCount";//未支付
    public static String unReadMessageCount = "unReadMessageCount";//未读消息
    public static String memberCount = "memberCount";//我的会员
    public static String waitingForSendCount = "waitingForSendCount";//待发货
    public static String waitingForDeliveryCount = "waitingForDeliveryCount";//待收货
    public static String waitingPaymentCount = "waitingPaymentCount";//待付款
    public static String waitingEvaluationCount = "waitingEvaluationCount";//待评价
    public static String afsOrderCount = "afsOrderCount";//售后订单
    public static String goodsBrowsingHistoryCount = "goodsBrowsingHistoryCount";//浏览历史
    public static String insuranceOrderCount = "insuranceOrderCount";//保险订单


    public static String infoId = "infoId";
    public static String areaId = "areaId";
    public static String businessName = "businessName";
    public static String sampleInfo = "sampleInfo";
    public static String businessImg = "businessImg";
    public static String businessInfo = "businessInfo";
    public static String phone = "phone";
    public static String businessHours = "businessHours";
    public static String bcreateTime = "bcreateTime";
    public static String email = "email";
    public static String realName = "realName";
    public static String facadeImage = "facadeImage";
    public static String backsideImage = "backsideImage";
    public static String address = "address";
    public static String _area_full_path_ = "_area_full_path_";
    public static String load_time = "load_time";
    public static String brand_pos = "brand_pos";
    public static String invoiceClient = "invoiceClient";
    public static String taxpayerId = "taxpayerId";
    public static String taxAddr = "taxAddr";
    public static String taxPhone = "taxPhone";
    public static String bankName = "bankName";
    public static String bankAccount = "bankAccount";
    public static String businessLicence = "businessLicence";
    public static String taxRegistration = "taxRegistration";
    public static String blSourcePathUrl = "blSourcePathUrl";
    public static String taSourcePathUrl = "taSourcePathUrl";
    public static String is_open = "is_open";
    public static String order = "order";
    public static String track = "track";

    /**
     * IM account keys; IMNickName supplies the signed-in user's nickname in
     * DemoHelper.getUserInfo.
     */
    public static String IMUserName = "IMUserName";
    public static String IMUserPass = "IMUserPass";
    public static String IMNickName = "IMNickName";
    public static String adminIMInfo = "adminIMInfo";//平台客服

    //c端参数存储
    public static String homePopInfo = "homePopInfo";
    public static String nickName = "nickName";
    public static String avatar = "avatar";
    public static String businessId = "businessId";
    public static String trafficSearchReqData = "TrafficSearchReqData";
    public static String routingkey = "routingkey";
    public static String province = "province";

    public static String shopInfoData = "shopInfoData";

    //资料审核
    public static String mSampleInfo = "mSampleInfo";
    public static String mPreUpImgs = "mPreUpImgs";
    public static String mPreImgs = "mPreImgs";
    public static String mBackUpImgs = "mBackUpImgs";
    public static String mBackImgs = "mBackImgs";
    public static String mCarryUpImgs = "mCarryUpImgs";
    public static String mCarryImgs = "mCarryImgs";

    public static String OMF_NOTICE = "OMF_NOTICE";

    /**
     * Like the keys above, a name whose value matches the field, with no address behind it.
     */
    public static String isOutLoginFromCar = "isOutLoginFromCar";

    /********
     * 切换IP
     ********/
    public static String IPSwitching = "BIPSwitching";
    /********
     * 平台电话
     ********/
    public static String PLATFORM_PHONE = "400-000-0000";
    /**
     * A fixed download address that change does not switch.
     */
    public static String AppDownload = "https://h5.shop-app.example/download/b2b";
    public static String _session_id_ = "_session_id_";

    /**
     * Recomputes every environment-dependent field for a new position. For example, change(2)
     * takes BASE_URL and PAY_URL from UrlUtils.getURLS(2), sets H5_URLS to H5_TEST and PHP_URL to
     * PHP_TEST. It then rebuilds GOODS_DETAIL, the help, QR, download and article addresses from
     * PHP_TEST.
     */
    public static void change(int ps) {
        // position is set first because every recomputation below reads it.
        position = ps;
        BASE_URL = UrlUtils.getURLS(position).BASE_URL;
        /*
           PAY_URL
         */
        PAY_URL = UrlUtils.getURLS(position).PAY_URL;
        /*** H5_URLS的地址 ***/
        H5_URLS = position == 0 ? H5_ONLINE : H5_TEST;
        // Each derived address must be reassigned after its root, or it would be built from the
        // previous environment's root.
        PHP_URL = (position == 0 || position == 1) ? PHP_ONLINE : PHP_TEST;
        /* H5 URL*/
        H5_URLS = position == 0 ? H5_ONLINE : H5_TEST;
        // Fields not reassigned in this method, such as the OSS settings, AppDownload and the key
        // names, keep their load-time values.
        H5_URL = H5_URLS + "/find/detail/";

        //反馈意见
        feedbackURl = H5_URLS + "feedback/detail?feedbackId=";
        //平台D端-购买保险的主页
        AUTO_INSURANCE_URL = H5_URLS + "/insurance";
        //车主D端-保险订单
        AUTO_INSURANCE_ORDER_URL = H5_URLS + "/insurance/order/list";
        //订单填写里面的H5
        PreUrl_H5 = (position == 0 ? "http://h5.shop-app.example" : "http://192.168.1.226:7001") + "/agreement/order-activity/b/:";

        /* **
                PHP_URL
            */
        PHP_URL = position == 0 ? PHP_ONLINE : PHP_TEST;
        //----------------------------------------------------/Goods首页-----------------------------------------------------/
        GOODS_DETAIL = PHP_URL + "/Goods/detail/id/";//商品详情根
        //-------------------------------------------------------------------个人中心页-----------------------------------------------/
        /**
         * 常见问题帮助中心
         */
        HELPER_CENTER_URL = PHP_URL + "/App/help";
        /**
         * 分享链接
         */
        QR_URL = PHP_URL + "/User/register/code/";
        /**
         * 换绑分享链接
         */
        QR_URL1 = PHP_URL + "/User/userReg/code/";
        /**
         * 下载路径
         */
        APP_CARC = PHP_URL + "/App/customerDownload";
        /**
         * 空白记录单说明
         */
        BLANK_NOTE_INSTRUCTIONS = PHP_URL + "/App/article/id/48";
        /**
         * 行车记录仪使用说明
         */
        TRAFFIC_INSTRUCTIONS = PHP_URL + "/App/article/id/49";
    }
}
