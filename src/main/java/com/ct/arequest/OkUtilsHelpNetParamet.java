/*
 * Tags outgoing JSON request bodies with a label chosen by the request URL. A static map from URL
 * path fragments to labels is filled by the first getInstance call that finds it empty.
 * ParameterJudgement then looks for a fragment contained in the URL. If the body has a "head": {
 * opening, setdata inserts "_key_": "<label>", right after it. Bodies that are null, lack that
 * opening or match no fragment come back unchanged, and each path logs through LG.
 */
package com.ct.arequest;

import com.utils.LG;

import java.util.HashMap;
import java.util.Map;

/**
 * 自动识别能不能修改网络请求值，在请求前修改
 */
public class OkUtilsHelpNetParamet {
    /**
     * Exact text searched for, including the single space after the colon, so a body written as
     * "head":{ with no space is never matched.
     */
    private String headJsonOldR = "\"head\": {";
    /**
     * Together with headJsonNewREnd, this rebuilds the matched opening with _key_ as the first
     * member of head, followed by a comma before head's existing members.
     */
    private String headJsonNewRStart = "\"head\": {\"_key_\": \"";
    private String headJsonNewREnd = "\",";
    /**
     * Shared by all callers and filled by setMap. HashMap iteration order is unspecified, so when
     * several fragments occur in one URL, insertion order does not decide which label is chosen.
     */
    private static Map<String, String> map = new HashMap<>();


    /**
     * 单例
     */
    private static class InstanceOkUtilsHelpNetParamet {
        /**
         * The holder class delays creating the instance until getInstance first touches it, and
         * JVM class initialization makes that creation happen once.
         */
        private static OkUtilsHelpNetParamet instance = new OkUtilsHelpNetParamet();
    }

    private OkUtilsHelpNetParamet() {
    }

    public static OkUtilsHelpNetParamet getInstance() {
        // The labels load here, on first use, rather than in a static block; a map that already
        // has entries is left as is.
        if (map.size() == 0) {
            setMap(map);
        }
        return OkUtilsHelpNetParamet.InstanceOkUtilsHelpNetParamet.instance;
    }

    // 判断是否有添加数据
    public String ParameterJudgement(String apiUrl, String parem) {
        // A null URL or body skips all work, including logging, and the body is returned as given.
        if (apiUrl != null) {
            if (parem != null) {
                LG.e("LG", "Ajson_OkUtilsHelpNetParamet=========请求网络0=url===========" + apiUrl);
                // Only bodies containing the head opening can be labelled; others fall through to
                // the plain log.
                if (parem.contains(headJsonOldR)) {
                    //请求网络接口
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        // Matching is by substring, so a fragment such as
                        // /mapi/user/business/login.json matches any URL containing it, whatever
                        // comes before or after. Fragments ending in _ or / match every URL that
                        // continues past them.
                        if (apiUrl.contains(entry.getKey())) {
                            LG.e("LG", "Ajson_OkUtilsHelpNetParamet===================是否添加Key = " + entry.getKey() + ", Value = " + entry.getValue());
                            // The first matching entry ends the search even when setdata leaves
                            // the body unchanged because the label is null or empty.
                            parem = setdata(apiUrl, parem, entry.getValue());
                            return parem;
                        }
                    }
                }
                //在没有替换数据的时候打印
                setLoge(parem);
            }
        }
        return parem;
    }

    /**
     * 自己定义打印
     */
    private void setLoge(String parem) {
        LG.e("LG", "Ajson_OkUtilsHelpNetParamet=========请求网络1=json===========" + parem);
    }

    /**
     * 添加数据
     */
    private String setdata(String apiUrl, String parem, String formMode) {
        // A null label leaves the body unchanged and logs it instead.
        if (formMode != null && formMode != "") {
            //添加
            parem = parem.replace(headJsonOldR, headJsonNewRStart + formMode + headJsonNewREnd);
            LG.e("LG", "Ajson_OkUtilsHelpNetParamet==========处理过的json===========" + parem);
        } else {
            setLoge(parem);
        }
        return parem;
    }


    /**
     * 初始化数据
     */
    private static void setMap(Map<String, String> map) {
        // Runs from getInstance whenever the map is empty; each put maps a URL path fragment to
        // the label sent for it.
        LG.e("LG", "OkUtilsHelpNetParamet=setMap");
        //Login
        map.put("/mapi/advertisement/start/adsListForGroupId.json", "B-Welcome");
        map.put("/mapi/user/business/login.json", "B-Login");
        // This fragment stops at mobile_, so any URL that carries a value after it still matches.
        map.put("/mapi/user/business/update/retrieve_loginpass/mobile_", "B-FindPwd");


        //注册
        map.put("/mapi/user/business/register/v2/quickRegist/", "B-Register");
        // When one fragment is contained in another, a URL matching the longer one also matches
        // the shorter one, and which label is sent then depends on HashMap iteration order.
        map.put("/mapi/services/root.json", "B-Register-Join-ScopeOfBusiness");
        // Ends with /, so any URL continuing past businessInfo/ matches it.
        map.put("/mapi/user/business/update/businessInfo/", "B-Register-Join-UploadJoinInfo");

        //------------------Home---------------------
        //首页数据
        map.put("/mapi/index/index_new.json", "B-Main-Home-ListData");
        //商品分类
        map.put("/mapi/goodsCat/root.json", "B-Main-Category");
        //服务管理
        map.put("/mapi/sorder/statBybusiness.json", "B-Main-ManagerCenter");
        //购物车
        map.put("/mapi/shoppingCart/v2/business/list.json", "B-Main-ShoppingCart");


        /**
         * 我的消息
         */
        //获取消息
        map.put("/mapi/message/cat/list/userType_", "B-Notice-MyNoticeList");
        // Keys are unique, so a later put with a path already present replaces the earlier label,
        // and only the last label given for a repeated path is ever sent. For example, the
        // query_article_detail.json path ends up labelled B-Study-ArticleDetail.
        map.put("/mapi/message/listByCat/userType_", "B-Notice-GetMsgCat");

        /**
         * 求购
         */
        //求购 页面
        map.put("/mapi/bbsArticle/articleType/to_cat_index_purchase_page.json", "B-QiuGou-Home");
        //发布求购 页面
        map.put("/mapi/bbsArticle/creat/to_article_post_purchase.json", "B-QiuGou-Issue-InitData");
        //求购 详情页面
        map.put("/mapi/bbsArticle/query/query_article_detail.json", "B-QiuGou-Detail");
        //我的求购
        map.put("/mapi/bbsArticle/articleType/to_cat_index_purchase_page.json", "B-QiuGou-MyHome");


        /**
         * 答疑
         */
        //答疑首页
        map.put("/mapi/bbsArticle/articleType/to_cat_index_ask_page.json", "B-Answer-Home");
        //答疑 发帖
        map.put("/mapi/bbsArticle/creat/to_article_post_ask.json", "B-Answer-AddAsk");
        //答疑 帖子详情
        map.put("/mapi/bbsArticle/query/query_article_detail.json", "B-Answer-Detail");
        //答疑 帖子详情 付款
        map.put("/mapi/bbsArticle/pay/createBbsPay.json", "B-Answer-ArticlePay");
        //答疑 帖子回复
        map.put("/mapi/bbsArticle/reply/reply_article_detail.json", "B-Answer-Reply");
        //答疑 帖子付款回复
        map.put("/mapi/bbsArticle/pay/createBbsPay.json", "B-Answer-AddAskPay");

        /**
         * 学习
         */
        //学习 列表
        map.put("/mapi/bbsArticle/articleType/to_bar_index_page.json", "B-Study-Home");
        //学习 列表 二级界面
        map.put("/mapi/bbsArticle/list/artCatId_", "B-Study-ContentList");
        //帖子详情
        map.put("/mapi/bbsArticle/query/query_article_detail.json", "B-Study-ArticleDetail");
        //帖子评论
        map.put("/mapi/bbsArticleReply/create/", "B-Study-ArticleComment");

        /**
         * 论坛
         */
        //论坛首页
        map.put("/mapi/bbsArticle/list/artCatId_", "B-Forum-Home");
        //帖子分类
        map.put("/mapi/bbsArticleCat/list/parent_2.json", "B-Forum-Category");
        //分类帖子列表
        map.put("/mapi/bbsArticle/list/artCatId_", "B-Forum-ArticleList");
        //添加评论
        map.put("/mapi/bbsArticle/create/artCatId_", "B-Forum-AddComment");
        //搜索帖子
        map.put("/mapi/bbsArticleSearch/find.json", "B-Forum-Search");
        //搜索帖子结果
        map.put("/mapi/bbsArticle/list/artCatId_", "B-Forum-SearchResult");


        /**
         * 我的
         */
        //获取分利信息
        map.put("/mapi/businessRebate/get/", "B-Fenli-GetInfo");
        //分利账单详情
        map.put("/mapi/bill/list.json", "B-Fenli-BillDetail");
        //分利提现账单
        map.put("/mapi/bill/detail.json", "B-Fenli-WithDrawBill");
        //分利提现余额
        map.put("/mapi/businessRebate/queryTotalBalance.json", "B-Fenli-WithDrawBalance");
        //获取银行卡列表
        map.put("/mapi/userBank/list/userType_", "B-Fenli-GetCardList");
        //添加银行卡
        map.put("/mapi/userBank/add.json", "B-Fenli-AddCard");
        //获取当前所有银行类型
        map.put("/mapi/bank/list.json", "B-Fenli-GetCardTypeList");
        //获得当前所有的支付宝账户
        map.put("/mapi/bank/listAliBank.json", "B-Fenli-GetAliId");
        //进入我的团队
        map.put("/mapi/team/my.json", "B-Fenli-MyTeam");
        //获得当前商家成员的信息根据商家Id
        map.put("/mapi/team/member/", "B-Fenli-TeamDetail");
        //获取团队成员订单明细
        map.put("/mapi/order/listTeamOrder/userType_", "B-Fenli-GetOrderList");

        /**
         * 限时抢购
         */
        //获取限时抢购商品
        map.put("/mapi/marketing/goods/group/relation/listGoodsByBucketId/", "B-LimitBuy-GetListData");

        /**
         * 品牌信息
         */
        map.put("/mapi/brand/list.json", "B-Brand-GetListData");

        /**
         * 商品
         */
        //筛选获取商品数据
        map.put("/mapi/goods/listByFilter.json", "B-Goods-GetGoodsList");
        //获取商品详情
        map.put("/mapi/goods/detailInfo/v2/", "B-Goods-GetGoodsDetail");
        //确认订单信息
        map.put("/mapi/order/confirm/userType_", "B-Goods-ConfirmOrder");
        //获取优惠券列表
        map.put("/mapi/coupon/goods/list/business/orderConfirm.json", "B-Goods-CouponList");
        //获取商家发票信息
        map.put("/mapi/order/invoice/load.json", "B-Goods-GetInvoiceInfo");
        //支付成功
        map.put("/mapi/order/pay/app/paidSuccess.json", "B-Goods-PayOrders-PaidSuccess");
        //支付订单
        map.put("/mpay/payment/request.json", "B-Goods-PayOrders-UnderPay");

        /**
         * 服务
         */
        //验证二维码
        map.put("/mapi/sorder/validate/onStore.json", "B-MCerter-ValidateQRCode");
        //根据预约时间获取订单信息
        map.put("/mapi/sorder/listByTime.json", "B-MCerter-Order-ListByTime");
        //获取订单详情
        map.put("/mapi/sorder/find/detail.json", "B-MCerter-Order-GetOrderDetail");
        //服务管理，待服务订单
        map.put("/mapi/sorder/listByService.json", "B-MCerter-Order-ListByService");

        //获取店铺信息
        map.put("/mapi/user/business/businessDetail.json", "B-MCerter-Store-StoreInfo");
        //删除商家图片
        map.put("/mapi/businessImage/delete/businessImageId_", "B-MCerter-Store-DelImage");
        //保存店铺图片
        map.put("/mapi/businessImage/save/userType_", "B-MCerter-Store-AddImage");
        //设置店铺主图
        map.put("/mapi/businessImage/setCoverDefault.json", "B-MCerter-Store-SetCover");


        //获取服务数据
        map.put("/mapi/business/info/find/detail/editor/", "B-MCenter-MyService-GetList");
        //删除服务数据
        map.put("/mapi/business/services/deleteServiceList.json", "B-MCenter-MyService-DelService");
        //保存服务数据
        map.put("/mapi/business/services/saveOrUpdate.json", "B-MCenter-MyService-OpenService");

        //我的店铺，获取商家评论
        map.put("/mapi/sorder/store/comment/listByUser.json", "B-MCenter-ShopPraise-GetList");

        /**
         * 我的财富
         */
        //获取我的财富
        map.put("/mapi/my/wealth.json", "B-MCenter-MyWealth");
        //获取账单数据
        map.put("/mapi/bill/month.json", "B-MCenter-MyWealth-GetBill");
        //获取分利信息
        map.put("/mapi/bill/goods.json", "B-MCenter-MyWealth-FenliInfo");
        //获取分利数据按天
        map.put("/mapi/bill/order/detail.json", "B-MCenter-MyWealth-FenliDetail");
        //获取哪天有固定分利
        map.put("/mapi/bill/month/days.json", "B-MCenter-MyWealth-BenefitCount");

        //获取交通罚款记录
        map.put("/mapi/carillegal/query/query.json", "B-MCenter-TrafficRecord");
        //交通处理详细罚款
        map.put("/mapi/carillegal/order/confirmOrder.json", "B-MCenter-TrafficRecord-ConfirmOrder");
        //我的-交通罚款缴纳支付
        map.put("/mpay/payment/carillegal/create.json", "B-MCenter-TrafficRecord-PayOrder");
        //我的-交通罚款缴纳支付-查询支付结果
        map.put("/mpay/payment/carillegal/findPayStatus.json", "B-MCenter-TrafficRecord-FindPayStatus");
        //我的-交通罚款缴纳记录
        map.put("/mapi/carillegal/order/list.json", "B-MCenter-TrafficRecord-OrderList");

        /**
         * 我的资料
         */
        //设置个人昵称
        map.put("/mapi/user/business/update/nickname/", "B-My-MyAccount-SetNickName");
        //获取地址列表
        map.put("/mapi/userAddress/", "B-My-MyAccount-GetAddressList");
        //获得一级二级省市区列表的接口
        map.put("/mapi/area/list/userType_", "B-My-MyAccount-GetAddressDetail");
        //设置手机号码
        map.put("/mapi/user/business/update/mobile/userId_", "B-My-MyAccount-SetMobile");
        //设置交易密码
        map.put("/mapi/business/security/saveSixCodePass.json", "B-My-MyAccount-SetSixCodePasswd");
        //设置登录密码
        map.put("/mapi/user/business/update/password/", "B-My-MyAccount-SetPasswd");

        //收藏
        map.put("/mapi/favoriteGoods/list/userType_", "B-My-CollectList");
        //浏览历史
        map.put("/mapi/goodsBrowsingHistory/list/userType_", "B-My-BrowseHistory");

        /**
         * 我的订单
         */
        //获取订单列表
        map.put("/mapi/order/list/userType_", "B-My-GoodsOrder");
        //商品订单评论
        map.put("/mapi/goodsComment/create/orderGoods/", "B-My-GoodsOrder-AddComment");
        //订单物流
        map.put("/mapi/logistics/findByOrder/orderId_", "B-My-GoodsOrder-Logistics");
        //退款详情
        map.put("/mapi/order/afs/service/scheduleRefundDetail.json", "B-My-GoodsOrder-RefundDetail");
        //订单详情
        map.put("/mapi/order/find/detail/", "B-My-GoodsOrder-OrderDetail");
        //订单售后，申请列表
        map.put("/mapi/order/list/userType_", "B-My-GoodsOrder-ASList");
        //根据商品记录ID获取商品信息
        map.put("/mapi/order/afs/service/listByOrderGoodsId.json", "B-My-GoodsOrder-ASDetail");
        //商家端售后列表
        map.put("/mapi/order/afs/service/scheduleList.json", "B-My-GoodsOrder-ASProgressList");
        //商家端售后详情
        map.put("/mapi/order/afs/service/scheduleDetail.json", "B-My-GoodsOrder-ASProgressDetail");
        //售后订单保存物流
        map.put("/mapi/order/afs/service/saveExpress.json", "B-My-GoodsOrder-ASCommitLogistics");
        //提交售后评论
        map.put("/mapi/order/afs/service/comment.json", "B-My-GoodsOrder-ASComment");
        //售后订单物流列表
        map.put("/mapi/order/afs/service/listExpress.json", "B-My-GoodsOrder-GetASLogistics");

        /**
         * 反馈
         */
        map.put("/mapi/feedBack/userType_", "B-My-Feedback");

        /**
         * 版本升级
         */
        map.put("/mapi/sys/app/version/getLatestVersionInfo.json", "B-My-GetLatestVersionInfo");
    }
}
