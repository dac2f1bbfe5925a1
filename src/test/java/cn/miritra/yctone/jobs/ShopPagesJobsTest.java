package cn.miritra.yctone.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import cn.miritra.yctone.AppHost;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.comm.GroupActivity;
import cn.miritra.yctone.activity.goods.car.CarBrandActivity;
import cn.miritra.yctone.activity.goods.car.CarBrandAreaGoodsActivity;
import cn.miritra.yctone.activity.goods.store.GoodsStoreActivity;
import cn.miritra.yctone.activity.goods.store.GoodsStoreDesActivity;
import cn.miritra.yctone.activity.goods.store.GoodsStoreMicroActivity;
import cn.miritra.yctone.activity.goods.store.GoodsStoreMoreActivity;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.goods.list.GoodsListActivity;
import cn.miritra.yctone.activity.index.AreaSupplyActivity;
import cn.miritra.yctone.activity.index.activity.StoreNeedsActivity;
import cn.miritra.yctone.activity.index.activity.double11.DoubleElevenActivity;
import cn.miritra.yctone.activity.index.limit.LimitBuyActivity;
import cn.miritra.yctone.activity.index.limit.LimitRemindListActivity;
import cn.miritra.yctone.activity.index.special.SpecialActivity;
import cn.miritra.yctone.activity.index.supplyarea.SupplySpecialActivity;
import cn.miritra.yctone.presenter.target.TargetUtil;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import shopstub.AreaPages;

/** Issue 10, jobs 14-17: supplier store pages, car-model pages, topic pages, flash sale and the Double-11 page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShopPagesJobsTest extends LoggedInBuyer {

    /** Job 14: a store (type 535) shows its head and goods; following it is kept; its menu opens the categories,
     * its name the introduction with the licence tab; its micro page shows the store home. */
    @Test
    public void storePageFollowsAndOpensCategoriesAndIntroduction() {
        Set<String> before = new java.util.HashSet<>(follows());
        try {
            follows().remove("2001");
            storePage();
        } finally {
            restoreFollows(before);
        }
    }

    private void storePage() {
        TargetUtil.targetClick(host, "535", "2001");
        GoodsStoreActivity store = AppHost.follow(host, GoodsStoreActivity.class);
        AppHost.waitShows(store, "示例配件供应商");
        assertTrue(AppHost.shows(store, "共有4件货品"));
        AppHost.waitShows(store, "机油滤清器");
        assertFalse(AppHost.shows(store, "乘用车轮胎"));

        AppHost.tap(store.findViewById(R.id.id_supper_head_view), "+ 收藏");
        AppHost.waitFor("followed", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertTrue(follows().contains("2001"));
        assertTrue(AppHost.texts(store.findViewById(R.id.id_supper_head_view)).contains("已收藏"));

        // bottom menu: each icon's picture carries its word
        FromStart.tapTile(store, "全部分类");
        GoodsStoreMoreActivity more = AppHost.follow(store, GoodsStoreMoreActivity.class);
        AppHost.waitShows(more, "保养配件");
        assertTrue(AppHost.shows(more, "滤清器"));
        assertFalse(AppHost.shows(more, "轮胎"));
        assertTrue(FromStart.tile((View) more.findViewById(R.id.title_goods_img_dian).getParent(), "更多") != null); // its title bar's menu
        AppHost.tap(more.getWindow().getDecorView(), "滤清器");
        GoodsListActivity list = AppHost.follow(more, GoodsListActivity.class);
        AppHost.waitShows(list, "机油滤清器");
        assertTrue(AppHost.shows(list, "空气滤清器"));
        assertFalse(AppHost.shows(list, "全合成机油 5W-30 4L"));

        AppHost.tapText(store.findViewById(R.id.id_supper_head_view), "示例配件供应商");
        GoodsStoreDesActivity des = AppHost.follow(store, GoodsStoreDesActivity.class);
        AppHost.waitShows(des, "北京市朝阳区示例路8号");
        assertTrue(AppHost.shows(des, "平台供应商"));
        AppHost.tap(des.getWindow().getDecorView(), "认证资料");
        AppHost.waitShows(des, "示例配件贸易有限公司");

        // the store's micro page (as MainActivity opens a micro-pages link): titled with the page, then the goods
        GoodsStoreMicroActivity.startActivity(host, "9001", "2001");
        GoodsStoreMicroActivity micro = AppHost.follow(host, GoodsStoreMicroActivity.class);
        AppHost.waitShows(micro, "全合成机油 5W-30 4L");
        assertTrue(AppHost.shows(micro, "示例配件供应商"));
        assertTrue(AppHost.shows(micro, "全部商品"));
    }

    /** Issue 34: the store's title-bar 更多 (its picture carries the word) opens its menu; 消息 opens the message centre. */
    @Test
    public void storeTitleMoreOpensItsMenu() {
        TargetUtil.targetClick(host, "535", "2001");
        GoodsStoreActivity store = AppHost.follow(host, GoodsStoreActivity.class);
        AppHost.waitShows(store, "机油滤清器");
        AppHost.click(FromStart.tile(store.findViewById(R.id.id_store_toolbar), "更多"));
        AppHost.waitFor("the menu", () -> AppHost.popupText("店铺二维码") != null, 5000);
        AppHost.tapText(AppHost.popupText("店铺二维码").getRootView(), "消息");
        AppHost.follow(store, cn.miritra.yctone.activity.me.news.MyNewsActivity.class);
    }

    /** Store rule: unfollowing takes the store out of the buyer's list; a store never followed can't be unfollowed. */
    @Test
    public void storeUnfollowAndRefusedTwice() {
        Set<String> before = new java.util.HashSet<>(follows());
        try {
            follows().add("2002");
            storeUnfollow();
        } finally {
            restoreFollows(before);
        }
    }

    private void storeUnfollow() {
        TargetUtil.targetClick(host, "535", "2002");
        GoodsStoreActivity store = AppHost.follow(host, GoodsStoreActivity.class);
        AppHost.waitShows(store, "已收藏");
        AppHost.tap(store.findViewById(R.id.id_supper_head_view), "已收藏");
        AppHost.waitFor("unfollowed", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertFalse(follows().contains("2002"));
        // unfollowing again (a stale "followed" state) is refused by the server, which says why
        store.onCollect(false);
        AppHost.waitFor("refused", () -> "未收藏该店铺".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertFalse(follows().contains("2002"));
    }

    /** Issue 44.8: a store's 促销活动 tab lists its goods in a promotion; 最新上架 those its supplier has put on sale lately. */
    @Test
    public void storeTabsListWhatTheyMean() {
        TargetUtil.targetClick(host, "535", "2001");
        GoodsStoreActivity store = AppHost.follow(host, GoodsStoreActivity.class);
        AppHost.waitShows(store, "机油滤清器");
        AppHost.tapText(store.findViewById(R.id.top_sliding_weight), "促销活动");
        AppHost.waitFor("活动商品", () -> AppHost.shows(storeTab(store, 2), "半合成机油"), 15000);
        assertTrue(AppHost.shows(storeTab(store, 2), "全合成机油"));
        assertFalse(AppHost.shows(storeTab(store, 2), "空气滤清器"));
        AppHost.tapText(store.findViewById(R.id.top_sliding_weight), "最新上架");
        AppHost.waitFor("nothing new", () -> AppHost.shows(storeTab(store, 3), "暂无"), 15000);

        cn.miritra.yctone.supplier.activity.SupplierMainActivity main = AppHost.supplierDashboard("全部商品"); // puts 空气滤清器 on sale again
        AppHost.tapText(AppHost.supplierTab(main, 0), "全部商品");
        cn.miritra.yctone.supplier.activity.goods.GoodsManagerListActivity list = AppHost.follow(main, cn.miritra.yctone.supplier.activity.goods.GoodsManagerListActivity.class);
        AppHost.waitShows(list, "空气滤清器");
        AppHost.tapText(AppHost.rowOf(list, "空气滤清器"), "下架");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        AppHost.waitFor("off sale", () -> "下架成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        ((androidx.viewpager.widget.ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        View off = list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2").getView();
        AppHost.waitFor("off-sale tab", () -> AppHost.shows(off, "空气滤清器"), 15000);
        AppHost.tapText(AppHost.rowOf(off, "空气滤清器"), "上架");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        AppHost.waitFor("on sale", () -> "上架成功".equals(ShadowToast.getTextOfLatestToast()), 15000);

        host = AppHost.buyerHost();
        TargetUtil.targetClick(host, "535", "2001");
        GoodsStoreActivity again = AppHost.follow(host, GoodsStoreActivity.class);
        AppHost.waitShows(again, "机油滤清器");
        AppHost.tapText(again.findViewById(R.id.top_sliding_weight), "最新上架");
        AppHost.waitFor("近30天上新", () -> AppHost.shows(storeTab(again, 3), "空气滤清器"), 15000);
        assertFalse(AppHost.shows(storeTab(again, 3), "机油滤清器"));
    }

    /** The page of a store's tab (its pager's fragment), or the screen while it is not made yet. */
    private static View storeTab(GoodsStoreActivity store, int position) {
        androidx.fragment.app.Fragment f = store.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return f == null || f.getView() == null ? new View(store) : f.getView();
    }

    /** Job 15: car brand -> series -> engine/year -> spec opens the goods fitting that car. */
    @Test
    public void carModelPickOpensItsGoods() {
        host = FromStart.homeTile("车型选配");
        CarBrandActivity brands = AppHost.follow(host, CarBrandActivity.class);
        AppHost.waitShows(brands, "丰田");
        // searching a brand keeps only the brands that match
        android.widget.EditText search = ((cn.miritra.yctone.activity.goods.store.uitls.XSearchView) brands.findViewById(R.id.top_sv)).getEdt();
        search.setText("丰");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitFor("search", () -> !AppHost.shows(brands, "大众"), 15000);
        assertTrue(AppHost.shows(brands, "丰田"));
        search.setText("");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitShows(brands, "大众");
        AppHost.tap(brands.getWindow().getDecorView(), "大众");
        AppHost.waitFor("series panel", () -> AppHost.popupText("朗逸") != null, 15000);
        View series = AppHost.popupText("朗逸").getRootView();
        assertTrue(AppHost.texts(series).contains("上汽大众"));
        AppHost.tap(series, "朗逸");
        AppHost.waitFor("year panel", () -> AppHost.popupText("2020款 1.5L 自动舒适版") != null, 15000);
        View years = AppHost.popupText("2020款 1.5L 自动舒适版").getRootView();
        assertTrue(AppHost.texts(years).contains("1.4T"));

        // confirming before a pick is refused
        AppHost.tapText(years, "确定");
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());
        AppHost.tap(years, "2020款 1.5L 自动舒适版");
        AppHost.tapText(years, "确定");

        CarBrandAreaGoodsActivity goods = AppHost.follow(brands, CarBrandAreaGoodsActivity.class);
        AppHost.waitShows(goods, "大众 上汽大众 朗逸 2020款 1.5L 自动舒适版");
        AppHost.waitShows(goods, "空气滤清器");
        assertTrue(AppHost.shows(goods, "全合成机油 5W-30 4L"));
        assertFalse(AppHost.shows(goods, "半合成机油"));
    }

    /** Job 16: a custom topic page (type 15003) shows its blocks and goods by tab; a subject (type 14000) too; the
     * store must-haves page (type 15000) lists its tabs' goods; a supplier's zone (type 615) lists its goods and
     * can be followed; the area's special supply (type 515) shows its tabs' goods. */
    @Test
    public void topicPagesShowBlocksAndTabs() {
        host = FromStart.homeTile("专题活动");
        GroupActivity group = AppHost.follow(host, GroupActivity.class);
        AppHost.waitShows(group, "乘用车轮胎 215/60R17");
        assertTrue(AppHost.shows(group, "保养节"));
        // the goods tabs: the first tab's goods load below, another tab replaces them
        AppHost.waitShows(group, "全合成机油 5W-30 4L");
        assertFalse(AppHost.shows(group, "机油滤清器"));
        AppHost.tap(group.getWindow().getDecorView(), "滤清器");
        AppHost.waitShows(group, "机油滤清器");
        assertFalse(AppHost.shows(group, "全合成机油 5W-30 4L"));

        FromStart.tapTile(host, "推荐专题");
        SpecialActivity special = AppHost.follow(host, SpecialActivity.class);
        AppHost.waitShows(special, "全合成机油 5W-30 4L");
        assertTrue(AppHost.shows(special, "春季保养专题"));
        assertFalse(AppHost.shows(special, "乘用车轮胎 205/55R16"));
        AppHost.tap(special.getWindow().getDecorView(), "轮胎");
        AppHost.waitShows(special, "乘用车轮胎 205/55R16");
        assertFalse(AppHost.shows(special, "全合成机油 5W-30 4L"));

        // the store must-haves page (type 15000): tabs, then each tab's goods; a goods opens its detail
        FromStart.tapTile(host, "门店必备");
        StoreNeedsActivity needs = AppHost.follow(host, StoreNeedsActivity.class);
        AppHost.waitShows(needs, "全合成机油 5W-30 4L");
        assertTrue(AppHost.shows(needs, "门店刚需"));
        assertTrue(AppHost.texts(needs.getWindow().getDecorView()).containsAll(java.util.List.of("热卖", "保养", "轮胎", "机油滤清器")));
        assertEquals(1, java.util.Collections.frequency(AppHost.texts(needs.getWindow().getDecorView()), "热卖")); // one tab row
        AppHost.tap(needs.getWindow().getDecorView(), "机油滤清器");
        AppHost.waitFor("goods detail", () -> shadowOf(needs).peekNextStartedActivity() != null, 15000);
        assertEquals(GoodDetailActivity.class.getName(), shadowOf(needs).getNextStartedActivity().getComponent().getClassName());

        // a supplier's zone (type 615): its goods, and following it from the banner
        Set<String> before = new java.util.HashSet<>(follows());
        try {
            follows().remove("2001");
            FromStart.tapTile(host, "供应商专区");
            SupplySpecialActivity zone = AppHost.follow(host, SupplySpecialActivity.class);
            AppHost.waitShows(zone, "全合成机油 5W-30 4L");
            assertFalse(AppHost.shows(zone, "乘用车轮胎"));
            assertTrue(AppHost.shows(zone, "12位粉丝"));
            View root = zone.getWindow().getDecorView();
            assertEquals(AppHost.clickableAncestor(AppHost.findText(root, "销量")).getHeight(),
                    AppHost.clickableAncestor(AppHost.findText(root, "价格")).getHeight()); // the sort pills alike
            AppHost.tapText(root, "价格");
            AppHost.tapText(root, "价格"); // the dearest first
            AppHost.waitFor("by price, dearest first", () -> AppHost.texts(root).indexOf("全合成机油 5W-30 4L") >= 0
                    && AppHost.texts(root).indexOf("全合成机油 5W-30 4L") < AppHost.texts(root).indexOf("机油滤清器"), 15000);
            AppHost.tap(zone.getWindow().getDecorView(), "+收藏");
            AppHost.waitShows(zone, "13位粉丝");
            assertTrue(AppHost.shows(zone, "已收藏"));
            assertTrue(follows().contains("2001"));
        } finally {
            restoreFollows(before);
        }

        // the area's special supply (type 515): the buyer's area, the tabs and each tab's goods
        FromStart.tapTile(host, "区域特供");
        AreaSupplyActivity area = AppHost.follow(host, AreaSupplyActivity.class);
        AppHost.waitShows(area, "所属北京区域");
        AppHost.waitShows(area, "乘用车轮胎 205/55R16");
        assertTrue(AppHost.texts(area.getWindow().getDecorView()).containsAll(java.util.List.of("保养专区", "轮胎专区", "全合成机油 5W-30 4L")));
        assertEquals(1, java.util.Collections.frequency(AppHost.texts(area.getWindow().getDecorView()), "轮胎专区")); // one tab row
        FromStart.tapTile(area, "消息"); // its top-right icon, by the word on its picture
        AppHost.follow(area, cn.miritra.yctone.activity.me.news.MyNewsActivity.class);
    }

    /** Job 17: the flash sale (type 510) shows the running bucket; a later bucket's goods can be reminded, and the
     * reminder list shows them and can cancel the reminder. */
    @Test
    public void flashSaleRemindsLaterGoods() {
        host = FromStart.homeTile("限时抢购");
        LimitBuyActivity sale = AppHost.follow(host, LimitBuyActivity.class);
        AppHost.waitShows(sale, "全合成机油 5W-30 4L");
        assertTrue(AppHost.shows(sale, "距结束仅剩"));
        assertTrue(AppHost.shows(AppHost.rowOf(sale, "机油滤清器"), "¥19.90")); // the top goods at its flash price

        // the second time tab: the bucket not yet started
        View tabs = sale.findViewById(R.id.magic_indicator3);
        tapNth(tabs, 1);
        AppHost.waitShows(sale, "半合成机油 10W-40 4L");
        assertTrue(AppHost.shows(sale, "距开始仅剩"));
        View row = AppHost.rowOf(sale.findViewById(R.id.m_view_pager), "半合成机油 10W-40 4L");
        AppHost.tap(row, "提醒我");
        AppHost.waitFor("reminded", () -> reminds().contains("6001/62/30002"), 15000);

        FromStart.tapTile(sale, "我的提醒"); // the reminder list icon, by the word on its picture
        LimitRemindListActivity list = AppHost.follow(sale, LimitRemindListActivity.class);
        AppHost.waitShows(list, "半合成机油 10W-40 4L");
        assertFalse(AppHost.shows(list, "乘用车轮胎 215/60R17"));

        // its button there, drawn whole beside the goods' name, cancels the reminder
        View cancel = AppHost.findText(list.getWindow().getDecorView(), "取消提醒");
        android.graphics.Rect drawn = new android.graphics.Rect();
        AppHost.waitFor("drawn", () -> cancel.getGlobalVisibleRect(drawn) && drawn.width() == cancel.getWidth(), 15000);
        assertTrue(AppHost.findText(list.getWindow().getDecorView(), "半合成机油 10W-40 4L").getWidth() > 0);
        AppHost.click(cancel);
        AppHost.waitFor("cancelled", () -> !reminds().contains("6001/62/30002"), 15000);
    }

    /** Flash-sale rule: goods of a running bucket can't be reminded. */
    @Test
    public void flashSaleRefusesReminderOnceStarted() {
        host = FromStart.homeTile("限时抢购");
        LimitBuyActivity sale = AppHost.follow(host, LimitBuyActivity.class);
        AppHost.waitShows(sale, "全合成机油 5W-30 4L");
        new cn.miritra.yctone.activity.index.limit.presenter.LimitPresenter(sale, new com.miritra.base.http.core.IObjectCallback() {
            @Override
            public void onSuccess(String tag, Object data, Class clazz) {
            }

            @Override
            public void onError(Exception e) {
            }
        }).getMarketingFlashsaleRemindMe("6001", "61", "30001", 0, 0);
        AppHost.waitFor("refused", () -> "抢购已开始，无需提醒".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertFalse(reminds().contains("6001/61/30001"));
    }

    /** Job 17: the Double-11 page (type 1018) lists the lotteries from the PHP host, running or to come. */
    @Test
    public void doubleElevenListsLotteries() {
        host = FromStart.homeTile("双十一");
        DoubleElevenActivity page = AppHost.follow(host, DoubleElevenActivity.class);
        AppHost.waitShows(page, "双十一幸运大抽奖");
        assertTrue(AppHost.shows(page, "剩余3次机会"));
        assertTrue(AppHost.shows(page, "双十二预热抽奖"));
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith(" 开始")));
    }

    // ------------------------------------------------------------------ helpers

    private static Set<String> follows() {
        synchronized (server.store.areas) {
            return AreaPages.follows(server.store, "10001");
        }
    }

    /** Puts the buyer's followed stores back as they were (the stand-in is shared by the test classes of this JVM). */
    private static void restoreFollows(Set<String> before) {
        synchronized (server.store.areas) {
            follows().clear();
            follows().addAll(before);
        }
    }

    @SuppressWarnings("unchecked")
    private static Set<String> reminds() {
        synchronized (server.store.areas) {
            java.util.Map<String, Set<String>> all = (java.util.Map<String, Set<String>>) server.store.areas.get("pages.reminds");
            return all == null || !all.containsKey("10001") ? java.util.Collections.emptySet() : all.get("10001");
        }
    }

    /** Taps the n-th clickable view under root (depth first). */
    private static void tapNth(View root, int n) {
        java.util.List<View> clickable = AppHost.clickables(root);
        if (clickable.size() <= n) throw new AssertionError("only " + clickable.size() + " clickable views");
        clickable.get(n).performClick();
    }
}
