package cn.miritra.yctone.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import cn.miritra.yctone.AppHost;
import cn.miritra.yctone.activity.chat.ChatActivity;
import cn.miritra.yctone.activity.chat.ChatConsultationActivity;
import cn.miritra.yctone.activity.chat.ChatFriendListActivity;
import cn.miritra.yctone.activity.chat.presenter.ImpCallBack;
import cn.miritra.yctone.activity.chat.uitls.ChatCoreUtil;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.goods.list.GoodsListActivity;
import cn.miritra.yctone.activity.me.news.MyNewsActivity;
import cn.miritra.yctone.activity.welcome.MainActivity;
import cn.miritra.yctone.supplier.activity.SupplierMainActivity;
import cn.miritra.yctone.utils.ActivityUtils;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.http.HttpUtils;
import com.miritra.base.route.AStart;
import com.player.activity.play.LivePlayerActivity;
import com.player.activity.play.LivePlayerEntranceActivity;
import com.player.activity.push.PushCreateActivity;
import com.player.uitls.IMEMValueCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopstub.AreaChat;

/** Issue 19: the app's chat on the chat SDK's stand-in (stubs/java/com/hyphenate), relaying through the shop API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatJobsTest extends LoggedInBuyer {

    @Before
    public void chat() {
        ChatCoreUtil.init(RuntimeEnvironment.getApplication()); // as the app's start (InitUtils.initIM) runs it
        // the permissions the live room asks for, as a user grants them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Done when 1: goods detail -> 客服 -> the chat; two texts of the buyer's own show and are on the server. A chat
     * password the chat service does not take is refused with its error, and no chat opens.
     */
    @Test
    public void buyerChatsFromGoodsDetail() {
        JsonObject account = csAccount("b10001");
        account.addProperty("imPassword", "stale");
        try {
            GoodDetailActivity detail = openGoods();
            AppHost.tapText(detail.getWindow().getDecorView(), "客服");
            AppHost.waitFor("refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("invalid user or password"), 15000);
            assertNull(shadowOf(detail).peekNextStartedActivity());
        } finally {
            account.addProperty("imPassword", "hx-b10001");
        }
        ChatActivity chat = openChatFromGoods();
        send(chat, "请问机油有货吗");
        send(chat, "今天能发货吗");
        AppHost.waitFor("sent", () -> texts(AreaChat.messages(server.store)).contains("今天能发货吗"), 15000);
        assertTrue(AppHost.shows(chat, "请问机油有货吗"));
        assertTrue(AppHost.shows(chat, "今天能发货吗"));

        // the goods the chat was opened from, sent as a card
        AppHost.tapText(chat.getWindow().getDecorView(), "发送链接");
        AppHost.waitFor("the goods card", () -> texts(AreaChat.messages(server.store)).contains("[商品]"), 15000);
        AppHost.waitShows(chat, "起批量: ");
        FromStart.tapTile(chat, "更多"); // the input row's icon, by the word on its picture: its panel
        AppHost.waitShows(chat, "拍照");

        // Issue 44.7: 商品 -> 收藏商品 lists the buyer's favourites, 订单 the orders (newest first); a picked one is sent as a card
        FromStart.tapTile(chat, "商品");
        AppHost.waitFor("the goods sheet", () -> AppHost.shownDialog("收藏商品") != null, 10000);
        android.app.Dialog goods = AppHost.shownDialog("收藏商品");
        AppHost.tapText(goods.getWindow().getDecorView(), "收藏商品");
        AppHost.waitShows(goods, "空气滤清器");
        AppHost.click(AppHost.rowOf(goods.getWindow().getDecorView(), "空气滤清器"));
        AppHost.waitShows(chat, "空气滤清器");
        FromStart.tapTile(chat, "订单");
        AppHost.waitFor("the order sheet", () -> AppHost.shownDialog("请选择需要咨询的订单") != null, 10000);
        android.app.Dialog orders = AppHost.shownDialog("请选择需要咨询的订单");
        AppHost.waitShows(orders, "¥56.00");
        AppHost.click(AppHost.rowOf(orders.getWindow().getDecorView(), "¥56.00"));
        AppHost.waitShows(chat, "订单编号: YC50003");
    }

    /**
     * Voice mode: 语音 turns the text box into 按住说话, found by its word; pressing it starts a recording. Round 4, 5: a
     * recording that got nothing sends nothing and says 无录音权限; one with sound is sent.
     */
    @Test
    public void voiceModeHoldsToTalk() throws Exception {
        ChatActivity chat = openChatFromGoods();
        FromStart.tapTile(chat, "语音");
        View talk = FromStart.tile(chat.getWindow().getDecorView(), "按住说话");
        int before = voices().size();
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        AppHost.waitShows(chat, "手指上滑，取消发送");
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("无录音权限", ShadowToast.getTextOfLatestToast()); // this host's microphone records nothing

        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        com.hyphenate.util.VoiceRecorder recorder = org.robolectric.util.ReflectionHelpers.getField(
                chat.findViewById(cn.miritra.yctone.R.id.id_chat_view_voice), "mVoiceRecorder");
        java.nio.file.Files.write(new java.io.File(recorder.getVoiceFilePath()).toPath(), "#!AMR\n".getBytes()); // the microphone's sound
        long held = System.currentTimeMillis();
        AppHost.waitFor("a second held", () -> System.currentTimeMillis() - held >= 1000, 5000);
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        AppHost.waitFor("the voice sent", () -> voices().size() > before, 15000);
        assertEquals(before + 1, voices().size());
    }

    private static List<JsonObject> voices() {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject m : AreaChat.messages(server.store)) if ("VOICE".equals(m.get("type").getAsString())) out.add(m);
        return out;
    }

    /** Round 4, 3: a buyer with no chat account yet gets its own when it first chats (13800000001), and sends. */
    @Test
    public void everyBuyerGetsAChatAccount() {
        com.google.gson.JsonArray accounts = AppHost.<JsonObject>area("media").getAsJsonArray("csAccounts");
        int seeded = accounts.size();
        try {
            host = AppHost.buyerHost("13800000001", "111111");
            send(openChatFromGoods(), "有刹车油吗");
            AppHost.waitFor("sent", () -> texts(AreaChat.messages(server.store)).contains("有刹车油吗"), 15000);
        } finally {
            while (accounts.size() > seeded) accounts.remove(seeded);
        }
    }

    /** Done when 2: the supplier's message tab shows the buyer's conversation; the supplier replies; the buyer sees it. */
    @Test
    public void supplierRepliesOnItsMessageTab() {
        ChatActivity chat = openChatFromGoods();
        send(chat, "机油什么时候到货");

        SupplierMainActivity main = AppHost.supplierLogIn();
        AppHost.tapText(main.getWindow().getDecorView(), "消息");
        AppHost.waitFor("the conversation", () -> AppHost.supplierTab(main, 1) != null && AppHost.shows(AppHost.supplierTab(main, 1), "机油什么时候到货"), 20000);
        View row = AppHost.rowOf(AppHost.supplierTab(main, 1), "示例汽修店");
        List<String> shown = AppHost.texts(row);
        assertTrue(shown.toString(), shown.contains("机油什么时候到货") && shown.contains(String.valueOf(unread("b10001", "s2001"))));

        AppHost.click(row);
        ChatActivity reply = AppHost.follow(main, ChatActivity.class);
        AppHost.waitShows(reply, "机油什么时候到货");
        send(reply, "明天到货");
        AppHost.waitFor("the reply sent", () -> texts(AreaChat.messages(server.store)).contains("明天到货"), 15000);

        // the buyer, back on the buyer side, opens the chat again and reads the reply
        host = AppHost.buyerHost();
        ChatActivity buyer = openChatFromGoods();
        AppHost.waitShows(buyer, "明天到货");
    }

    /** Round 4, 10: a supplier's reply shows in the buyer's open chat and is read there: 客服消息 counts it no more. */
    @Test
    public void replyShowsInTheOpenChatAndIsRead() {
        MainActivity main = FromStart.tab(FromStart.HOME);
        ChatActivity chat = openChatFromGoods();
        otherClient("s2001", "hx-s2001").chatManager().sendMessage(EMMessage.createTxtSendMessage("下午发货", "b10001"));
        AppHost.waitShows(chat, "下午发货");
        chat.finish();
        FromStart.tapTile(main, "消息");
        MyNewsActivity news = AppHost.follow(main, MyNewsActivity.class);
        AppHost.waitShows(news, "客服消息");
        List<String> row = AppHost.texts(AppHost.rowOf(news, "客服消息"));
        assertTrue(row.toString(), !row.contains("1")); // no unread count
    }

    /** Round 3, 1: a buyer's new text shows on the supplier's open 消息 tab without a pull. */
    @Test
    public void supplierMessageTabShowsANewText() {
        SupplierMainActivity main = AppHost.supplierLogIn();
        AppHost.tapText(main.getWindow().getDecorView(), "消息");
        AppHost.waitFor("the chat log-in", () -> "s2001".equals(EMClient.getInstance().getCurrentUser()), 20000);
        // this host destroys no finished screen, so the log-in's screens stay on the app's list: the main screen on top, as shown
        ActivityUtils.getInstance().detach(main);
        ActivityUtils.getInstance().attach(main);
        otherClient("b10001", "hx-b10001").chatManager().sendMessage(EMMessage.createTxtSendMessage("刹车片有货吗", "s2001"));
        AppHost.waitFor("the new text", () -> AppHost.shows(AppHost.supplierTab(main, 1), "刹车片有货吗"), 20000);
    }

    /**
     * Done when 3: the customer-service groups (reached by their link) open the 订单咨询 chat, which sends the group's
     * greeting; 我的消息's 客服消息 row then lists that conversation, and it opens the chat again.
     */
    @Test
    public void customerServiceGroupsAndTheChatList() {
        AStart.routePath(host, "miritra://help.b/online-customer-service");
        ChatConsultationActivity groups = AppHost.follow(host, ChatConsultationActivity.class);
        AppHost.waitShows(groups, "订单咨询");
        FromStart.tapTile(groups, "电话"); // the title bar's phone icon, by the word on its picture
        AppHost.waitShows(ShadowDialog.getLatestDialog(), "您确定拨打电话吗？");
        ShadowDialog.getLatestDialog().dismiss();
        AppHost.tap(groups.getWindow().getDecorView(), "订单咨询");
        ChatActivity chat = AppHost.follow(groups, ChatActivity.class);
        AppHost.waitShows(chat, "订单客服");
        AppHost.waitShows(chat, "您好，请问订单有什么问题？");

        MainActivity main = FromStart.tab(FromStart.HOME);
        FromStart.tapTile(main, "消息"); // the home bar's message icon, by the word on its picture
        MyNewsActivity news = AppHost.follow(main, MyNewsActivity.class);
        AppHost.waitShows(news, "客服消息");
        tapListRow(news, "客服消息");
        ChatFriendListActivity list = AppHost.follow(news, ChatFriendListActivity.class);
        AppHost.waitShows(list, "订单客服");
        AppHost.click(AppHost.rowOf(list, "订单客服"));
        ChatActivity again = AppHost.follow(list, ChatActivity.class);
        AppHost.waitShows(again, "您好，请问订单有什么问题？");
    }

    /**
     * Done when 4: a live room opens from the live list and joins its chat room; the anchor's message there shows, the
     * buyer's own goes out; leaving the room leaves its chat room.
     */
    @Test
    public void liveRoomChats() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AStart.routePath(main, "miritra://live.b/list");
        AppHost.waitFor("start of the live list", () -> shadowOf(main).peekNextStartedActivity() != null, 15000);
        ActivityController<LivePlayerEntranceActivity> opening =
                Robolectric.buildActivity(LivePlayerEntranceActivity.class, shadowOf(main).getNextStartedActivity()).create();
        HttpUtils.unCancel(opening.get()); // see MediaJobsTest.buyerWatchesALiveShow
        LivePlayerEntranceActivity list = opening.start().postCreate(null).resume().visible().get();
        AppHost.waitShows(list, "机油保养专场");
        AppHost.tap(list.getWindow().getDecorView(), "机油保养专场");
        // the main screen opens the room (MainActivity.onRouteEvent) once the chat log-in succeeded
        AppHost.waitFor("start of the room", () -> shadowOf(main).peekNextStartedActivity() != null, 15000);
        ActivityController<LivePlayerActivity> roomScreen =
                Robolectric.buildActivity(LivePlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        LivePlayerActivity room = roomScreen.get();
        AppHost.waitFor("joined", () -> AreaChat.roomMembers(server.store, "room801").contains("b10001"), 15000);
        AppHost.waitShows(room, "进入了直播间");
        AppHost.waitShows(room, "全合成机油 5W-30 4L"); // the goods card lies beside the chat, not over it
        android.graphics.Rect chat = new android.graphics.Rect(), card = new android.graphics.Rect();
        ((View) AppHost.rowOf(room, "进入了直播间").getParent()).getGlobalVisibleRect(chat); // the chat list
        ((View) AppHost.findText(room.getWindow().getDecorView(), "全合成机油 5W-30 4L").getParent()).getGlobalVisibleRect(card);
        assertTrue(chat.right <= card.left);

        EMClient anchor = otherClient("s2001", "hx-s2001");
        boolean[] joined = {false};
        anchor.chatroomManager().joinChatRoom("room801", new IMEMValueCallBack() {
            @Override
            public void onSuccess(EMChatRoom value) {
                joined[0] = true;
            }
        });
        AppHost.waitFor("anchor joined", () -> joined[0], 15000);
        EMMessage hello = EMMessage.createTxtSendMessage("欢迎来到直播间", "room801");
        hello.setChatType(EMMessage.ChatType.ChatRoom);
        hello.setAttribute("nickName", "配件小王");
        anchor.chatManager().sendMessage(hello);
        AppHost.waitShows(room, "欢迎来到直播间");

        // the buyer writes in the room
        AppHost.tap(room.getWindow().getDecorView(), "说点什么...");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppHost.type(dialog, "说点什么...", "有优惠吗");
        AppHost.tap(dialog, "发送");
        AppHost.waitShows(room, "有优惠吗");
        assertTrue(texts(AreaChat.messages(server.store)).contains("有优惠吗"));

        // leaving: the close button, then the screen goes as the system ends a finished one
        tapUnder(room.getWindow().getDecorView(), "退出");
        assertTrue(room.isFinishing());
        roomScreen.pause().stop().destroy();
        AppHost.waitFor("left", () -> !AreaChat.roomMembers(server.store, "room801").contains("b10001"), 15000);
    }

    /** Done when 5: the supplier Me tab's live button logs in to the chat and opens the broadcast form. */
    @Test
    public void supplierLiveButtonOpensTheBroadcastForm() {
        SupplierMainActivity main = AppHost.supplierLogIn();
        tapUnder(AppHost.supplierTab(main, 2), "直播");
        PushCreateActivity create = AppHost.follow(main, PushCreateActivity.class);
        AppHost.waitShows(create, "配件小王");
        assertEquals("s2001", EMClient.getInstance().getCurrentUser());
    }

    /** Taps the image a word lies over (the word lets a tap through to it). */
    static void tapUnder(View root, String word) {
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lays the screen out
        View text = AppHost.findText(root, word);
        if (text == null) throw new AssertionError("not shown: " + word + " in " + AppHost.texts(root));
        android.graphics.Rect at = new android.graphics.Rect();
        text.getHitRect(at);
        for (View v : AppHost.clickables((View) text.getParent())) {
            android.graphics.Rect r = new android.graphics.Rect();
            v.getHitRect(r);
            if (v.getParent() == text.getParent() && r.contains(at.centerX(), at.centerY())) {
                AppHost.click(v);
                return;
            }
        }
        throw new AssertionError("nothing under " + word);
    }

    /** Another chat user's client (a second device), logged in. */
    private static EMClient otherClient(String user, String password) {
        EMClient client = new EMClient();
        boolean[] in = {false};
        client.login(user, password, new ImpCallBack() {
            @Override
            public void onSuccess() {
                in[0] = true;
            }
        });
        AppHost.waitFor(user + " logged in", () -> in[0], 15000);
        return client;
    }

    /** The chat account the shop stand-in hands out (its state, seed media.csAccounts). */
    private static JsonObject csAccount(String imUsername) {
        JsonObject media = AppHost.area("media");
        for (com.google.gson.JsonElement e : media.getAsJsonArray("csAccounts")) {
            if (imUsername.equals(e.getAsJsonObject().get("imUsername").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no chat account " + imUsername);
    }

    private GoodDetailActivity openGoods() {
        GoodsListActivity.startActivity(host, new GoodsListParams("3", "501"));
        GoodsListActivity list = AppHost.follow(host, GoodsListActivity.class);
        AppHost.waitShows(list, "全合成机油 5W-30 4L");
        AppHost.tap(list.getWindow().getDecorView(), "全合成机油 5W-30 4L");
        GoodDetailActivity detail = AppHost.follow(list, GoodDetailActivity.class);
        AppHost.waitShows(detail, "客服");
        return detail;
    }

    private ChatActivity openChatFromGoods() {
        GoodDetailActivity detail = openGoods();
        AppHost.tapText(detail.getWindow().getDecorView(), "客服");
        ChatActivity chat = AppHost.follow(detail, ChatActivity.class);
        AppHost.waitShows(chat, "示例配件客服");
        return chat;
    }

    /** Types the text and taps 发送. */
    static void send(Activity chat, String text) {
        AppHost.type(chat.getWindow().getDecorView(), "请输入消息", text);
        tapUnder(chat.getWindow().getDecorView(), "发送");
        AppHost.waitShows(chat, text);
    }

    /** Taps the row of a ListView that shows the text, as a tap on a list row does (the list's item click). */
    private static void tapListRow(Activity screen, String text) {
        View row = AppHost.rowOf(screen, text);
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The relay's unread messages from one chat user to another. */
    private static int unread(String from, String to) {
        int n = 0;
        for (JsonObject m : AreaChat.messages(server.store)) {
            if (m.get("from").getAsString().equals(from) && m.get("to").getAsString().equals(to) && !m.get("read").getAsBoolean()) n++;
        }
        return n;
    }

    private static List<String> texts(List<JsonObject> messages) {
        List<String> out = new java.util.ArrayList<>();
        for (JsonObject m : messages) if (m.has("text")) out.add(m.get("text").getAsString());
        return out;
    }
}
