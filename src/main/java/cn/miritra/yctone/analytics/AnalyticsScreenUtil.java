/*
 * Maps the simple class names of activities and fragments to Chinese screen labels for analytics
 * screen views. A static initializer fills the table once. Lookups go through two getScreenName
 * overloads: one takes a class name directly, and the other takes the object and reads its simple
 * class name. AnalyticsManager.sendScreen uses the string overload and falls back to the raw class
 * name when the label is null.
 */
package cn.miritra.yctone.analytics;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * desc 屏幕转名称
 */
public class AnalyticsScreenUtil {
    /**
     * Keys are matched against Class.getSimpleName(), so they carry no package and must match the
     * class name's spelling and case exactly. If a screen class is renamed and its key is not, the
     * label is silently lost and the raw name is reported instead.
     */
    public static Map<String, String> names = new ArrayMap<>();

    static {
        // Labels are grouped by section with an underscore separator. For example, every screen in
        // the login flow starts with the same section prefix, followed by the specific page.
        names.put("SplashActivity", "注册登陆页面_启动页");
        names.put("GuideActivity", "注册登陆页面_引导页");
        names.put("SplashFragment", "注册登陆页面_欢迎页");
        names.put("LoginOrRegisterActivity", "登陆注册页");
        names.put("LoginActivity", "注册登陆页_手机登录");
        names.put("SupplierPasswordLoginFragment", "注册登陆页_帐号密码");
        names.put("PhoneLoginFragment", "注册登陆页面_验证码");
        names.put("RegisterFragment", "注册登陆页面_注册帐号");
        names.put("FindPasswordFragment", "注册登陆页面_重置密码");
        names.put("RegisterOneActivity", "闪电加盟_基本资料");
        names.put("RegisterTwoActivity", "闪电加盟_认证资料");
        names.put("MainActivity", "首页");
        // Fragments have keys of their own, separate from their host activity, so a screen view
        // sent with a fragment object carries the fragment's label and not the activity's.
        names.put("HomeFragment", "首页_主页");
        names.put("CategoryFragment", "首页_分类");
        names.put("OrderManagerFragment", "首页_管理中心");
        names.put("CarFragment", "首页_进货单");
        names.put("MeFragment", "首页_我");
        names.put("CaptureActivity", "二维码扫描");
        names.put("MyNewsActivity", "消息中心");
        names.put("ConversationListActivity", "消息_在线客服");
        names.put("OtherNewsActivity", "消息_消息详情");
        names.put("SystemNewsActivity", "消息_系统消息");
        names.put("SystemNewsActivityFragmentB", "消息_系统消息_互动消息");
        names.put("SearchActivity", "搜索页面");
        // Two keys can share one label. LimitBuyAct here and LimitBuyActivity at the end both
        // resolve to the flash-sale label, so either class reports the same screen.
        names.put("LimitBuyAct", "限时抢购");
        names.put("StoreJoinActivity", "门店加盟");
        names.put("StoreJoinMoneyActivity", "赚钱项目");
        names.put("StoreJoinMoneyDesActivity", "门店加盟赚钱项目_详情页面");
        names.put("ToBuyActivity", "求购大厅");
        names.put("ToBuySendActivity", "发布求购");
        names.put("ToBuyMeActivity", "我的发布");
        names.put("ToBuyDetailActivity", "求购详情");
        names.put("ToBuyDetailDetailActivity", "报价详情");
        names.put("AnswersActivity", "门店问答");
        names.put("AnswerDetailActivity", "门店问答_问答详情");
        names.put("CommitAnswerActivity", "门店问答_回答");
        names.put("CommitQuestionAct", "门店问答_发问题");
        names.put("AskPayActivity", "门店问答_打赏");
        names.put("QuestPayActivity", "门店问答_支付页面");
        names.put("CommitSucceedAct", "门店问答_发布成功");
        // Keys are looked up exactly as written, underscores included, so this entry only matches
        // a class whose simple name is spelled exactly this way.
        names.put("AskAA_SquereFmt", "门店问答_广场");
        names.put("AskAA_MineFmt", "门店问答_我的");
        names.put("StudyHouseActivity", "学习园地");
        names.put("StudyHouseCategoryActivity", "学习园地_文章分类");
        names.put("ArticleDetailActivity", "文章详情");
        names.put("PostingActivity", "学习园地_发帖");
        names.put("ArticleReturnActivity", "学习园地_文章详情_提交评论");
        names.put("CarNewsActivity", "行业头条");
        names.put("SearchForumActivity", "行业头条_搜索");
        names.put("SearchResultActivity", "行业头条_搜索_搜索详情");
        names.put("ForumCategoryActivity", "行业头条_行业论坛");
        names.put("CommFragment", "行业头条_行业论坛_常用");
        names.put("ThemeFragment", "行业头条_行业论坛_主题");
        names.put("BrandActivity", "品牌馆");
        names.put("UserValidateOrderActivity", "管理中心_输入券码");
        names.put("MineOrdersFragment", "管理中心_订单");
        names.put("StoreDetailActivity", "门店信息");
        names.put("ServerEditorAct", "我的服务_门店服务");
        names.put("CloseServerActivity", "我的服务_门店服务_已开通");
        names.put("ServerEditorFmt", "我的服务_门店服务_未开通");
        names.put("ServerEditorFmt02", "我的服务_门店服务_关闭服务");
        names.put("ShopPraiseAct", "车主评价");
        names.put("MineTeamActivity", "我的团队");
        names.put("MineBalanceActivity", "我的财富");
        names.put("ShopManagerH5", "店铺管理");
        names.put("TrafficSearchActivity", "违章代缴");
        names.put("TrafficSearchRecordFmt", "违章代缴_查记录");
        names.put("TrafficRecordFmt", "违章代缴_记录详情");
        names.put("TrafficListRecordActivity", "代缴记录");
        names.put("CommitOrdersActivity", "确认订单");
        names.put("PayActivity", "支付订单");
        names.put("GoodsOrderActivity", "订单中心");
        names.put("GoodsOrderDetailActivity", "订单中心_订单详情");
        names.put("RefundedActivity", "订单中心_申请售后");
        names.put("ASProgressAct", "订单中心_申请售后_进度查询");
        names.put("CollectActivity", "我的收藏");
        names.put("GoodsBrowsingActivity", "浏览记录");
        names.put("SetActivity", "设置");
        names.put("AccountActivity", "我的帐号");
        names.put("GoodsEvaluateMyActivity", "我的评价");
        names.put("CouponActivity", "我的优惠券");
        names.put("MyHelpBackActivity", "意见反馈");
        names.put("HelperActivity", "帮助中心");
        names.put("IpSetActivity", "IP设置");
        names.put("GoodsListActivity", "商品列表");
        names.put("GoodDetailActivity", "商品详情");
        names.put("LimitBuyActivity", "限时抢购");
    }

    /**
     * Returns null for an unknown name, so callers must supply their own fallback, as sendScreen
     * does.
     */
    public static String getScreenName(String activity) {
        return names.get(activity);
    }

    /**
     * A null argument, or an empty simple name as with anonymous classes, gives the undefined
     * label. A named class that is absent from the table still returns null, so callers cannot
     * assume the result is non-null.
     */
    public static String getScreenName(Object activity) {
        if (activity == null) return "未定义";
        String name = activity.getClass().getSimpleName();
        if (TextUtils.isEmpty(name)) return "未定义";
        return names.get(name);
    }

}
