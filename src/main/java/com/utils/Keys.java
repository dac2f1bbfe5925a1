/*
 * Holds SharedPreferences key names, fixed service addresses and builders of API and web-page
 * URLs. The static position picks the URL set from UrlUtils for getBaseUrl and its business,
 * supplier and tracking variants, and change switches it at run time. Debug mode needs both
 * LG.isDebug and a non-zero position. Since LG's flag is the constant false, isDebug is false
 * here, so getPhpUrl returns the online address and getEmAppKey the non-dev key. Page URLs are
 * built by appending fixed paths, some followed by a caller's id appended as-is.
 */
package com.utils;

public class Keys {

    public static boolean isDebug() {
        // Both must hold, so position 0 is never treated as debug, whatever LG reports.
        return LG.isDebug() && position != 0;
    }


    public static String getBaseUrl() {

        // Reads position on every call, so a change affects the next URL built.
        return UrlUtils.getURLS(position).BASE_URL;
    }


    public static String getBusinessBaseUrl() {

        // Built on the same base as getBaseUrl, so switching position moves all of these together.
        return UrlUtils.getURLS(position).BASE_URL + "/business";
    }

    public static String getSupplierBaseUrl() {

        return UrlUtils.getURLS(position).BASE_URL + "/supplier";
    }

    /**
     * 0 is the starting set and also keeps debug mode off.
     */
    public static int position = 0;

    public static void change(int position) {
        Keys.position = position;
    }

    public static int ADD_BANK_CARD_SUCCESS = 1;

    /**
     * The string fields below are preference key names; BaseSPUtils reads token and userinfo
     * through them.
     */
    public static String businessTypeList = "businessTypeList";


    public static String taxpayerId = "taxpayerId";
    public static String taxAddr = "taxAddr";
    public static String taxPhone = "taxPhone";
    public static String bankName = "bankName";
    public static String bankAccount = "bankAccount";
    public static String userinfo = "userinfo";
    public static String token = "token";

    public static String routingkey = "routingkey";

    public static String location = "location";
    /**
     * 地区id
     */
    public static String areaId = "areaId";

    /**
     * 地区名称
     */
    public static String area = "area";
    public static String businessId = "businessId";

    public static String businessHours = "businessHours";
    public static String address = "address";

    public static String phone = "phone";
    /**
     * The stored key is icons, not icon.
     */
    public static String icon = "icons";
    public static String avatar = "avatar";
    public static String email = "email";
    public static String nickName = "nickName";
    /**
     * The key value carries a leading B that the field name lacks.
     */
    public static String IPSwitching = "BIPSwitching";
    public static String _session_id_ = "_session_id_";
    private static final String IM_APP_KEY_DEV = "YOUR_IM_APP_KEY_DEV";
    private static final String IM_APP_KEY = "YOUR_IM_APP_KEY";

    public static String SERVICE_PHONE = "4000000000";

    public static String getEmAppKey() {
        // The dev key needs debug mode and a position other than 1; position 0 already rules out
        // debug, so only positions 2 and up, or negative ones, reach it.
        if (isDebug() && position != 1)
            return IM_APP_KEY_DEV;
        else return IM_APP_KEY;
    }

    public static String is_open = "is_open";

    private static final String SERVER_URL = "/track-api";

    public static String getServerUrl() {
        // Appends /track-api to whichever base URL position selects.
        return getBaseUrl() + SERVER_URL;
    }


    /**
     * Ends in #, so the paths appended below fall in the URL fragment, which is not sent to the
     * server.
     */
    public static String H5_ONLINE = "https://m.app-portal.example/wx/#";

    public static String getH5Urls() {
        return H5_ONLINE;
    }


    public static String AliyunOssEndpoint = "http://img-cn-beijing.aliyuncs.com";
    public static String AliyunOssBucketname = "app-bucket";
    public static String AliyunOssImageNetIp = "https://img.app-portal.example/";
    public static String AliyunOssImageNetIps = "https://img.app-portal.example/";

    /**
     * 文章详情
     */
    public static String getArticleDetailUrl() {

        // Ends with a slash so callers can append the article id.
        return getH5Urls() + "/find/detail/";
    }

    /**
     * 反馈详情h5页面
     */
    public static String getFeedbackUrl() {
        // Ends with feedbackId= so callers append the id as the query value.
        return getH5Urls() + "/feedback/detail?feedbackId=";
    }

    /**
     * 保险地址
     */
    public static String getInsuranceUrl() {
        return getH5Urls() + "/insurance";
    }

    /**
     * 活动
     */
    private static String H5_ONLINE_TWO = "https://h5.app-portal.example";


    public static String getH5UrlsTwo() {
        return H5_ONLINE_TWO;
    }

    /**
     * 预售活动
     */
    public static String getPreUrl() {
        // Ends with a colon; callers append their value directly after it.
        return getH5UrlsTwo() + "/agreement/order-activity/b/:";
    }

    /**
     * 预购排名
     */
    public static String getRankingUrl() {
        return getH5UrlsTwo() + "/agreement/ranking";
    }


    public static String getIdontknowUrl() {
        return getH5UrlsTwo() + "/activity/idontknow";
    }


    public static String PHP_ONLINE = "https://app.app-portal.example/app.php";
    public static String PHP_TEST = "https://dev.app-portal.example/app.php";

    public static String getPhpUrl() {
        String url;
        // With LG's flag false, the online address is always chosen.
        if (!isDebug()) {
            url = PHP_ONLINE;
        } else {
            url = PHP_TEST;
        }
        return url;

    }

    /**
     * 生成二维码
     */
    public static String getQrUrl() {

        // Ends with /code/ for the caller to append a value.
        return getPhpUrl() + "/User/register/code/";
    }

    /**
     * 商家版二维码
     */
    public static String getQrUrl1() {

        return getPhpUrl() + "/User/userReg/code/";
    }

    public static String getAppCarc() {
        return getPhpUrl() + "/App/customerDownload";
    }

    /**
     * 空白单据填写说明
     */
    public static String getBlankNoteInstructions() {
        // Article pages differ only by the numeric id at the end of the path.
        return getPhpUrl() + "/App/article/id/48";
    }

    /**
     * 上牌说明
     */
    public static String getTrafficInstructions() {
        return getPhpUrl() + "/App/article/id/49";
    }

    /**
     * 关于我们
     */
    public static String getAboutHouse() {
        return getPhpUrl() + "/App/article/id/1";
    }

    /**
     * 新闻详情
     */
    public static String getCpsDetail(String id) {
        // The id is appended without encoding, so it must already be URL-safe; a null id becomes
        // the text null.
        return getPhpUrl() + "/Cps/detail/id/" + id;
    }

    /**
     * 抽奖活动列表
     */
    public static String getLotteryActivityList() {
        return getPhpUrl() + "/lottery/phpLotteryActivityList";
    }

    /**
     * 抽奖机会
     */
    public static String getUserLotteryNum() {
        return getPhpUrl() + "/lottery/phpUserLotteryNum";
    }

    /**
     * 首页显示商品详情
     */
    public static String getGoodsDetailId(String id) {
        return getPhpUrl() + "/Goods/detail/id/" + id;
    }

    /**
     * 商品参数
     */
    public static String getGoodsParamId(String id) {
        return getPhpUrl() + "/Goods/param/id/" + id;
    }


    /**
     * 售后信息
     */
    public static String getServiceId(String id) {
        return getPhpUrl() + "/Goods/service/id/" + id;
    }

    /**
     * 免责声明
     */
    public static String getUserDisclaimer() {
        return getPhpUrl() + "/App/article/id/16";
    }


    /**
     * 用户声明
     */
    public static String getUserStatement() {
        return getPhpUrl() + "/App/article/id/17";
    }


    /**
     * 用户协议
     */
    public static String getUserAgreement() {
        return getPhpUrl() + "/User/agreement";
    }


    /**
     * 介绍
     */
    public static String getAppArticle() {
        return getPhpUrl() + "/App/article/id/71";
    }

    /**
     * 供应商协议
     */
    public static String getSupplierAgreement() {
        return getPhpUrl() + "/App/article/id/76";
    }


    /**
     * 卡券协议
     */
    public static String getAppCouponArticle() {
        return getPhpUrl() + "/App/article/id/73";
    }

    /**
     * 广告下载
     */
    public static String getAppDownload(String targetId) {
        // targetType and appHandle are fixed; only targetId varies, appended unencoded.
        return getPhpUrl() + "/App/download?targetType=10001" + "&targetId=" + targetId + "&appHandle=1";
    }

    public interface CardType {
        /**
         * The debit type is the string 1, not a number.
         */
        String DEBIT = "1";//借记卡
    }


    public static String isOutLoginFromCar = "isOutLoginFromCar";//是否从车辆端退出登录

    public static String isVisible = "isVisible";

    //订单OMF参数
    public static String OMF_NOTICE = "OMF_NOTICE";

    public static String getBankMsgUrl() {
        // A fixed external address, unaffected by position or debug mode.
        return "http://www.kaihuhang.cn/";
    }

    /**
     * More preference key names; the value and field name differ in case for INDEX_MONEY_KEY,
     * IS_LOGIN and IS_ADD_ADDR.
     */
    public static String INDEX_KEY = "INDEX_KEY";
    public static String INDEX_MONEY_KEY = "index_money_key";
    public static String VERSION_KEY = "VERSION_KEY";
    public static String URL_KEY = "URL_KEY";
    public static String isPay = "isPay";

    public static String order = "order";

    public static String GUIDE = "GUIDE";
    public static String load_time = "load_time";

    public static String IS_LOGIN = "isLogin";

    public static String IS_ADD_ADDR = "isAdd_addr";

}
