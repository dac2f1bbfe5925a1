package cn.miritra.yctone.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.miritra.gallery.ImageSelectActivity;
import cn.miritra.yctone.AppHost;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.ChatActivity;
import cn.miritra.yctone.activity.chat.uitls.ChatCoreUtil;
import cn.miritra.yctone.activity.comm.CommonActivity;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.goods.store.GoodsStoreActivity;
import cn.miritra.yctone.activity.goods.store.GoodsStoreDesActivity;
import cn.miritra.yctone.activity.goods.store.GoodsStoreMoreActivity;
import cn.miritra.yctone.activity.index.integral.IntegralMallActivity;
import cn.miritra.yctone.activity.index.integral.IntegralMallGoodsOrderCommitActivity;
import cn.miritra.yctone.activity.index.integral.IntegralMallOrderActivity;
import cn.miritra.yctone.activity.login.store.RegisterOneActivity;
import cn.miritra.yctone.activity.login.store.RegisterTwoActivity;
import cn.miritra.yctone.activity.login.store.StoreImageEditorActivity;
import cn.miritra.yctone.activity.main.OftenBuyActivity;
import cn.miritra.yctone.activity.manage.car.TrafficSearchActivity;
import cn.miritra.yctone.activity.me.AccountActivity;
import cn.miritra.yctone.activity.pay.PayActivity;
import cn.miritra.yctone.activity.pay.PaySuccessActivity;
import cn.miritra.yctone.bean.RqAppPayData;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.supplier.activity.SupplierMainActivity;

import cn.sharesdk.framework.Platform;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.weplayer.weplayer.WeVideoView;
import com.player.activity.push.PushCreateActivity;
import com.player.activity.push.PushRecordActivity;
import com.player.activity.push.PushRecordPlayerActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.utils.BaseSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Issues 24 and 27: faults found in use, each from the screen a user meets it on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InUseFaultsTest extends LoggedInBuyer {

    /** 1: the server setting holds past a log-out: the buyer logs out on the account screen and logs in again. */
    @Test
    public void logInAgainAfterLogOut() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        AppHost.waitShows(account, "示例汽修店");
        ListView list = account.findViewById(R.id.x_list_view);
        list.setSelection(list.getCount() - 1); // scrolls to the last row
        AppHost.waitShows(account, "退出登录");
        AppHost.click(AppHost.rowOf(account, "退出登录"));
        AppHost.waitFor("log-out", () -> BaseSPUtils.getUserInfo().nickName == null, 10000);
        AppHost.buyerHost();
        assertEquals("示例汽修店", BaseSPUtils.getUserInfo().nickName);
    }

    /** 2: WeChat (played here) answers the account screen's authorisation through WXEntryActivity: the account is bound. */
    @Test
    public void weChatAuthorisationBindsTheAccount() throws Exception {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        AppHost.waitShows(account, "点击授权");
        AppHost.click(AppHost.rowOf(account, "点击授权"));
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.code = "wx-user-1";
        answer.state = "wechat_sdk_demo_test";
        weChatAnswers(answer, "cn.miritra.yctone.wxapi.WXEntryActivity");
        AppHost.waitShows(account, "解除绑定");
        assertTrue(AppHost.shows(account, "微信绑定(微信用户)"));
        AppHost.click(AppHost.rowOf(account, "解除绑定"));
        AppHost.waitShows(account, "点击授权");
    }

    /** 2: the buyer pays an unpaid order with WeChat and cancels there: the answer reaches the cashier, the order stays unpaid. */
    @Test
    @SuppressWarnings("unchecked")
    public void cancelledWeChatPayLeavesTheOrderUnpaid() throws Exception {
        Map<String, JsonObject> orders = (Map<String, JsonObject>) server.store.areas.get("buy.orders");
        JsonObject order;
        synchronized (server.store.areas) {
            order = JsonParser.parseString(orders.get("50001").toString().replace("\"50001", "\"59801")).getAsJsonObject();
            order.addProperty("orderNumber", "YC59801");
            order.addProperty("status", 60);
            order.addProperty("deleted", false);
            orders.put("59801", order);
        }
        try {
            PayActivity.startActivity(host, new RqAppPayData("59801", order.get("payFee").getAsString(), "1"), 0);
            ActivityController<PayActivity> cashier = Robolectric.buildActivity(PayActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup();
            PayActivity pay = cashier.get();
            AppHost.waitShows(pay, "微信支付");
            AppHost.tapText(pay.getWindow().getDecorView(), "微信支付");
            AppHost.tapText(pay.getWindow().getDecorView(), "确认支付");
            AppHost.waitFor("the WeChat check", () -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()), 15000);

            PayResp answer = new PayResp();
            answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            answer.extData = PayActivity.class.getName(); // as WxpayBiz sent it
            Activity entry = weChatAnswers(answer, "cn.miritra.yctone.wxapi.WXPayEntryActivity");
            Intent back = shadowOf(entry).getNextStartedActivity();
            assertEquals(PayActivity.class.getName(), back.getComponent().getClassName());
            cashier.newIntent(back);
            AppHost.waitFor("the cancel", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()), 15000);
            assertFalse(pay.isFinishing());
            assertNull(shadowOf(pay).peekNextStartedActivity()); // no success screen
            assertEquals(60, order.get("status").getAsInt());
        } finally {
            orders.remove("59801");
        }
    }

    /**
     * 3 (no fault found): the store profile's area popup goes province, city, district through its list rows and the
     * district fills 所在地区; the tab 上海市 above the list goes back to the provinces, as tabs there do.
     */
    @Test
    public void areaPopupChoosesADistrict() {
        AppHost.buyerHost("13800000001", "111111"); // a store whose area is not set yet
        RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
        AppHost.waitShows(one, "示例洗车房");
        AppHost.tapText(one.getWindow().getDecorView(), "所在地区");
        AppHost.waitFor("the popup", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000);
        View list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        AppHost.click(AppHost.rowOf(list, "上海市")); // the province
        AppHost.click(AppHost.rowOf(list, "上海市")); // its city
        AppHost.click(AppHost.rowOf(list, "浦东新区"));
        AppHost.waitShows(one, "上海市上海市浦东新区");
    }

    /** 4: a violation query (type 601) for a plate of the default province's second city (京B) is served. */
    @Test
    public void trafficQueryForABeijingBPlate() {
        TargetUtil.targetClick(host, "601", "");
        TrafficSearchActivity search = AppHost.follow(host, TrafficSearchActivity.class);
        AppHost.waitFor("the user's plate city", () -> AppHost.shows(search, "京"), 15000);
        AppHost.type(search.getWindow().getDecorView(), "请输入车牌号", "B7K2M9");
        ((EditText) search.findViewById(R.id.m_et_engine_num)).setText("778899");
        ((EditText) search.findViewById(R.id.m_et_chassis_num)).setText("665544");
        AppHost.type(search.getWindow().getDecorView(), "请输入手机号", "13800000000");
        AppHost.type(search.getWindow().getDecorView(), "请输入验证码", AppHost.smsCode("13800000000",
                () -> AppHost.tapText(search.getWindow().getDecorView(), "获取验证码")));
        AppHost.tapText(search.getWindow().getDecorView(), "查询");
        CommonActivity record = AppHost.follow(search, CommonActivity.class);
        AppHost.waitShows(record, "京B7K2M9");
    }

    /** 6: goods detail's share dialog names its platforms; tapping QQ hands the goods to QQ (not here: 分享失败). */
    @Test
    public void shareToQqFromGoodsDetail() {
        GoodDetailActivity.startActivity(host, "30001");
        GoodDetailActivity detail = AppHost.follow(host, GoodDetailActivity.class);
        AppHost.waitShows(detail, "全合成机油 5W-30 4L");
        AppHost.tapText(detail.getWindow().getDecorView(), "分享");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        int before = Platform.SHARED.size();
        AppHost.tapText(dialog, "QQ");
        assertEquals(before + 1, Platform.SHARED.size());
        assertEquals("QQ", Platform.SHARED.get(before).get("platform"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    /** 8: the often-bought list (type 15001) of a buyer who bought nothing yet shows the recommended goods. */
    @Test
    public void oftenBoughtWithoutPurchasesShowsRecommendations() {
        Activity other = AppHost.buyerHost("13800000001", "111111");
        TargetUtil.targetClick(other, "15001", null);
        OftenBuyActivity often = AppHost.follow(other, OftenBuyActivity.class);
        AppHost.waitShows(often, "全合成机油 5W-30 4L");
    }

    // Issue 27: faults found in use, round 2.

    /**
     * 27.1: a chat message's long-press menu (复制信息/删除信息) copies its text to the clipboard and deletes it; the
     * supplier deletes the conversation on its message tab by the same menu.
     */
    @Test
    public void chatLongPressMenuCopiesAndDeletes() {
        ChatCoreUtil.init(RuntimeEnvironment.getApplication()); // as the app's start (InitUtils.initIM) runs it
        GoodDetailActivity.startActivity(host, "30001");
        GoodDetailActivity detail = AppHost.follow(host, GoodDetailActivity.class);
        AppHost.waitShows(detail, "客服");
        AppHost.tapText(detail.getWindow().getDecorView(), "客服");
        ChatActivity chat = AppHost.follow(detail, ChatActivity.class);
        AppHost.waitShows(chat, "示例配件客服");
        ChatJobsTest.send(chat, "滤清器还有货吗");
        ChatJobsTest.send(chat, "要十个");

        longPress(AppHost.findText(chat.getWindow().getDecorView(), "滤清器还有货吗"));
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(java.util.Arrays.asList("复制信息", "删除信息"), AppHost.texts(menu));
        AppHost.tapText(menu, "复制信息");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("滤清器还有货吗", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        longPress(AppHost.findText(chat.getWindow().getDecorView(), "滤清器还有货吗"));
        AppHost.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除信息");
        AppHost.waitFor("deleted", () -> !AppHost.shows(chat, "滤清器还有货吗"), 5000);
        assertTrue(AppHost.shows(chat, "要十个"));

        SupplierMainActivity main = AppHost.supplierLogIn();
        AppHost.tapText(main.getWindow().getDecorView(), "消息");
        AppHost.waitFor("the conversation", () -> AppHost.supplierTab(main, 1) != null && AppHost.shows(AppHost.supplierTab(main, 1), "示例汽修店"), 20000);
        longPress(AppHost.rowOf(AppHost.supplierTab(main, 1), "示例汽修店"));
        AppHost.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除信息");
        AppHost.waitFor("the conversation deleted", () -> !AppHost.shows(AppHost.supplierTab(main, 1), "示例汽修店"), 5000);
    }

    /** 27.2: the store page's bottom menu shows over its goods: a finger's tap on 全部分类 and on 店铺介绍 opens each. */
    @Test
    public void storeMenuTakesTaps() {
        TargetUtil.targetClick(host, "535", "2001");
        GoodsStoreActivity store = AppHost.follow(host, GoodsStoreActivity.class);
        AppHost.waitShows(store, "机油滤清器");
        View root = store.getWindow().getDecorView();
        AppHost.waitFor("the menu", () -> FromStart.tile(root, "店铺介绍") != null, 15000);
        touch(FromStart.tile(root, "全部分类"), 0.5f, 0.5f);
        AppHost.waitShows(AppHost.follow(store, GoodsStoreMoreActivity.class), "保养配件");
        touch(FromStart.tile(root, "店铺介绍"), 0.5f, 0.5f);
        AppHost.waitShows(AppHost.follow(store, GoodsStoreDesActivity.class), "北京市朝阳区示例路8号");
    }

    /** 27.3: the broadcast form's title word 直播记录 opens the live records; a record plays its replay. */
    @Test
    public void broadcastFormOpensRecordsAndReplay() {
        ChatCoreUtil.init(RuntimeEnvironment.getApplication());
        grantCameraAndFiles();
        SupplierMainActivity main = AppHost.supplierLogIn();
        ChatJobsTest.tapUnder(AppHost.supplierTab(main, 2), "直播");
        PushCreateActivity create = AppHost.follow(main, PushCreateActivity.class);
        AppHost.waitShows(create, "配件小王");
        AppHost.tap(create.getWindow().getDecorView(), "直播记录");
        PushRecordActivity records = AppHost.follow(create, PushRecordActivity.class);
        AppHost.waitShows(records, "新品机油首发");
        AppHost.click(AppHost.rowOf(records, "新品机油首发"));
        PushRecordPlayerActivity replay = AppHost.follow(records, PushRecordPlayerActivity.class);
        AppHost.waitShows(replay, "观看人次");
        assertEquals("https://vod.live.example/playback/799.m3u8", ((WeVideoView) replay.findViewById(R.id.player)).getUrl());
        AppHost.waitShows(replay, "直播回放");
        FromStart.tapTile(replay, "返回");
        assertTrue(replay.isFinishing());
        FromStart.tapTile(create, "返回");
        assertTrue(create.isFinishing());
    }

    /** 27.4: a points exchange (no cash to pay) ends on the result screen, whose 查看订单 opens the exchange orders. */
    @Test
    public void pointsExchangeEndsOnTheResultScreen() {
        Activity me = FromStart.meTool("积分商城");
        IntegralMallActivity mall = AppHost.follow(me, IntegralMallActivity.class);
        AppHost.waitShows(mall, "汽车香薰摆件");
        AppHost.click(FromStart.tile(AppHost.rowOf(mall, "汽车香薰摆件"), "兑换"));
        IntegralMallGoodsOrderCommitActivity confirm = AppHost.follow(mall, IntegralMallGoodsOrderCommitActivity.class);
        AppHost.waitShows(confirm, "立即购买");
        AppHost.tapText(confirm.getWindow().getDecorView(), "立即购买");
        PaySuccessActivity result = AppHost.follow(confirm, PaySuccessActivity.class);
        AppHost.waitShows(result, "返回首页");
        AppHost.tap(result.getWindow().getDecorView(), "查看订单");
        AppHost.waitShows(AppHost.follow(result, IntegralMallOrderActivity.class), "汽车香薰摆件");
    }

    /** 27.5: the store photos editor: the add tile shows no ✕ and a tap on its corner adds; a photo's ✕ deletes it. */
    @Test
    public void storePhotosEditorAddTileAndDelete() {
        com.google.gson.JsonArray images = new com.google.gson.JsonArray();
        JsonObject photo = new JsonObject();
        photo.addProperty("businessImageId", "9701");
        photo.addProperty("sourcePath", System.getProperty("yctone.server") + "/pic/label.png?text=门头");
        photo.addProperty("isCoverDefault", "1");
        images.add(photo);
        storeImages(images);
        grantCameraAndFiles();
        try {
            RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
            AppHost.waitShows(one, "编辑图片");
            AppHost.tapText(one.getWindow().getDecorView(), "编辑图片");
            StoreImageEditorActivity editor = AppHost.follow(one, StoreImageEditorActivity.class);
            ViewGroup grid = editor.findViewById(R.id.grid_layout);
            AppHost.waitFor("the tiles", () -> grid.getChildCount() == 2, 5000);
            touch(grid.getChildAt(1), 0.9f, 0.15f); // the add tile's corner, where a photo has its ✕
            assertEquals(2, grid.getChildCount());
            AppHost.follow(editor, ImageSelectActivity.class);

            touch(grid.getChildAt(0), 0.9f, 0.15f); // the photo's ✕
            AppHost.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            AppHost.waitFor("deleted", () -> "门店图片删除成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
            assertEquals(1, grid.getChildCount());
            assertEquals(0, server.store.accounts().get(0).getAsJsonObject().getAsJsonObject("businessInfo").getAsJsonArray("businessImages").size());
        } finally {
            storeImages(null);
        }
    }

    /** 27.6: the certification screen's bottom-left button shows its word 跳过, which leaves for the main screen. */
    @Test
    public void certificationSkipShowsItsWord() {
        server.store.accounts().get(0).getAsJsonObject().addProperty("isCheck", "10"); // a store whose certification failed
        try {
            AppHost.buyerHost();
            RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
            AppHost.waitShows(one, "重新认证");
            AppHost.tap(one.getWindow().getDecorView(), "重新认证");
            RegisterTwoActivity two = AppHost.follow(one, RegisterTwoActivity.class);
            AppHost.waitShows(two, "提交认证");
            AppHost.tap(two.getWindow().getDecorView(), "跳过");
            assertTrue(two.isFinishing());
        } finally {
            server.store.accounts().get(0).getAsJsonObject().addProperty("isCheck", "100");
        }
    }

    /** The camera, microphone and files permissions, as a user grants them when asked. */
    private static void grantCameraAndFiles() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Sets (null: takes out) the seed buyer's store images as the server holds them: its account and its log-ins. */
    private static void storeImages(com.google.gson.JsonArray images) {
        java.util.List<JsonObject> copies = new java.util.ArrayList<>(server.store.sessions.values());
        copies.add(server.store.accounts().get(0).getAsJsonObject());
        for (JsonObject a : copies) {
            if (!a.has("businessId") || !"10001".equals(a.get("businessId").getAsString())) continue;
            if (images == null) a.getAsJsonObject("businessInfo").remove("businessImages");
            else a.getAsJsonObject("businessInfo").add("businessImages", images.deepCopy());
        }
    }

    /** Long-presses the view as a finger does: the nearest view holding it that takes long presses. */
    private static void longPress(View v) {
        while (!v.isLongClickable()) v = (View) v.getParent();
        v.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap at a point of the view (fractions of its size), given to the window: what lies on top there takes it. */
    private static void touch(View v, float fx, float fy) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() * fx, y = at[1] + v.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plays the WeChat app answering this app as its SDK does (MMessageActV2.send with the answer, signed), and
     * starts the entry screen the answer is addressed to, which the manifest must name.
     */
    private static Activity weChatAnswers(BaseResp answer, String entry) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the manifest names " + entry, app.getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(Class.forName(entry).asSubclass(Activity.class), intent).setup().get();
    }
}
