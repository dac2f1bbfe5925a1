package cn.miritra.yctone.jobs;

import static cn.miritra.yctone.AppHost.tap;
import static cn.miritra.yctone.AppHost.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.AppHost;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.AddressAddActivity;
import cn.miritra.yctone.activity.me.MyAddress;
import cn.miritra.yctone.activity.me.collect.CollectActivity;
import cn.miritra.yctone.activity.me.collect.GoodsBrowsingActivity;
import cn.miritra.yctone.activity.me.coupon.CouponActivity;
import cn.miritra.yctone.activity.me.coupon.CouponCenterActivity;
import cn.miritra.yctone.activity.me.coupon.CouponReceiveActivity;
import cn.miritra.yctone.activity.welcome.MainActivity;
import cn.miritra.yctone.http.AppPlatform;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.supplier.activity.SupplierMainActivity;
import cn.miritra.yctone.supplier.activity.mine.SupplierAddressDetailActivity;
import cn.miritra.yctone.supplier.activity.mine.SupplierAddressManageActivity;
import cn.miritra.yctone.view.limit.TabLayoutView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopstub.AreaMine;

/**
 * Issues 11 and 14, the "mine" jobs: favourites and browsing history from the Me tab, coupons (centre, my coupons,
 * redeem codes), adding a buyer address and a supplier address with the area picker, against the stand-in's AreaMine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MineJobsTest extends LoggedInBuyer {

    /** Job 24: the Me tab counts the favourites; the list removes a goods (server and count follow), shops are listed. */
    @Test
    public void favouritesFromMeTab() {
        favoriteGoods().clear();
        favoriteGoods().add("30001");
        favoriteGoods().add("30004");
        MainActivity main = meTab();
        AppHost.waitFor("favourite count", () -> "2".equals(countOf(main, "收藏商品")), 20000);
        assertTrue(AppHost.shows(main, "积分:120")); // the header's points, as the server holds them
        tap(main.getWindow().getDecorView(), "收藏商品");

        CollectActivity goods = AppHost.follow(main, CollectActivity.class);
        waitShows(goods, "空气滤清器");
        assertTrue(AppHost.shows(goods, "全合成机油 5W-30 4L"));
        rowOf(goods, "空气滤清器").findViewById(R.id.m_iv_delete).performClick();
        AppHost.waitFor("removed on the server", () -> !favoriteGoods().contains("30004"), 15000);
        AppHost.waitFor("row gone", () -> !AppHost.shows(goods, "空气滤清器"), 15000);
        assertTrue(favoriteGoods().contains("30001"));
        AppHost.waitFor("Me count follows", () -> "1".equals(countOf(main, "收藏商品")), 15000);

        tap(main.getWindow().getDecorView(), "收藏店铺");
        CollectActivity shops = AppHost.follow(main, CollectActivity.class);
        waitShows(shops, "示例配件供应商");
        assertTrue(AppHost.shows(shops, "新上4件"));
        assertTrue(AppHost.shows(shops, "我的收藏")); // its title, and its way back
        AppHost.tapText(shops.getWindow().getDecorView(), "返回");
        assertTrue(shops.isFinishing());
    }

    /** Issue 44.8: the favourites' sort bar orders the goods: 降价最多 (from linePrice), 促销优惠, 价格降序, 默认排序. */
    @Test
    public void favouritesSortBarOrdersTheGoods() {
        favoriteGoods().clear();
        favoriteGoods().addAll(java.util.Arrays.asList("30004", "30002", "30001"));
        MainActivity main = meTab();
        AppHost.waitFor("favourite count", () -> "3".equals(countOf(main, "收藏商品")), 20000);
        tap(main.getWindow().getDecorView(), "收藏商品");
        CollectActivity goods = AppHost.follow(main, CollectActivity.class);
        waitShows(goods, "空气滤清器");
        String[][] sorts = {{"降价最多", "全合成,半合成,空气"}, {"促销优惠", "半合成,全合成,空气"}, {"价格降序", "全合成,半合成,空气"}, {"默认排序", "空气,半合成,全合成"}};
        for (String[] sort : sorts) {
            AppHost.tapText(goods.getWindow().getDecorView(), sort[0]);
            AppHost.waitFor(sort[0], () -> {
                List<String> order = new ArrayList<>();
                for (String t : AppHost.texts(goods.getWindow().getDecorView())) if (t.matches("(全合成|半合成|空气).*")) order.add(t.substring(0, t.startsWith("空气") ? 2 : 3));
                return String.join(",", order).equals(sort[1]);
            }, 15000);
        }
    }

    /** The Me tab's switch opens the supplier side: its main screen, with the platform set to the supplier. */
    @Test
    public void meTabSwitchesToTheSupplierSide() {
        MainActivity main = meTab();
        tap(main.getWindow().getDecorView(), "切换到供应商");
        try {
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(SupplierMainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(AppPlatform.getInstance().isSupplier());
        } finally { // back to the buyer side, as the supplier Me page's switch does
            AppPlatform.getInstance().changeMiriTra(main);
        }
    }

    /** Job 24: the browsing history lists the browsed goods; clearing it (after the confirmation) empties it. */
    @Test
    public void browsingHistoryClears() {
        synchronized (server.store.areas) {
            List<String> history = AreaMine.history(server.store, "10001");
            history.clear();
            history.add("30002");
            history.add("30005");
        }
        MainActivity main = meTab();
        tap(main.getWindow().getDecorView(), "浏览记录");
        GoodsBrowsingActivity browsing = AppHost.follow(main, GoodsBrowsingActivity.class);
        waitShows(browsing, "半合成机油 10W-40 4L");
        assertTrue(AppHost.shows(browsing, "乘用车轮胎 205/55R16"));

        tap(browsing.getWindow().getDecorView(), "清空");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).contains("确定清除浏览记录"));
        AppHost.tapText(confirm.getWindow().getDecorView(), "确定");
        AppHost.waitFor("history emptied", () -> {
            synchronized (server.store.areas) {
                return AreaMine.history(server.store, "10001").isEmpty();
            }
        }, 15000);
        AppHost.waitFor("list emptied", () -> !AppHost.shows(browsing, "半合成机油 10W-40 4L"), 15000);
    }

    /** Job 26: the coupon centre (type 15002) shows each coupon's take state; taking one puts it in my coupons. */
    @Test
    public void couponCentreTakeShowsInMyCoupons() {
        MainActivity main = FromStart.meTool("领券中心");
        CouponCenterActivity centre = AppHost.follow(main, CouponCenterActivity.class);
        waitShows(centre, "全场满200减20");
        assertEquals("立即领取", stateOf(centre, "全场满200减20"));
        assertEquals("已抢光", stateOf(centre, "轮胎满500减50"));

        tap(rowOf(centre, "全场满200减20"), "立即领取");
        AppHost.waitFor("taken", () -> "领劵成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        AppHost.waitFor("state after taking", () -> "去使用".equals(stateOf(centre, "全场满200减20")), 15000);

        tap(centre.getWindow().getDecorView(), "我的");
        CouponActivity mine = AppHost.follow(centre, CouponActivity.class);
        waitShows(mine, "全场满200减20");
        assertTrue(AppHost.shows(mine, "可使用(" + usableCoupons() + ")"));
        assertTrue(AppHost.shows(mine, "已使用(1)"));
        assertTrue(AppHost.shows(mine, "已过期(1)"));
    }

    /** Issue 28: the Me tab's figures are the buyer's (我的财富's total, usable coupons, often-bought goods, orders by state); a coupon taken counts. */
    @Test
    public void meFiguresFollowTheBuyersState() {
        untake("9001");
        try {
            meFigures();
        } finally {
            untake("9001"); // as the other coupon jobs find it
        }
    }

    private static void meFigures() {
        int coupons = usableCoupons();
        MainActivity main = FromStart.tab(FromStart.ME);
        AppHost.waitFor("the figures", () -> "184.70".equals(countOf(main, "总资产(元)")), 20000);
        assertEquals(String.valueOf(coupons), countOf(main, "优惠券"));
        assertEquals("0.00", countOf(main, "日收入(元)"));
        assertEquals("3", countOf(main, "常购清单")); // the goods 我的采购 lists (seed purchases of 10001)
        assertEquals("1", badgeOf(main, "待发货"));
        assertEquals("1", badgeOf(main, "待收货"));
        assertEquals("1", badgeOf(main, "待评价"));
        assertEquals("2", badgeOf(main, "换修/退款"));

        FromStart.tapTile(main, "领券中心");
        CouponCenterActivity centre = AppHost.follow(main, CouponCenterActivity.class);
        waitShows(centre, "全场满200减20");
        tap(rowOf(centre, "全场满200减20"), "立即领取");
        AppHost.waitFor("taken", () -> "领劵成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        MainActivity again = FromStart.tab(FromStart.ME);
        AppHost.waitFor("one more coupon", () -> String.valueOf(coupons + 1).equals(countOf(again, "优惠券")), 20000);
    }

    /** Issue 33.8: another buyer's Me tab shows its own wealth and unread messages, not the first buyer's. */
    @Test
    public void meFiguresAreEachBuyersOwn() {
        AppHost.buyerHost("13800000002", "222222"); // the repair shop
        MainActivity main = FromStart.tab(FromStart.ME);
        AppHost.waitFor("its total", () -> "80.00".equals(countOf(main, "总资产(元)")), 20000);
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_message_count)).getText().toString());
    }

    /** Job 26: my coupons (type 40) redeem a code once; a wrong code and a used code are refused. */
    @Test
    public void redeemCodeOnceAndWrongCodeRefused() {
        MainActivity main = FromStart.meTool("我的优惠券");
        CouponActivity mine = AppHost.follow(main, CouponActivity.class);
        AppHost.waitFor("my coupons", () -> AppHost.shows(mine, "去使用") || AppHost.shows(mine, "暂无优惠券"), 20000);
        EditText code = mine.findViewById(R.id.ed_juan);

        code.setText("NOSUCHCODE");
        mine.findViewById(R.id.tv_add_juan).performClick();
        AppHost.waitFor("refused", () -> "兑换码不存在".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertFalse(AppHost.shows(mine, "兑换专享满300减30"));

        code.setText("YCT2026GIFT");
        mine.findViewById(R.id.tv_add_juan).performClick();
        waitShows(mine, "兑换专享满300减30");

        code.setText("YCT2026GIFT");
        mine.findViewById(R.id.tv_add_juan).performClick();
        AppHost.waitFor("used code refused", () -> "兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()), 15000);
    }

    /** Job 26: a coupon link (type 667) lists only its coupons; the take state follows the per-buyer limit. */
    @Test
    public void couponLinkListsItsCouponsUpToTheLimit() {
        TargetUtil.targetClick(host, "667", "9002，9003");
        CouponReceiveActivity receive = AppHost.follow(host, CouponReceiveActivity.class);
        waitShows(receive, "机油满100减10");
        assertTrue(AppHost.shows(receive, "轮胎满500减50"));
        assertFalse(AppHost.shows(receive, "全场满200减20"));
        assertEquals("继续领取", stateOf(receive, "机油满100减10"));

        tap(rowOf(receive, "机油满100减10"), "继续领取");
        AppHost.waitFor("limit reached", () -> "去使用".equals(stateOf(receive, "机油满100减10")), 15000);
    }

    /** Job 25: a new address needs its area; the picker chooses province, city and district, and the list shows it. */
    @Test
    public void addressAddWithAreaPicker() {
        MyAddress list = Robolectric.buildActivity(MyAddress.class).setup().get();
        waitShows(list, "示例路1号");
        AppHost.tapText(list.getWindow().getDecorView(), "新增收货地址");
        Intent next = shadowOf(list).getNextStartedActivity();
        AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class, next).setup().get();
        View form = add.getWindow().getDecorView();
        AppHost.type(form, "请输入收货人姓名", "赵六");
        AppHost.type(form, "请输入联系电话", "13800000066");
        AppHost.type(form, "请输入详细地址", "浦东示例路66号");
        AppHost.tapText(form, "保存");
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        AppHost.tapText(form, "所在地区");
        pickArea("上海市", "上海市", "浦东新区");
        assertTrue(AppHost.shows(add, "上海市上海市浦东新区"));
        AppHost.tapText(form, "保存");
        AppHost.waitFor("saved", add::isFinishing, 15000);
        JsonObject saved = buyerAddress("赵六");
        assertEquals("310115", saved.get("areaId").getAsString());
        shadowOf(list).receiveResult(next, Activity.RESULT_OK, null);
        waitShows(list, "上海市上海市浦东新区浦东示例路66号");
        buyerAddresses().remove(saved);
    }

    /** Issue 14: the supplier adds an address with the area picker; a new default send address takes the flag. */
    @Test
    public void supplierAddsAnAddress() {
        SupplierMainActivity main = AppHost.supplierLogIn();
        try {
            supplierAdds(main);
        } finally { // back to the buyer side, as the supplier Me page's switch does
            main.findViewById(R.id.tv_change).performClick();
        }
    }

    private static void supplierAdds(SupplierMainActivity main) {
        tap(AppHost.supplierTab(main, 2), "售后与地址");
        SupplierAddressManageActivity list = AppHost.follow(main, SupplierAddressManageActivity.class);
        waitShows(list, "示例路8号仓库");
        FromStart.tapTile(list, "编辑"); // the row's edit, by the word on its picture
        assertTrue(AppHost.shows(AppHost.follow(list, SupplierAddressDetailActivity.class), "编辑地址"));
        tap(list.getWindow().getDecorView(), "新建地址");
        SupplierAddressDetailActivity add = AppHost.follow(list, SupplierAddressDetailActivity.class);
        assertTrue(AppHost.shows(add, "新增地址"));
        AppHost.edit(add, "请输入收货人姓名").setText("周七");
        AppHost.edit(add, "请输入电话").setText("13900000077");
        AppHost.edit(add, "请输入详细街道").setText("东城示例路77号");
        tap(add.getWindow().getDecorView(), "保存");
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        tap(add.getWindow().getDecorView(), "所在地区");
        pickArea("北京市", "北京市", "东城区");
        assertTrue(AppHost.shows(add, "北京市北京市东城区"));
        rowOf(add, "设为默认发货地址").findViewById(R.id.iv_head_icon).performClick();
        tap(add.getWindow().getDecorView(), "保存");
        AppHost.waitFor("added", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 15000);

        JsonArray all = ((JsonObject) server.store.areas.get("supplier")).getAsJsonArray("addresses");
        JsonObject added = null, old = null;
        for (JsonElement e : all) {
            if ("周七".equals(e.getAsJsonObject().get("userName").getAsString())) added = e.getAsJsonObject();
            if ("7001".equals(e.getAsJsonObject().get("addressId").getAsString())) old = e.getAsJsonObject();
        }
        assertEquals("1", added.get("isDefaultSendGoods").getAsString());
        assertEquals("0", old.get("isDefaultSendGoods").getAsString());
        assertEquals("1", old.get("isDefaultReturnGoods").getAsString());
        tap(AppHost.supplierTab(main, 2), "售后与地址"); // the list again: the new row's area as the picker named it
        waitShows(AppHost.follow(main, SupplierAddressManageActivity.class), "北京市北京市东城区东城示例路77号");
        all.remove(added);
        old.addProperty("isDefaultSendGoods", "1");
    }

    // ------------------------------------------------------------------ helpers

    /** The main screen on its Me tab. */
    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.tapText(main.getWindow().getDecorView(), "我的");
        waitShows(main, "收藏商品");
        return main;
    }

    /** The count shown in the Me tab cell of that name. */
    private static String countOf(Activity activity, String cell) {
        View name = AppHost.find(activity.getWindow().getDecorView(), cell);
        if (name == null) return null;
        TextView count = ((View) name.getParent()).findViewById(R.id.tv_count);
        return count == null ? null : count.getText().toString();
    }

    /** The seed buyer holds no coupon of that subject. */
    @SuppressWarnings("unchecked")
    private static void untake(String subjectId) {
        synchronized (server.store.areas) {
            ((List<JsonObject>) server.store.areas.get("mine.coupons")).removeIf(c -> "10001".equals(c.get("businessId").getAsString())
                    && subjectId.equals(c.get("couponSubjectId").getAsString()));
        }
    }

    /** The count badge shown on the Me tab's order cell of that name, or null when none shows. */
    private static String badgeOf(Activity activity, String cell) {
        TextView badge = AppHost.rowOf(activity, cell).findViewById(R.id.tv_count);
        return badge.isShown() ? badge.getText().toString() : null;
    }

    /** The list row (a RecyclerView child, or the row of a form) that shows the text. */
    private static View rowOf(Activity activity, String text) {
        View v = AppHost.find(activity.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text + " in " + AppHost.texts(activity.getWindow().getDecorView()));
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof android.widget.LinearLayout
                && ((View) v.getParent()).getId() == R.id.ll_container)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The state button's text of the coupon row with that name. */
    private static String stateOf(Activity activity, String coupon) {
        View name = AppHost.find(activity.getWindow().getDecorView(), coupon);
        if (name == null) return null;
        return ((TextView) rowOf(activity, coupon).findViewById(R.id.id_tv_coupon_item_stua)).getText().toString();
    }

    /** Picks the areas level by level in the shown area picker's list. */
    private static void pickArea(String... names) {
        for (String name : names) {
            View[] row = {null};
            AppHost.waitFor("area " + name, () -> (row[0] = areaRow(name)) != null, 15000);
            tap(row[0], name);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View areaRow(String name) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing() || !(d.findViewById(R.id.tab_layout) instanceof TabLayoutView)) continue;
            RecyclerView list = d.findViewById(R.id.recycler_view);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppHost.find(list.getChildAt(i), name) != null) return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The buyer's usable coupons on the server (not used, not expired). */
    @SuppressWarnings("unchecked")
    private static int usableCoupons() {
        int n = 0;
        synchronized (server.store.areas) {
            Map<String, JsonObject> subjects = (Map<String, JsonObject>) server.store.areas.get("mine.subjects");
            for (JsonObject c : (List<JsonObject>) server.store.areas.get("mine.coupons")) {
                long end = Long.parseLong(subjects.get(c.get("couponSubjectId").getAsString()).get("couponEndTime").getAsString());
                if ("10001".equals(c.get("businessId").getAsString()) && !c.get("used").getAsBoolean()
                        && end > System.currentTimeMillis()) n++;
            }
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    private static List<String> favoriteGoods() {
        synchronized (server.store.areas) {
            return AreaMine.goodsIds((Map<String, List<String>>) server.store.areas.get("mine.favoriteGoods"), "10001");
        }
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> buyerAddresses() {
        return ((Map<String, List<JsonObject>>) server.store.areas.get("buy.addresses")).getOrDefault("10001", new ArrayList<>());
    }

    private static JsonObject buyerAddress(String name) {
        for (JsonObject a : buyerAddresses()) if (name.equals(a.get("userName").getAsString())) return a;
        throw new AssertionError("no address of " + name);
    }
}
