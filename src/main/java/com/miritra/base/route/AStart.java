/*
 * Opens app screens through ARouter and dispatches incoming links. routePath sorts a url by
 * prefix: web.external links open their url parameter in the web view, and plain http(s) urls open
 * there as they are. Other miritra links either go to EventBus as a RouteData or are built into an
 * ARouter Postcard, with custom-pages links first rewritten to the RN route. The remaining static
 * methods each build one APath route and put typed extras under fixed keys that the target page
 * must read with the same names and types. Several of them use navigation with request code 200,
 * so the calling Activity gets onActivityResult with that code.
 */
package com.miritra.base.route;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.route.bean.CheckData;
import com.miritra.base.route.bean.GoodsUIParams;
import com.miritra.base.route.bean.MessageItem;
import com.miritra.base.route.bean.RouteData;
import com.miritra.base.route.bean.SupplierAddressBean;
import com.miritra.base.route.bean.SupplierRouteBean;
import com.miritra.base.web.WebData;

import org.greenrobot.eventbus.EventBus;

public class AStart {
    /**
     * The web and RN constants are full scheme-plus-host prefixes. HOST is only the scheme name,
     * so any url starting with "miritra" matches it, whatever its host.
     */
    public static final String HOST_EXTERNAL = "miritra://web.external";
    public static final String HOST_INTERNAL = "miritra://web.internal";
    /**
     * routePath checks this prefix only after checkRoutePath has returned false, and then rewrites
     * the link to HOST_RN.
     */
    public static final String HOST_ACTIVITY = "miritra://goods.b/custom-pages";
    public static final String HOST = "miritra";
    /**
     * Only used as the rewrite target. The rewritten query always sets key=CustomUI and copies
     * pageId.
     */
    public static final String HOST_RN = "miritra://rn.internal";

    /**
     * Dispatches a link by its prefix. Null or empty input does nothing, and a url matching no
     * branch (neither miritra nor http) is dropped silently. HOST_EXTERNAL must be tested before
     * HOST: it also starts with "miritra", and in the HOST branch checkRoutePath would send it to
     * EventBus instead of opening the page named in its url parameter.
     */
    public static void routePath(Context context, String url) {
        // Uri.parse runs for every non-empty url, even though the http branch ignores mUri.
        if (TextUtils.isEmpty(url)) return;
        Uri mUri = Uri.parse(url);
        if (url.startsWith(HOST_EXTERNAL)) { //取url参数打开H5
            // getQueryParameter returns the url parameter decoded, so a percent-encoded web
            // address arrives readable. If the parameter is absent, null is stored in WebData.
            openWebActivity(context, mUri.getQueryParameter("url"));
        } else if (url.startsWith(HOST)) { //跳转ARouter
            // The link goes to subscribers of RouteData as the raw url with the caller's context.
            // This method opens nothing itself on that path, so with no subscriber nothing
            // happens.
            if (checkRoutePath(url)) { //通过EventBus传递
                EventBus.getDefault().post(new RouteData(context, url));
            } else {
                if (url.startsWith(HOST_ACTIVITY)) { //自定义页面转到RN页面，带上pageId
                    mUri = Uri.parse(HOST_RN + "?key=" + "CustomUI" + "&pageId=" + mUri.getQueryParameter("pageId"));
                }
                //ARouter
                ARouter.getInstance().build(mUri).navigation(context);
            }
        } else if (url.startsWith("http")) { //跳转内部H5
            // The "http" prefix also covers "https".
            openWebActivity(context, url);
        }
    }

    /**
     * 需要通过EventBus分发的路由
     */
    private static boolean checkRoutePath(String url) {
        return url.contains(APath.B_CAR_ILLEGALS_ORDERS) ||
                url.contains(APath.B_TELEPHONE_CUSTOMER_SERVICE) ||
                url.contains(APath.B_SUPPLIER_CUSTOME_SERVICE) ||
                url.contains("miritra://goods.b/micro-pages") ||
                url.contains(APath.Play.LIVE_PLAY_ACTIVITY_C) ||
                url.contains(HOST_EXTERNAL) ||
                url.contains(HOST_INTERNAL);

    }

    /**
     * Wraps the url in a new WebData and passes it as a Serializable under "mWebData", the key the
     * APP_WEB_VIEW page must read. A null url is passed through unchanged.
     */
    public static void openWebActivity(Context context, String url) {
        WebData webData = new WebData();
        webData.setUrl(url);
        ARouter.getInstance()
                .build(APath.APP_WEB_VIEW)
                .withSerializable("mWebData", webData)
                .navigation(context);
    }

    public static void supplierServiceRecordActivity(Activity context, String afterServiceId) {
        ARouter.getInstance().build(APath.ORDER_S_SERVICE_RECORD)
                .withString("serviceId", afterServiceId)
                .navigation(context);
    }

    /**
     * Both objects go in as Serializable extras. Either may be null, and the check page must
     * accept that.
     */
    public static void supplierServiceCheckActivity(Activity context, CheckData checkData, SupplierAddressBean supplierAddressBean) {
        ARouter.getInstance().build(APath.ORDER_S_SERVICE_CHECK)
                .withSerializable("checkData", checkData)
                .withSerializable("supplierAddressInfo", supplierAddressBean)
                .navigation(context);
    }

    public static void serviceCashReturnRecordActivity(Activity context, String afterServiceId) {
        ARouter.getInstance().build(APath.ORDER_S_SERVICE_CASH_RETURN)
                .withString("serviceId", afterServiceId)
                .navigation(context);
    }

    public static void groupActivity(Context context, String pageId) {
        ARouter.getInstance().build(APath.GOODS_B_CUSTOM_PAGES)
                .withString("pageId", pageId)
                .navigation(context);
    }

    public static void supplierExpressDetailActivity(Activity context, String deliveryId, String afterServiceId) {
        // The delivery id goes under "deliverId" without a y. Renaming the key here breaks the
        // receiving page unless it changes too.
        ARouter.getInstance().build(APath.ORDER_S_EXPRESS_DETAIL)
                .withString("deliverId", deliveryId)
                .withString("serviceId", afterServiceId)
                .navigation(context);
    }

    public static void supplierServiceCommitActivity(Activity context, String afterServiceId) {
        ARouter.getInstance().build(APath.ORDER_S_SERVICE_COMMIT)
                .withString("serviceId", afterServiceId)
                .navigation(context);
    }

    /**
     * The list and settings screens share the key "msgCatId"; only the list also gets "title".
     */
    public static void messageListActivity(Activity activity, String pageTitle, String messageCatId) {
        ARouter.getInstance().build(APath.MESSAGE_LIST)
                .withString("msgCatId", messageCatId)
                .withString("title", pageTitle)
                .navigation(activity);
    }

    public static void messageDetailActivity(Activity activity, MessageItem item) {
        ARouter.getInstance().build(APath.MESSAGE_DETAIL)
                .withSerializable("messageItem", item)
                .navigation(activity);
    }

    public static void messageSetActivity(Activity activity, String categoryId) {
        ARouter.getInstance().build(APath.MESSAGE_SET)
                .withString("msgCatId", categoryId)
                .navigation(activity);
    }

    public static void messageGoodsOrderSearchActivity(Activity activity) {
        ARouter.getInstance().build(APath.MESSAGE_GOODS_ORDER_SEARCH).navigation(activity);
    }

    public static void goodDetailActivity(Context context, String goodId) {
        // Delegates with no showId or playUrl, and so in the end with request code 200.
        goodDetailActivity(context, goodId, null, null);
    }

    public static void goodDetailActivity(Context context, String goodId, String showId, String playUrl) {
        goodDetailActivity(context, goodId, showId, playUrl, 200);
    }

    public static void goodDetailActivity(Context context, String goodId, String showId, String playUrl, int code) {
        // Null showId or playUrl is skipped, so the extra is absent rather than present as null.
        Postcard postcard = ARouter.getInstance().build(APath.GOODS_B_DETAIL).withString("goodId", goodId);
        if (showId != null) postcard.withString("showId", showId);
        if (playUrl != null) postcard.withString("playUrl", playUrl);
        // Only an Activity can receive a result. For example, from an Activity with code 200 the
        // caller's onActivityResult sees 200, while from another Context the page starts without
        // any result.
        if (context instanceof Activity) {
            postcard.navigation((Activity) context, code);
        } else {
            postcard.navigation(context);
        }
    }

    public static void articleDetailActivity(Context context, String articleId) {
        ARouter.getInstance().build(APath.NEWS_B_DETAIL)
                .withString("articleId", articleId)
                .navigation(context);
    }

    /**
     * Both positions are ints under "mPosition" and "mChildPosition" for the ORDER_ORDERS screen.
     */
    public static void supplierOrderOrders(Activity activity, int mPosition, int childPosition) {
        ARouter.getInstance().build(APath.ORDER_ORDERS)
                .withInt("mPosition", mPosition)
                .withInt("mChildPosition", childPosition)
                .navigation(activity);
    }

    public static void orderDetailActivity(Activity activity, String orderId) {
        ARouter.getInstance().build(APath.ORDER_B_DETAIL)
                .withString("orderId", orderId)
                .navigation(activity,200);
    }

    public static void afterSaleListActivity(Context context) {
        ARouter.getInstance().build(APath.ORDER_B_AFS)
                .navigation(context);
    }

    public static void afterSaleServiceDetActivity(Activity activity, String afterServiceId) {
        ARouter.getInstance().build(APath.ORDER_B_AFS_DETAIL)
                .withString("serviceId", afterServiceId)
                .navigation(activity,200);
    }

    public static void myWealthActivity(Context context) {
        ARouter.getInstance().build(APath.USER_B_ASSETS).navigation(context);
    }

    /**
     * Takes an Activity because it starts for a result; couponCenterActivity and
     * couponReceiveActivity do the same.
     */
    public static void couponActivity(Activity context) {
        ARouter.getInstance().build(APath.SALE_OFF_B_COUPONS).navigation(context,200);
    }

    public static void integralMallActivity(Activity context) {
        ARouter.getInstance().build(APath.SALE_OFF_B_REDEEM_POINTS).navigation(context,200);
    }

    /**
     * The product id is sent under "goodsId", not the "goodId" used by goodDetailActivity.
     */
    public static void integralMallGoodDetailActivity(Activity activity, String productId) {
        ARouter.getInstance().build(APath.SALE_OFF_B_REDEEM_POINTS_GOODS)
                .withString("goodsId", productId)
                .navigation(activity,200);
    }

    public static void brandActivity(Activity context) {
        ARouter.getInstance().build(APath.GOODS_B_BRANDS).navigation(context);
    }

    /**
     * Both parameter objects travel as Serializable extras, under "mParams" and "mUIParams".
     */
    public static void goodsListActivity(Activity activity, GoodsListParams mParams, GoodsUIParams uiParams) {
        ARouter.getInstance().build(APath.GOODS_B_SEARCH)
                .withSerializable("mParams", mParams)
                .withSerializable("mUIParams", uiParams)
                .navigation(activity,200);
    }

    public static void userValidateOrderActivity(Activity activity) {
        ARouter.getInstance().build(APath.USER_B_STORE_APPOINTMENTS).navigation(activity);
    }

    public static void integralMallSignActivity(Activity activity) {
        ARouter.getInstance().build(APath.USER_B_DAILY_SIGN).navigation(activity);
    }

    public static void invitationRankingListActivity(Activity activity) {
        ARouter.getInstance().build(APath.USER_B_POINT_LEADERBOARDS).navigation(activity);
    }

    /**
     * The activity id goes under "activityGroupId".
     */
    public static void limitBuyActivity(Context context, String actId) {
        ARouter.getInstance().build(APath.SALE_OFF_B_LIMIT_BUYS)
                .withString("activityGroupId", actId)
                .navigation(context);
    }

    public static void areaSupplyActivity(Activity context) {
        ARouter.getInstance().build(APath.GOODS_B_REGION_SPECIAL).navigation(context);
    }

    public static void trafficSearchActivity(Context context) {
        ARouter.getInstance().build(APath.THIRD_PARTY_B_CAR_ILLEGALS).navigation(context);
    }

    /**
     * The activity id is passed under "pageId" for the supplier-areas page.
     */
    public static void supplySpecialActivity(Context context, String actId) {
        ARouter.getInstance().build(APath.GOODS_B_SUPPLIER_AREAS)
                .withString("pageId", actId)
                .navigation(context);
    }

    public static void mineTeamActivity(Context context) {
        ARouter.getInstance().build(APath.USER_B_TEAMS).navigation(context);
    }

    public static void studyHouseActivity(Context context) {
        ARouter.getInstance().build(APath.NEWS_B_KNOWLEDGE_AREAS).navigation(context);
    }

    public static void shopManagerH5(Context context) {
        ARouter.getInstance().build(APath.USER_B_STORE_MANAGE).navigation(context);
    }

    public static void carNewsActivity(Context context) {
        ARouter.getInstance().build(APath.NEWS_B_HOT_NEWS).navigation(context);
    }

    //商品视频
    public static void goodDetailPlayerActivity(Context context, String title, String playerUrl) {
        // The video address goes under "url" and its title under "title".
        ARouter.getInstance().build(APath.PLAYER_B_VIDEOS)
                .withString("title", title)
                .withString("url", playerUrl)
                .navigation(context);
    }

    public static void couponReceiveActivity(Activity context, String couponId) {
        ARouter.getInstance().build(APath.SALE_OFF_B_COUPONS_RECEIVE)
                .withString("couponId", couponId)
                .navigation(context,200);
    }

    public static void couponCenterActivity(Activity context) {
        ARouter.getInstance().build(APath.SALE_OFF_B_COUPON_CENTER)
                .navigation(context,200);
    }

    /**
     * The car brand id is stored under the key "brandName", which is the key the receiving page
     * must read.
     */
    public static void carBrandActivity(Activity activity, String carBrandId) {
        ARouter.getInstance().build(APath.GOODS_B_CAR_SPECIAL)
                .withString("brandName", carBrandId)
                .navigation(activity);
    }

    //求购大厅
    public static void qiuGouActivity(Context context, int type) {
        // The int type goes under "artCatId".
        ARouter.getInstance().build(APath.NEWS_B_PURCHASE_HALL)
                .withInt("artCatId", type)
                .navigation(context);
    }

    public static void answersActivity(Context context) {
        ARouter.getInstance().build(APath.NEWS_B_BBS).navigation(context);
    }

    public static void answerDetailActivity(Context context, int id) {
        // Sends an int under "articleId", while articleDetailActivity sends a String under the
        // same key to another page.
        ARouter.getInstance().build(APath.NEWS_B_BBS_DETAIL)
                .withInt("articleId", id)
                .navigation(context);
    }

    //个人-引荐码二维码
    public static void qrCodeActivity(Context activity) {
        // With one argument this overload is chosen even for an Activity, so it opens the page
        // without type, bean or a result.
        ARouter.getInstance().build(APath.USER_B_REFFER_CODE).navigation(activity);
    }

    //扫码跳转个人 引荐码二维码  下载二维码
    public static void qrCodeActivity(Activity activity, int type, SupplierRouteBean link) {
        // This overload needs an Activity because it starts for a result with request code 200. It
        // adds "type" and a Serializable "supplierRouteBean".
        ARouter.getInstance().build(APath.USER_B_REFFER_CODE)
                .withInt("type", type)
                .withSerializable("supplierRouteBean", link)
                .navigation(activity,200);

    }

    //帮助-大众
    public static void helperActivity(Context activity) {
        ARouter.getInstance().build(APath.HELP_B_BRANDS).navigation(activity);
    }

    //在线客服
    public static void chatConsultationActivity(Context activity) {
        ARouter.getInstance().build(APath.HELP_B_ONLINE_CUSTOMER_SERVICE).navigation(activity);
    }

    //反馈列表
    public static void myHelpBackActivity(Context activity) {
        ARouter.getInstance().build(APath.HELP_B_FEEDBACKS).navigation(activity);
    }

    public static void myEvaluateActivity(Context activity, int position) {
        ARouter.getInstance().build(APath.GOODS_B_COMMENTS)
                .withInt("position", position)
                .navigation(activity);
    }

    //弹窗详情
    public static void popupActivity(Context context, String popId) {
        // The pop-up id is passed under "targetInfo".
        ARouter.getInstance().build(APath.NEWS_B_ARTICLE_POP)
                .withString("targetInfo", popId)
                .navigation(context);
    }

    public static void goodsStoreMicroActivity(Activity activity, String pageId, String supplierId) {
        ARouter.getInstance().build(APath.GOODS_B_MICRO_PAGES)
                .withString("pageId", pageId)
                .withString("supplierId", supplierId)
                .navigation(activity,200);
    }

    public static void goodsStoreActivity(Activity activity, int activityType, String supplierId, String supplierName) {
        // The int activityType goes under "type" next to the supplier id and name.
        ARouter.getInstance().build(APath.GOODS_B_SUPPLIER_HOMEPAGE)
                .withInt("type", activityType)
                .withString("supplierId", supplierId)
                .withString("supplierName", supplierName)
                .navigation(activity,200);
    }

    // 供货商分类页列表
    public static void goodsStoreMoreActivity(Context activity, String supplierId) {
        ARouter.getInstance().build(APath.GOODS_B_SUPPLIER_CATEGORY)
                .withString("supplierId", supplierId)
                .navigation(activity);
    }



    //介绍品牌供应商
    public static void goodsStoreDesActivity(Context context, String supplyId) {
        ARouter.getInstance().build(APath.USER_B_BRANDS_SUPPLIER_INTRODUCE)
                .withString("supplierId", supplyId)
                .navigation(context);
    }

    //专题推荐
    public static void specialActivity(Context context, String subjectId) {
        ARouter.getInstance().build(APath.GOODS_B_RECOMMEND_SUBJECT)
                .withString("subjectId", subjectId)
                .navigation(context);
    }


    public static void storeJoinActivity(Context context, int type) {
        // storeJoinActivity and storeJoinMoneyActivity both send their int under "type", but to
        // different pages.
        ARouter.getInstance().build(APath.USER_B_STORE_EXPANSE)
                .withInt("type", type)
                .navigation(context);
    }

    public static void storeJoinMoneyActivity(Context context, int supplyType) {
        ARouter.getInstance().build(APath.USER_B_PROJECT_EXPANSE)
                .withInt("type", supplyType)
                .navigation(context);
    }

    public static void storeNeedsActivity(Context context) {
        ARouter.getInstance().build(APath.GOODS_B_STORE_NECESS_GOODS)
                .navigation(context);
    }

    public static void oftenBuyActivity(Context context) {
        ARouter.getInstance().build(APath.GOODS_B_REGULAR_SHOP_GOODS)
                .navigation(context);
    }

    public static void supplierOrderDetailActivity(Context context, String orderId) {
        ARouter.getInstance().build(APath.ORDER_S_ORDER_DETAIL)
                .withString("orderId", orderId)
                .navigation(context);
    }

    public static void supplierOrderServiceDetailActivity(Context context, String serviceId) {
        // The after-sale id goes under "afsId", while the other after-sale starters use
        // "serviceId".
        ARouter.getInstance().build(APath.ORDER_S_AFS_ORDER_DETAIL)
                .withString("afsId", serviceId)
                .navigation(context);
    }


    public static void supplierAppraiseActivity(Context context, String commentId) {
        // The comment id is sent under "commentId" to the supplier goods comment page.
        ARouter.getInstance().build(APath.GOODS_S_GOODS_COMMENT)
                .withString("commentId", commentId)
                .navigation(context);

    }
}
