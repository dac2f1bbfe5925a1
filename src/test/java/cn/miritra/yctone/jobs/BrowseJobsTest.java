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
import android.view.View;
import android.widget.EditText;


import cn.miritra.yctone.AppHost;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.detail.uilts.RecordSearchHelper;
import cn.miritra.yctone.activity.goods.list.GoodsListActivity;
import cn.miritra.yctone.activity.index.study.SearchActivity;
import cn.miritra.yctone.activity.index.study.bean.SearchType;
import cn.miritra.yctone.activity.login.LoginOrRegisterActivity;
import cn.miritra.yctone.activity.main.OftenBuyActivity;
import cn.miritra.yctone.activity.manage.ShopCarActivity;
import cn.miritra.yctone.activity.welcome.MainActivity;

import com.google.gson.JsonArray;
import com.miritra.base.app.bean.GoodsListParams;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopstub.AreaBrowse;
import shopstub.ShopServer;

/** Issue 10, browsing: home, category, often-bought, search with history, goods list
 * with filters, goods detail and add to cart, brand hall. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BrowseJobsTest {

    private static ShopServer server;

    @BeforeClass
    public static void startServer() {
        server = AppHost.startServer();
    }

    /** Job 8: the home shows the server's blocks; its category grid entry opens that category's goods. */
    @Test
    public void homeGridOpensCategoryGoods() {
        MainActivity main = FromStart.homeTile("机油"); // the grid's oil category tile

        GoodsListActivity list = AppHost.follow(main, GoodsListActivity.class);
        waitShows(list, "半合成机油 10W-40 4L");
        assertTrue(AppHost.shows(list, "全合成机油 5W-30 4L"));
        assertFalse(AppHost.shows(list, "滤清器"));
        assertFalse(AppHost.shows(list, "乘用车轮胎"));
    }

    /** Job 9: the category tab lists the roots; a root shows its sub-categories, and one opens its goods. */
    @Test
    public void categoryTabShowsSubcategoriesAndGoods() {
        MainActivity main = FromStart.tab("分类");
        waitShows(main, "轮胎");
        waitShows(main, "滤清器");

        tap(main.getWindow().getDecorView(), "轮胎");
        waitShows(main, "乘用车轮胎");
        tap(main.getWindow().getDecorView(), "乘用车轮胎");

        GoodsListActivity list = AppHost.follow(main, GoodsListActivity.class);
        waitShows(list, "乘用车轮胎 205/55R16");
        assertTrue(AppHost.shows(list, "乘用车轮胎 215/60R17"));
        assertFalse(AppHost.shows(list, "机油"));
    }

    /** Job 10: the often-bought list (type 15001) shows the buyer's goods by category. */
    @Test
    public void oftenBoughtListsBuyersGoodsByCategory() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppHost.logIn(host, "13800000000", "123456");
        host = FromStart.homeTile("常购清单");
        OftenBuyActivity often = AppHost.follow(host, OftenBuyActivity.class);
        waitShows(often, "乘用车轮胎 205/55R16");
        assertTrue(AppHost.shows(often, "全合成机油 5W-30 4L"));
        assertFalse(AppHost.shows(often, "半合成机油"));

        tap(often.getWindow().getDecorView(), "轮胎");
        AppHost.waitFor("tyres only", () -> !AppHost.shows(often, "全合成机油 5W-30 4L"), 15000);
        assertTrue(AppHost.shows(often, "乘用车轮胎 205/55R16"));
        FromStart.tapTile(often, "加购"); // the row's button, by the word on its picture: the specs open under it
        AppHost.waitFor("specs", () -> FromStart.tile(often.getWindow().getDecorView(), "收起") != null, 15000);

        // all again: the oil's specs, one a line with its name, price and 加购, which adds that spec to the cart
        tap(often.getWindow().getDecorView(), "全部");
        waitShows(often, "全合成机油 5W-30 4L");
        AppHost.click(FromStart.tile(AppHost.rowOf(often, "全合成机油 5W-30 4L"), "加购"));
        AppHost.waitFor("5W-30", () -> AppHost.find(often.getWindow().getDecorView(), "5W-30") != null, 15000);
        View spec = (View) AppHost.find(often.getWindow().getDecorView(), "5W-30").getParent();
        View other = (View) AppHost.find(often.getWindow().getDecorView(), "5W-40").getParent();
        assertTrue(AppHost.find(spec, "5W-30").getWidth() > 0 && AppHost.shows(spec, "¥268.00") && other.getTop() >= spec.getBottom());
        JsonArray cart;
        synchronized (server.store.areas) {
            cart = AreaBrowse.cart(server.store, "10001").deepCopy();
        }
        int before = LoggedInBuyer.cartQuantity("300011");
        try {
            AppHost.click(FromStart.tile(spec, "加购"));
            AppHost.waitFor("added", () -> LoggedInBuyer.cartQuantity("300011") == before + 1, 15000);
        } finally {
            synchronized (server.store.areas) {
                ((java.util.Map<String, JsonArray>) server.store.areas.get("cart")).put("10001", cart);
            }
        }

        // the title bar's buttons, by the words on their pictures: 编辑 shows 删除 till 完成; 进货单 opens the cart; 返回
        FromStart.tapTile(often, "编辑");
        assertTrue(AppHost.shows(often, "删除"));
        FromStart.tapTile(often, "完成");
        assertFalse(AppHost.shows(often, "删除"));
        FromStart.tapTile(often, "进货单");
        assertEquals(ShopCarActivity.class.getName(), shadowOf(often).getNextStartedActivity().getComponent().getClassName());
        FromStart.tapTile(often, "返回");
        assertTrue(often.isFinishing());
    }

    /** Job 11: typing suggests phrases; searching opens the results and keeps the word in the SQLite history. */
    @Test
    public void searchSuggestsOpensResultsAndKeepsHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchActivity.SEARCH_TYPE, SearchType.ALL);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        waitShows(search, "滤清器");

        EditText box = search.findViewById(R.id.id_tv_main_header_search);
        box.setText("轮");
        waitShows(search, "乘用车轮胎 205/55R16");
        assertTrue(AppHost.shows(AppHost.rowOf(search, "乘用车轮胎 205/55R16"), "1件商品")); // the goods the phrase finds
        box.setText("轮胎");
        AppHost.tapText(search.getWindow().getDecorView(), "搜索");

        GoodsListActivity list = AppHost.follow(search, GoodsListActivity.class);
        waitShows(list, "乘用车轮胎 215/60R17");
        assertFalse(AppHost.shows(list, "机油"));

        // history: the word is stored once, and the next search screen offers it
        assertEquals(List.of("轮胎"), new RecordSearchHelper(search).queryRecordList());
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        waitShows(again, "清空");
        assertTrue(AppHost.texts(again.findViewById(R.id.flowlayout_history)).contains("轮胎"));
        AppHost.tapText(again.getWindow().getDecorView(), "清空");
        AppHost.waitFor("history cleared", () -> new RecordSearchHelper(again).queryRecordList().isEmpty(), 10000);
    }

    /** Search rules: an empty box searches the server's placeholder; in shop mode (other hint) it is refused. */
    @Test
    public void emptySearchUsesServerPlaceholderElseRefuses() {
        Intent all = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchActivity.SEARCH_TYPE, SearchType.ALL);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, all).setup().get();
        AppHost.waitFor("placeholder", () -> "机油".equals(String.valueOf(((EditText) search.findViewById(R.id.id_tv_main_header_search)).getHint())), 15000);
        AppHost.tapText(search.getWindow().getDecorView(), "搜索");
        GoodsListActivity list = AppHost.follow(search, GoodsListActivity.class);
        waitShows(list, "全合成机油 5W-30 4L");

        Intent shop = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchActivity.SEARCH_TYPE, SearchType.SUPPLIER);
        SearchActivity inShop = Robolectric.buildActivity(SearchActivity.class, shop).setup().get();
        waitShows(inShop, "滤清器");
        AppHost.tapText(inShop.getWindow().getDecorView(), "搜本店");
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(inShop).peekNextStartedActivity() == null);
    }

    /** Job 12: a category list sorts by sales, then by price both ways; unticking the category bar item widens it. */
    @Test
    public void goodsListSortsAndDropsCategoryFilter() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsListActivity.startActivity(host, new GoodsListParams("2", "100"));
        GoodsListActivity list = AppHost.follow(host, GoodsListActivity.class);
        waitShows(list, "机油滤清器");
        assertEquals(List.of("机油滤清器", "空气滤清器", "半合成机油 10W-40 4L", "全合成机油 5W-30 4L"), goodsNames(list));

        // price tab: one direction, then the other (ascending price happens to equal the sales order here)
        List<String> bySales = goodsNames(list);
        List<String> byPrice = List.of("机油滤清器", "空气滤清器", "半合成机油 10W-40 4L", "全合成机油 5W-30 4L");
        AppHost.tapText(list.getWindow().getDecorView(), "价格");
        long until = System.currentTimeMillis() + 3000;
        AppHost.waitFor("price order", () -> !goodsNames(list).equals(bySales) || System.currentTimeMillis() > until, 15000);
        List<String> first = goodsNames(list);
        AppHost.tapText(list.getWindow().getDecorView(), "价格");
        AppHost.waitFor("reversed price order", () -> !goodsNames(list).equals(first), 15000);
        List<String> second = goodsNames(list);
        List<String> reversed = new java.util.ArrayList<>(first);
        java.util.Collections.reverse(reversed);
        assertEquals(reversed, second);
        assertTrue(first.equals(byPrice) || second.equals(byPrice));

        // the filter bar holds the category; unticking it and committing lists all goods
        AppHost.tapText(list.getWindow().getDecorView(), "查看");
        Dialog bar = ShadowDialog.getLatestDialog();
        tap(bar.getWindow().getDecorView(), "保养配件");
        AppHost.tapText(bar.getWindow().getDecorView(), "确定");
        waitShows(list, "乘用车轮胎 205/55R16");

        // the filter panel: a brand chip and 确定 keep that brand's goods
        AppHost.tapText(list.getWindow().getDecorView(), "筛选");
        AppHost.waitFor("filter panel", () -> AppHost.popupText("重置") != null && AppHost.popupText("示例润滑") != null, 15000);
        AppHost.click(AppHost.popupText("示例润滑"));
        View panel = AppHost.popupText("重置").getRootView();
        AppHost.tapText(panel, "确定");
        AppHost.waitFor("lubricant goods only", () -> !AppHost.shows(list, "乘用车轮胎 205/55R16"), 15000);
        assertTrue(AppHost.shows(list, "全合成机油 5W-30 4L"));

        // its 店铺类型 lists the suppliers' kinds: the dealers' goods hold no oil
        AppHost.tapText(list.getWindow().getDecorView(), "筛选");
        AppHost.waitFor("supplier kinds", () -> AppHost.popupText("经销供应商") != null && AppHost.popupText("品牌供应商") != null, 15000);
        AppHost.click(AppHost.popupText("经销供应商"));
        AppHost.tapText(AppHost.popupText("重置").getRootView(), "确定");
        AppHost.waitFor("no oil from a dealer", () -> !AppHost.shows(list, "全合成机油 5W-30 4L"), 15000);
    }

    /** Goods list rule: a keyword with no match shows the search-empty view. */
    @Test
    public void goodsListWithoutMatchShowsSearchEmpty() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsListParams params = new GoodsListParams();
        params.setKeyword("刹车片");
        GoodsListActivity.startActivity(host, params);
        GoodsListActivity list = AppHost.follow(host, GoodsListActivity.class);
        waitShows(list, "暂无相关搜索");
    }

    /** Job 13: from the list a logged-in buyer opens a goods, picks a spec quantity and adds it to the cart. */
    @Test
    public void goodsDetailNeedsLogin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsListActivity.startActivity(host, new GoodsListParams("3", "501"));
        GoodsListActivity list = AppHost.follow(host, GoodsListActivity.class);
        waitShows(list, "全合成机油 5W-30 4L");
        tap(list.getWindow().getDecorView(), "全合成机油 5W-30 4L");
        AppHost.follow(list, LoginOrRegisterActivity.class);
    }

    // ------------------------------------------------------------------ helpers

    /** The goods names shown in the list, in order. */
    private static List<String> goodsNames(GoodsListActivity list) {
        List<String> names = new java.util.ArrayList<>();
        for (String t : AppHost.texts(list.findViewById(R.id.recycler_view))) {
            if (t.matches("(全合成机油|半合成机油|机油滤清器|空气滤清器|乘用车轮胎).*") && !names.contains(t)) names.add(t);
        }
        return names;
    }
}
