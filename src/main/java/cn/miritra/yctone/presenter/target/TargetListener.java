/*
 * Turns a TargetData into navigation. After a 300 ms debounce it checks that a type is present
 * and, for types on a login-required list, that the user is logged in. A string switch on
 * targetType then opens a screen, web page, popup, event or route for that type. Many cases return
 * right after navigating. Cases that break, and unknown types, fall through to an ad-click report,
 * which posts to the server when the target id is an http link and an ad id is set. Screens are
 * opened from the fragment for a result when one was given, otherwise from the context.
 */
package cn.miritra.yctone.presenter.target;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.miritra.yctone.activity.comm.GroupActivity;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.goods.list.GoodsListActivity;
import cn.miritra.yctone.activity.goods.store.GoodsStoreActivity;
import cn.miritra.yctone.activity.index.AreaSupplyActivity;
import cn.miritra.yctone.activity.index.activity.StoreNeedsActivity;
import cn.miritra.yctone.activity.index.activity.double11.DoubleElevenActivity;
import cn.miritra.yctone.activity.index.brand.BrandActivity;
import cn.miritra.yctone.activity.index.integral.IntegralMallActivity;
import cn.miritra.yctone.activity.index.integral.IntegralMallSignActivity;
import cn.miritra.yctone.activity.index.integral.InvitationRankingListActivity;
import cn.miritra.yctone.activity.index.join.StoreJoinActivity;
import cn.miritra.yctone.activity.index.join.StoreJoinMoneyActivity;
import cn.miritra.yctone.activity.main.OftenBuyActivity;
import cn.miritra.yctone.activity.manage.ShopManagerH5;
import cn.miritra.yctone.activity.manage.UserValidateOrderActivity;
import cn.miritra.yctone.activity.me.MineTeamActivity;
import cn.miritra.yctone.activity.me.coupon.CouponActivity;
import cn.miritra.yctone.activity.me.coupon.CouponCenterActivity;
import cn.miritra.yctone.activity.me.coupon.CouponReceiveActivity;
import cn.miritra.yctone.activity.me.news.bean.MessageData;
import cn.miritra.yctone.activity.me.profit.MyWealthActivity;
import cn.miritra.yctone.activity.me.profit.ProfitActivity;
import cn.miritra.yctone.activity.me.sale.AfterSaleListActivity;
import cn.miritra.yctone.activity.me.sale.LogisticsActivity;
import cn.miritra.yctone.activity.welcome.MainActivity;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.ClickData;
import cn.miritra.yctone.http.AppPlatform;
import cn.miritra.yctone.modelJsonRequest.PwdManager;
import cn.miritra.yctone.presenter.TrafficPresenter;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.route.AStart;
import com.miritra.base.route.bean.GoodsUIParams;
import com.miritra.base.web.WebData;
import com.miritra.base.web.WebUtils;
import com.miritra.track.aspect.ClickAspect;
import com.google.gson.Gson;
import com.player.activity.play.SimplePlayerActivity;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.LG;
import com.utils.TSUtil;

/**
 * Banner 点击事件
 * 点击是否有延迟
 */
public class TargetListener implements View.OnClickListener {
    /**
     * Debounce window in milliseconds: a click counts only if more than this has passed since the
     * last accepted one.
     */
    public final static int CLICK_TIME = 300;
    /**
     * Time of the last accepted click; it starts at 0, so a listener's first click passes.
     */
    private long lastClickTime;

    /**
     * Context used for every launch; whether it is an Activity decides the casts and the intent
     * flags below.
     */
    private Context mActivity;
    private TargetData data;
    /**
     * Optional; when set, openActivity starts screens from this fragment for a result instead of
     * from the context.
     */
    private Fragment mFragment;

    public TargetListener(Fragment fragment, TargetData data, Context context) {
        this.mFragment = fragment;
        this.data = data;
        this.mActivity = context;
    }

    public TargetListener(TargetData data, Context context) {
        this.data = data;
        this.mActivity = context;
    }


    /**
     * 验证点击时间
     */
    public boolean verifyClickTime() {
        // Example: an accepted click at 1000 ms sets lastClickTime to 1000. A click at 1200 (gap
        // 200) is rejected and leaves it unchanged, and a click at 1301 (gap 301) is accepted.
        // Rejected clicks never extend the window.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime > CLICK_TIME) {
            lastClickTime = currentTimeMillis;
            return true;
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        try {
            if (verifyClickTime()) {
                click();
            }
        } finally {
            // Runs even when the tap is debounced or click() throws, so the click aspect sees
            // every tap.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * Returns the login check result for target types in the list below and true for all others.
     * Matching is by exact string against each number rendered as text: "510" requires login, "2"
     * does not, and "0510" would not match.
     */
    public boolean isGo(String targetType) {
        int[] TargetTypes =

                {
                        1,
                        4,
                        10, 11, 12,
                        20, 30, 40, 41,
                        100, 101, 102, 510, 515,
                        531, 533,
                        601, 602, 615,
                        650, 651, 661,
                        662, 663,
                        701, 702, 900,
                        999,
                        7001, 7002, 10002,
                        100000, 100001,
                        15000,
                        14000,
                        1018,
                        410,
                        412,
                        15001, 15002,
                        721,
                        723,
                        60,
                        725,
                        726,
                        15003,
                        13000,
                        667,
                        15002,
                };
        for (int i = 0; i < TargetTypes.length; i++) {
            if (targetType.equals(TargetTypes[i] + "")) {
                // 需要登录
                return StringUtils.checkLogin(mActivity);
            }
        }
        return true;
    }

    public void click() {
        if (data == null || mActivity == null) {
            return;
        }
        // The analytics click is sent before the empty-type check, so it is reported even when
        // nothing opens.
        AnalyticsManager.getInstance().sendClick(data.label, data.targetType);
        String targetId = data.targetId;
        String targetType = data.targetType;

        LG.e("targetType====" + targetType + ";===targetId===" + targetId);
        // 判断是否有值
        if (BaseStringUtils.isEmpty(targetType)) {
            return;
        }

        // 如果需要登录，判断是否登录
        if (!isGo(targetType)) {
            return;
        }

        // bundle carries extras for openActivity in the cases that need them; parameter is stored
        // in it only by the goods-list case.
        Bundle bundle = new Bundle();
        BaseDataParameter parameter = new BaseDataParameter();
        switch (targetType) {

            // 商品详情页
            case "1":
            case "523":
            case "524":
            case "525":
            case "533":
                // Goods detail types open directly by goods id.
                GoodDetailActivity.startActivity(mActivity, targetId);
                return;
            // 商品列表
            case "2":
            case "3":
            case "7":
            case "5":
            case "15":
            case "17":
            case "13000":
            {
                // Goods list filters come from the type, id, supplier id and supplier types. The
                // CarA supplier flag is copied only when set, leaving the UI default otherwise.
                // The list opens only from an Activity context; with any other context nothing
                // happens.
                GoodsListParams params = new GoodsListParams(targetType, targetId);
                params.setGoodsSupplierIds(this.data.supplierId);
                params.supplierTypes = this.data.supplierTypes;

                GoodsUIParams uiParams = new GoodsUIParams();
                if (this.data.targetTypeToCarASupper != null) {
                    uiParams.setTargetTypeToCarASupper(this.data.targetTypeToCarASupper);
                }
                bundle.putSerializable("parameter", parameter);
                if (mActivity instanceof Activity) {
                    GoodsListActivity.startActivity((Activity) mActivity, params, uiParams);
                }
            }

            return;

            case "4":    //web类型
            case "531":    //web类型    531和4一样
            case "990":
            case "7001":
            case "7002":
            case "7003": {
                WebData webData = new WebData();
                // Types 7001 and 7003 ignore the incoming id and use fixed insurance URLs, and
                // 7002 appends the id to the order detail path. The other web types use targetId
                // itself as the page URL.
                if ("7001".equals(targetType)) {
                    webData.setTitle("车险服务");
                    targetId = Keys.getInsuranceUrl();
                } else if ("7002".equals(targetType)) {
                    webData.setTitle("车险订单详情");
                    targetId = Keys.getH5Urls() + "/insurance/order/detail/" + targetId;
                } else if ("7003".equals(targetType)) {
                    webData.setTitle("车险订单");
                    targetId = Keys.getH5Urls() + "/insurance/order/list";
                }
                webData.setUrl(targetId);
                webData.setTargetType(targetType);
                WebUtils.getInstance().startActivity(mActivity, webData);
            }
            return;
            case "6":      // 资讯
                // An id containing & is reduced to its second &-separated part; for example
                // "x&42&y" gives "42".
                if (targetId.contains("&")) {
                    targetId = targetId.split("&")[1];
                }
                AStart.articleDetailActivity(mActivity, targetId);
                return;
            case "10":     // 订单详情
                if (mActivity instanceof Activity)
                    AStart.orderDetailActivity((Activity) mActivity, targetId);
                return;
            case "11":     // 售后列表
                AfterSaleListActivity.startActivity((Activity) mActivity);
                return;
            case "12":     // 物流
                // The logistics screen reads the order id from the "orderId" extra.
                bundle.putString("orderId", targetId);
                openActivity(LogisticsActivity.class, bundle);
                return;
            case "20":
            case "663":
            case "661":
            case "102":     // 查看我的团队
            case "650":     // 查看我的团队
                // These types sit behind a password check. The PwdManager dialog reports its
                // result through the listener, which opens the screen for the type on success or
                // shows the returned message on failure. Ending with break rather than return lets
                // an http target id with an ad id reach the ad report, which runs right away
                // without waiting for the validation.
                if (mActivity instanceof Activity) {
                    PwdManager pm = PwdManager.getInstance((Activity) mActivity);
                    pm.setOnValListener(new PwdManager.OnValListener() {
                        @Override
                        public void onValidate(boolean isSuccess, String desc) {
                            if (isSuccess) {
                                if ("20".equals(targetType)) {// 收益
                                    openActivity(ProfitActivity.class);
                                } else if ("661".equals(targetType)) {// 我的财富
                                    openActivity(MyWealthActivity.class);
                                } else if ("663".equals(targetType)) {// 店铺管理
                                    openActivity(ShopManagerH5.class);
                                } else if ("102".equals(targetType) || "650".equals(targetType)) {// 我的团队
                                    openActivity(MineTeamActivity.class);
                                }
                            } else {
                                TSUtil.show(desc);
                            }
                        }
                    });
                    pm.show();
                }
                break;
            case "30": {
                // targetId packs "isCheck&referralCode". For example, "1&AB12" stores isCheck "1"
                // and referralCode "AB12" in the saved user info, then opens MainActivity with
                // item 4 in the extras. "1&" keeps the old referral code, because split drops the
                // trailing empty part. An id without & does nothing.
                if (targetId.contains("&")) {
                    String[] split = targetId.split("&");
                    UserInfo info = BaseSPUtils.getUserInfo();
                    info.isCheck = split[0];
                    if (split.length >= 2) {
                        info.referralCode = split[1];
                    }
                    BaseSPUtils.putObject(Keys.userinfo, info);

                    bundle.putInt("item", 4);
                    openActivity(MainActivity.class, bundle);
                }
            }
            return;
            case "101":
                // Same handling as type 30.
                if (targetId.contains("&")) {
                    String[] split = targetId.split("&");
                    UserInfo info = BaseSPUtils.getUserInfo();
                    info.isCheck = split[0];
                    if (split.length >= 2) {
                        info.referralCode = split[1];
                    }
                    BaseSPUtils.putObject(Keys.userinfo, info);

                    bundle.putInt("item", 4);
                    openActivity(MainActivity.class, bundle);
                }
                return;
            case "40":     //  我的优惠券
                openActivity(CouponActivity.class);
                break;
            case "60": {
                // 积分商城
                if (mActivity instanceof Activity) {
                    IntegralMallActivity.startActivity((Activity) mActivity);
                }
            }
            break;
            case "80":
                // 品牌
                openActivity(BrandActivity.class);
                break;
            case "100":
                openActivity(UserValidateOrderActivity.class);
                return;
            case "660":
            case "210": {
                // Instead of opening a screen, posts an EventBean with code 3 that carries this
                // TargetData for a subscriber to handle.
                EventBean.post(new EventBean(3, this.data));
            }
            return;


            // 我的签到
            case "410": {
                openActivity(IntegralMallSignActivity.class);

            }
            break;

            case "412":
                // 邀请排行
                openActivity(InvitationRankingListActivity.class);
                break;

            // 限时活动
            case "510": {
                AStart.limitBuyActivity(mActivity, targetId);
            }
            return;

            // 区域供应商
            case "515": {
                openActivity(AreaSupplyActivity.class);
            }
            return;
            case "535":
            case "10001": {
                // 店铺详情
                if (mActivity instanceof Activity) {
                    // Store details need an Activity context; with any other context nothing
                    // opens.
                    GoodsStoreActivity.startActivity((Activity) mActivity, 0, "" + targetId, "");

                }
                return;
            }
            case "601": {   //附近网点
                AStart.trafficSearchActivity(mActivity);
                return;
            }
            case "602": {   //附近网点详情
                MessageData messageData = null;
                // messageData is optional JSON. If it is missing or cannot be parsed, messageData
                // stays null and the detail opens with an empty status.
                try {
                    messageData = new Gson().fromJson(this.data.messageData, MessageData.class);
                } catch (Exception e) {
                }
                TrafficPresenter.jumpToDetail((Activity) mActivity, targetId,
                        messageData != null ? messageData.status : "");
                return;
            }
            case "615": {
                AStart.supplySpecialActivity(mActivity, targetId);
            }
            return;
            case "662": {   //学习屋
                AStart.studyHouseActivity(mActivity);
                return;
            }

            case "664": {   //车界资讯
                AStart.carNewsActivity(mActivity);
                return;
            }
            case "666": {   //视频播放
                SimplePlayerActivity.startActivity((Activity) mActivity,
                        "视频播放", targetId);
                break;
            }
            case "667": {   // 优惠券领取
                CouponReceiveActivity.startActivity((Activity) mActivity, targetId);
                break;
            }
            case "668": {   // 供应商切换
                if (mActivity instanceof Activity) {
                    AppPlatform.getInstance().changeSupplier((Activity) mActivity);
                }
            }
            break;
            // 求购
            case "701": {
                try {
                    // An empty id defaults to 12. A non-numeric id throws NumberFormatException,
                    // which is caught and printed, so nothing opens.
                    if (BaseStringUtils.isEmpty(targetId)) {
                        targetId = "12";
                    }
                    AStart.qiuGouActivity(mActivity, Integer.valueOf(targetId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
            // 问答首页
            case "702": {
                AStart.answersActivity(mActivity);
            }
            return;
            // 问题详情
            case "703": {
                // An empty id defaults to post 1.
                int postId = TextUtils.isEmpty(targetId) ? 1 : Integer
                        .valueOf(targetId);
                AStart.answerDetailActivity(mActivity, postId);
            }
            return;
            // 反馈H5
            case "720":
                // The feedback page URL is the configured feedback URL with targetId appended.
                WebUtils.getInstance().startActivity(mActivity, Keys.getFeedbackUrl() + targetId);
                return;

            case "721": {
                AStart.qrCodeActivity(mActivity);
            }
            break;
            case "722": {
                AStart.helperActivity(mActivity);
            }
            break;
            case "723": {
                AStart.chatConsultationActivity(mActivity);
            }
            break;
            // 客服
            case "724": {
                // Customer service opens through a fixed router path rather than a screen class.
                AStart.routePath(mActivity, "miritra://help.b/telephone-customer-service");
            }
            break;
            // 反馈
            case "725": {
                AStart.myHelpBackActivity(mActivity);
            }
            break;
            // 我的评价
            case "726": {
                AStart.myEvaluateActivity(mActivity, 0);
            }
            break;
            // 弹窗（参数为json）
            case "1000": {
                // The popup receives the raw targetInfo JSON and is skipped when it is empty.
                String targetInfo = this.data.targetInfo;
                if (!TextUtils.isEmpty(targetInfo)) {
                    AStart.popupActivity(mActivity, targetInfo);
                }
            }
            return;
            case "1018": {
                openActivity(DoubleElevenActivity.class);
            }
            return;
            // 门店加盟
            case "11000": {
                StoreJoinActivity.startActivity(mActivity, 1);
            }
            return;
            // 汽配会员加盟
            case "12000": {
                StoreJoinMoneyActivity.startActivity(mActivity, 2);
            }
            return;
            // 自定义页面
            case "14000": {
                AStart.specialActivity(mActivity, targetId);
            }
            return;
            // 门店需求
            case "15000": {
                StoreNeedsActivity.startActivity((Activity) mActivity);
            }
            return;
            // 常购清单
            case "15001": {
                OftenBuyActivity.startActivity((Activity) mActivity);
            }
            break;
            // 优惠券
            case "15002": {
                CouponCenterActivity.startActivity((Activity) mActivity);
            }
            break;
            case "15003": {
                GroupActivity.startGroupActivity(mActivity, targetId);
            }
            break;
            // This type is on the login list in isGo. After that check it returns without
            // navigating or reporting.
            case "100001": {
                return;
            }
            default:
                // Unknown types open nothing but still reach the ad report.
                break;
        }

        // 广告点击上报
        if (!BaseStringUtils.isEmpty(targetId)
                && !BaseStringUtils.isEmpty(this.data.adId)
                && targetId.startsWith("http")) {
            ClickData clickData = new ClickData();
            String baseUrl = Keys.getBaseUrl();
            String sep = "/";
            String url = baseUrl + sep + "mapi/advertisement/onclick/adId_" + this.data.adId + ".json";
            OkHttpPresenter
                    .with()
                    .post(url, JsonMapUtils.getBaseMapData(clickData), null);
        }
    }


    /**
     * 打开Activity
     */
    public void openActivity(Class<?> activity, Bundle bundle) {
        if (mActivity == null) {
            return;
        }
        Intent intent = new Intent(mActivity, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and
        // CLEAR_TOP is added with it. An Activity context keeps the intent's default flags.
        if (!(mActivity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // With a fragment, the result comes back to that fragment's onActivityResult with request
        // code 200. Without one, the context starts the screen and no result is requested.
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, 200);
        } else {
            mActivity.startActivity(intent);
        }
    }

    /**
     * 打开Activity
     */
    public void openActivity(Class<?> activity) {
        openActivity(activity, null);
    }

}
