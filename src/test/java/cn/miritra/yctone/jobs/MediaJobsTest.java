package cn.miritra.yctone.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.widget.EditText;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.View;
import android.view.ViewGroup;


import cn.miritra.yctone.AppHost;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.ChatActivity;
import cn.miritra.yctone.activity.chat.ChatConsultationActivity;
import cn.miritra.yctone.activity.chat.ConversationListAct;
import cn.miritra.yctone.activity.chat.uitls.ChatCoreUtil;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.welcome.MainActivity;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.OPUtil;
import cn.miritra.yctone.supplier.activity.SupplierMainActivity;
import cn.sharesdk.framework.Platform;

import com.huawei.weplayer.weplayer.CoverWeVideoView;
import com.miritra.base.http.HttpUtils;
import com.miritra.base.route.AStart;
import com.player.activity.play.LivePlayerActivity;
import com.player.activity.play.LivePlayerEntranceActivity;
import com.player.activity.play.SimplePlayerActivity;
import com.player.activity.push.PushCreateActivity;
import com.player.activity.push.PushPlayerSmpActivity;
import com.player.activity.push.PushSelectActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopstub.AreaMedia;
import shopstub.ShopServer;

/**
 * Issue 13, jobs 41, 42, 43 and 46: chat with customer service (on the chat SDK's stand-in; ChatJobsTest has the
 * chat itself), watching videos and live shows, broadcasting a live show (supplier; camera and streaming are stand-ins) and sharing
 * (the ShareSDK stand-in), run from their screens against the shop API stand-in (stubs/server, AreaMedia).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MediaJobsTest {

    private static ShopServer server;

    @BeforeClass
    public static void startServer() {
        server = AppHost.startServer();
    }

    @Before
    public void setUp() {
        Platform.SHARED.clear();
        // the app's chat (IM) setup, as the splash screen's background start runs it (the chat SDK's stand-in)
        ChatCoreUtil.init(RuntimeEnvironment.getApplication());
        // the permissions the live room asks for (XPermission), as a user grants them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Job 41: the customer-service page lists the groups; a group logs in to the chat and opens its chat. */
    @Test
    public void customerServiceGroupsLeadToTheChatService() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppHost.logIn(host, "13800000000", "123456");
        AStart.routePath(host, "miritra://help.b/online-customer-service");
        ChatConsultationActivity groups = AppHost.follow(host, ChatConsultationActivity.class);
        AppHost.waitShows(groups, "订单咨询");
        assertTrue(AppHost.shows(groups, "发票咨询"));

        // a group without a chat account has nobody to chat with
        AppHost.tap(groups.getWindow().getDecorView(), "发票咨询");
        assertEquals("暂无客服人员", ShadowToast.getTextOfLatestToast());

        // the order group: the buyer's chat account comes from the server, the chat logs in, the chat opens
        int before = AreaMedia.chatLogins(server.store).size();
        AppHost.tap(groups.getWindow().getDecorView(), "订单咨询");
        ChatActivity screen = AppHost.follow(groups, ChatActivity.class);
        assertEquals("b10001", AreaMedia.chatLogins(server.store).get(before));
        AppHost.waitShows(screen, "订单客服");
    }

    /**
     * Job 41, a supplier's customer service (the link goods and store pages use): the server names the supplier's chat
     * account, then the buyer's own logs in to the chat, which opens; a supplier without one gets the server's answer.
     */
    @Test
    public void contactingASupplierFetchesItsChatAccount() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.logIn(main, "13800000000", "123456");
        AStart.routePath(main, "miritra://goods.b/supplier-custome-service?supplierId=2003");
        AppHost.waitFor("no customer service", () -> "该供应商暂无客服".equals(ShadowToast.getTextOfLatestToast()), 15000);

        int before = AreaMedia.chatLogins(server.store).size();
        AStart.routePath(main, "miritra://goods.b/supplier-custome-service?supplierId=2001");
        ChatActivity chat = AppHost.follow(main, ChatActivity.class);
        assertEquals("b10001", AreaMedia.chatLogins(server.store).get(before));
        AppHost.waitShows(chat, "示例配件客服");
    }

    /**
     * Job 42: the live list shows the shows not ended; tapping one logs the buyer in to the chat and opens the room,
     * which plays the stream and shows its goods.
     */
    @Test
    public void buyerWatchesALiveShow() {
        AppHost.buyerHost();
        MainActivity main = FromStart.meTool("直播");
        // Each tab loads its ads under a loading dialog (DialogCallback) and then its list; closing that dialog cancels
        // every running request of the screen (first-commit DialogCallback.onDismiss -> CallUtil.cancel(activity)),
        // the list request its onSucceed has just started included, so the list loads only when its reply wins that
        // race. Reported; here the screen's requests are kept running (HttpUtils.unCancel, the opt-out the app's
        // log-in screens use, set as the screen is created) so that the list shows what the server sends.
        AppHost.waitFor("start of the live list", () -> shadowOf(main).peekNextStartedActivity() != null, 15000);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LivePlayerEntranceActivity.class.getName(), next.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<LivePlayerEntranceActivity> opening =
                Robolectric.buildActivity(LivePlayerEntranceActivity.class, next).create();
        HttpUtils.unCancel(opening.get());
        LivePlayerEntranceActivity list = opening.start().postCreate(null).resume().visible().get();
        AppHost.waitShows(list, "机油保养专场");
        AppHost.waitShows(list, "冬季轮胎选购"); // a notice
        assertFalse(AppHost.shows(list, "新品机油首发")); // ended

        int logins = AreaMedia.chatLogins(server.store).size();
        AppHost.tap(list.getWindow().getDecorView(), "机油保养专场");
        int views = AreaMedia.count(server.store, "view", 801);
        LivePlayerActivity room = AppHost.follow(main, LivePlayerActivity.class); // the main screen opens the room
        assertEquals("b10001", AreaMedia.chatLogins(server.store).get(logins));
        AppHost.waitShows(room, "配件小王");
        AppHost.waitShows(room, "全合成机油 5W-30 4L"); // the goods shown over the stream
        // the seed's 35 and the views counted so far; the detail the room reloads on joining its chat may count this one
        assertTrue(AppHost.shows(room, (35 + views) + "观看") || AppHost.shows(room, (36 + views) + "观看"));
        CoverWeVideoView player = room.findViewById(R.id.player);
        assertTrue(player.isPlaying());
        assertEquals("rtmp://play.live.example/live/801", player.getUrl());
        AppHost.waitFor("view counted", () -> AreaMedia.count(server.store, "view", 801) == views + 1, 15000);
    }

    /** Job 42: a video link (target type 666) opens the player on that video. */
    @Test
    public void videoLinkPlaysTheVideo() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TargetUtil.targetClick(host, "666", "https://video.example/oil-change.mp4");
        SimplePlayerActivity video = AppHost.follow(host, SimplePlayerActivity.class);
        CoverWeVideoView player = video.findViewById(R.id.player);
        assertTrue(player.isPlaying());
        assertEquals("https://video.example/oil-change.mp4", player.getUrl());
    }

    /** Live rule: a show not started yet shows its notice (no stream); the buyer follows it and the server keeps that. */
    @Test
    public void noticeOfAShowIsFollowed() {
        LivePlayerActivity room = openRoom("13800000000", "123456", 802, "轮胎老李");
        assertTrue(AppHost.shows(room, "预告中"));
        assertFalse(((CoverWeVideoView) room.findViewById(R.id.player)).isPlaying());
        AppHost.tap(room.getWindow().getDecorView(), "关注");
        AppHost.waitShows(room, "已关注");
        assertTrue(AreaMedia.subscriptions(server.store, "10001").contains("802"));
    }

    /** Job 46: the live room's share button offers WeChat; the picked platform gets the room's link. */
    @Test
    public void buyerSharesTheLiveRoom() {
        LivePlayerActivity room = openRoom("13800000000", "123456", 801, "配件小王");
        room.findViewById(R.id.iv_share).performClick();
        List<View> icons = shareIcons();
        assertEquals(2, icons.size()); // WeChat and its moments
        icons.get(0).performClick();
        assertEquals(1, Platform.SHARED.size());
        Platform.ShareParams shared = Platform.SHARED.get(0);
        assertEquals("Wechat", shared.get("platform"));
        assertEquals("https://h5.live-mall.example/activity/live-play?id=801", shared.get("url"));
        assertEquals("发现一个好玩的主播 配件小王", shared.get("title"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast()); // no WeChat client on this host
        assertEquals(1, AreaMedia.count(server.store, "share", 801));
    }

    /**
     * Job 46 from a goods detail: the share button offers the four platforms and QQ gets the goods' share link with the
     * buyer's referral code; Job 41 from there: the customer-service button fetches the supplier's chat account, then
     * the buyer's own for the chat service.
     */
    @Test
    public void buyerSharesAGoodsAndContactsItsSupplier() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppHost.logIn(host, "13800000000", "123456");
        GoodDetailActivity.startActivity(host, "30001");
        GoodDetailActivity detail = AppHost.follow(host, GoodDetailActivity.class);
        AppHost.waitShows(detail, "全合成机油 5W-30 4L");

        detail.findViewById(R.id.id_rl_share).performClick();
        List<View> icons = shareIcons();
        assertEquals(4, icons.size()); // QQ, QZone, WeChat, WeChat moments
        icons.get(0).performClick();
        assertEquals(1, Platform.SHARED.size());
        Platform.ShareParams shared = Platform.SHARED.get(0);
        assertEquals("QQ", shared.get("platform"));
        assertEquals(com.utils.Keys.getH5Urls() + "/share/targetType/1/targetId/30001/code/A10001", shared.get("url"));
        assertEquals("全合成机油 5W-30 4L", shared.get("title"));

        int before = AreaMedia.chatLogins(server.store).size();
        detail.findViewById(R.id.id_rl_server).performClick();
        AppHost.waitFor("the buyer's chat account", () -> AreaMedia.chatLogins(server.store).size() > before, 15000);
        assertEquals("b10001", AreaMedia.chatLogins(server.store).get(before));
    }

    /** Share rule: a buyer whose profile is not reviewed yet can't share; nothing reaches the platform. */
    @Test
    public void unreviewedBuyerCannotShare() {
        com.google.gson.JsonObject buyer = server.store.accounts().get(1).getAsJsonObject(); // 13800000001
        buyer.addProperty("isCheck", "98"); // its store under review
        try {
            LivePlayerActivity room = openRoom("13800000001", "111111", 801, "配件小王");
            room.findViewById(R.id.iv_share).performClick();
            shareIcons().get(0).performClick();
            assertEquals("未审核通过,暂时无法分享", ShadowToast.getTextOfLatestToast());
            assertTrue(Platform.SHARED.isEmpty());
        } finally {
            buyer.addProperty("isCheck", "100");
        }
    }

    /**
     * Job 43: the broadcast form, as the supplier's live button opens it (ChatJobsTest), takes a plan, uploads its
     * cover, creates the show and opens the camera screen; starting opens the show on the server.
     */
    @Test
    public void supplierBroadcastsAPlannedShow() {
        // the phone's H.264 encoder, which the camera screen needs (the publisher's stand-in asks the codec list)
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.device.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 360, 640))
                        .setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        SupplierMainActivity main = AppHost.supplierLogIn();
        PushCreateActivity.startActivity(main);
        PushCreateActivity create = AppHost.follow(main, PushCreateActivity.class);
        AppHost.waitShows(create, "配件小王");
        create.findViewById(R.id.tv_push_next).performClick();
        assertEquals("请选择本场直播背景图", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.tv_push_select).performClick();
        AppHost.waitFor("plans", () -> AppHost.shows(create, "周五滤清器专场") || dialogShows("周五滤清器专场"), 15000);
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "周五滤清器专场");
        AppHost.waitFor("plan taken", () -> "周五滤清器专场".equals(((EditText) create.findViewById(R.id.et_push_name)).getText().toString()), 15000);

        create.findViewById(R.id.tv_push_next).performClick();
        PushSelectActivity select = AppHost.follow(create, PushSelectActivity.class);
        View form = select.getWindow().getDecorView();
        AppHost.tap(form, "站外直播流"); // an outside stream needs its address
        AppHost.tap(form, "开始直播");
        assertEquals("请输入站外直播流地址", ShadowToast.getTextOfLatestToast());
        AppHost.tap(form, "本机直播");
        AppHost.tap(form, "开始直播");
        PushPlayerSmpActivity camera = AppHost.follow(select, PushPlayerSmpActivity.class);
        assertEquals("周五滤清器专场", AreaMedia.liveShow(server.store, 803).get("showName").getAsString());
        AppHost.waitShows(camera, "配件小王");

        View screen = camera.getWindow().getDecorView();
        AppHost.tap(screen, "同意"); // the agreement is ticked at first; untick it
        AppHost.tap(screen, "开始直播");
        assertEquals("请同意《优驾之家服务协议》", ShadowToast.getTextOfLatestToast());
        AppHost.tap(screen, "同意");
        AppHost.tap(screen, "开始直播");
        AppHost.waitFor("show open", () -> AreaMedia.liveShow(server.store, 803).get("showStatus").getAsInt() == 10, 15000);
        AppHost.waitShows(camera, "翻转"); // the live buttons, once the app has the server's answer

        // ending: the close button asks first, then the show ends on the server and the screen closes
        camera.findViewById(R.id.iv_close).performClick();
        AppHost.waitFor("end dialog", () -> dialogShows("确定结束直播吗？"), 15000);
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppHost.waitFor("show ended", () -> AreaMedia.liveShow(server.store, 803).get("showStatus").getAsInt() == 2, 15000);
        AppHost.waitFor("camera screen closed", camera::isFinishing, 15000);
    }

    /**
     * Job 41, the buyer's conversation list (an older TitleActivity screen), opened as the notices' customer-service
     * row opens it: it asks the server for the buyer's chat account and logs in to the chat, whose conversations it
     * then lists.
     */
    @Test
    public void conversationListAsksForTheChatAccount() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppHost.logIn(host, "13800000000", "123456");
        int before = AreaMedia.chatLogins(server.store).size();
        OPUtil.startActivity(ConversationListAct.class); // MineNoticeActivity, row 0
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConversationListAct.class.getName(), next.getComponent().getClassName());
        ConversationListAct list = Robolectric.buildActivity(ConversationListAct.class, next).setup().get();
        AppHost.waitShows(list, "会话");
        AppHost.waitFor("the buyer's chat account", () -> AreaMedia.chatLogins(server.store).size() > before, 15000);
        assertEquals("b10001", AreaMedia.chatLogins(server.store).get(before));
        // after the chat log-in the list shows the buyer's conversations (or that there are none)
        AppHost.waitFor("the chat log-in", () -> !AppHost.shows(list, "加载中…"), 15000);
        assertEquals("b10001", com.hyphenate.chat.EMClient.getInstance().getCurrentUser());
    }

    // ------------------------------------------------------------------ helpers

    /** The platform icons of the share dialog, once it shows. */
    private static List<View> shareIcons() {
        AppHost.waitFor("share dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            View grid = d == null || !d.isShowing() ? null : d.findViewById(R.id.grid_layout);
            return grid != null && ((ViewGroup) grid).getChildCount() > 0;
        }, 15000);
        return AppHost.clickables(ShadowDialog.getLatestDialog().findViewById(R.id.grid_layout));
    }

    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && AppHost.texts(d.getWindow().getDecorView()).contains(text);
    }

    /** A buyer's room of a show, opened as the chat log-in's success opens it, once it shows the anchor. */
    private static LivePlayerActivity openRoom(String phone, String password, int showId, String anchor) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppHost.logIn(host, phone, password);
        LivePlayerActivity.startActivity(host, showId);
        LivePlayerActivity room = AppHost.follow(host, LivePlayerActivity.class);
        AppHost.waitShows(room, anchor);
        return room;
    }
}
