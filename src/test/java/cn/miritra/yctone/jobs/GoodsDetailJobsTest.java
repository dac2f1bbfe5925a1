package cn.miritra.yctone.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.AppHost;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.goods.detail.GoodsSetMealActivity;
import cn.miritra.yctone.activity.goods.list.GoodsListActivity;
import cn.miritra.yctone.activity.manage.ShopCarActivity;
import cn.miritra.yctone.activity.welcome.MainActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miritra.base.app.bean.GoodsListParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import shopstub.AreaBrowse;
import shopstub.AreaMine;

/** Issue 10, job 13: goods detail (rows, spec choice, ladder prices, set meals, comments, add to cart), and the
 * home's double goods block. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class GoodsDetailJobsTest extends LoggedInBuyer {

    /** Job 13: from the list a goods opens its detail; its spec row asks for the spec and quantity, add to cart puts
     * them in, the row then shows the choice, and the cart holds the line. */
    @Test
    public void detailAddsChosenSpecToCart() {
        GoodsListActivity.startActivity(host, new GoodsListParams("3", "501"));
        GoodsListActivity list = AppHost.follow(host, GoodsListActivity.class);
        AppHost.waitShows(list, "全合成机油 5W-30 4L");
        AppHost.tap(list.getWindow().getDecorView(), "全合成机油 5W-30 4L");

        GoodDetailActivity detail = AppHost.follow(list, GoodDetailActivity.class);
        AppHost.waitShows(detail, "示例配件");
        assertTrue(AppHost.shows(detail, "全合成机油 5W-30 4L"));
        assertTrue(AppHost.shows(detail, "¥268.00-¥278.00"));
        assertTrue(AppHost.shows(detail, "商品评价(2)"));
        assertTrue(AppHost.shows(detail, "机油品质不错，发货快"));

        // the spec row opens the spec choice; two taps on the first spec's plus, then add
        int before = cartQuantity("300011");
        AppHost.click(shownHint(detail.getWindow().getDecorView(), "请选择  粘度  ")); // the spec row
        Dialog pop = latestDialog();
        List<String> popTexts = AppHost.texts(pop.getWindow().getDecorView());
        assertTrue(popTexts.toString(), popTexts.contains("5W-40"));
        assertTrue(popTexts.toString(), popTexts.contains("(JY-5W40-4L)")); // each spec its own SN
        assertTrue(popTexts.contains("库存:60"));
        AppHost.tapText(pop.getWindow().getDecorView(), "+"); // the first spec's plus
        AppHost.tapText(pop.getWindow().getDecorView(), "+");
        assertEquals("共2件:¥536.00", ((TextView) pop.findViewById(R.id.tv_total)).getText().toString());
        AppHost.tapText(pop.getWindow().getDecorView(), "加入进货单");
        AppHost.waitFor("added toast", () -> "加入进货单成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(before + 2, cartQuantity("300011"));
        AppHost.waitShows(detail, "已选  粘度 5W-30  2件");

        // with a spec chosen, the detail's own add button adds it again without asking
        AppHost.tapText(detail.getWindow().getDecorView(), "加入进货单");
        AppHost.waitFor("added again", () -> cartQuantity("300011") == before + 4, 15000);
        // the title row's collect toggle follows the buyer's favourites (the seed's hold this goods): a tap takes it out, one puts it back
        AppHost.tapText(detail.getWindow().getDecorView(), "已收藏");
        AppHost.waitFor("taken out", () -> !favoured("30001"), 15000);
        AppHost.tapText(detail.getWindow().getDecorView(), "收藏");
        AppHost.waitFor("put back", () -> favoured("30001"), 15000);
        assertTrue(AppHost.shows(detail, "已收藏"));

        AppHost.tapText(detail.getWindow().getDecorView(), "进货单");
        ShopCarActivity cart = AppHost.follow(detail, ShopCarActivity.class);
        AppHost.waitShows(cart, "全合成机油 5W-30 4L");
    }

    /** Detail rules: no quantity is refused; a goods with ladder prices shows them and prices the total by the tier
     * the quantity reaches. */
    @Test
    public void ladderPricesFollowQuantity() {
        GoodDetailActivity detail = openDetail("30003");
        AppHost.waitShows(detail, "2-9个");
        assertTrue(AppHost.shows(detail, "≥10个"));
        assertFalse(AppHost.shows(detail, "¥35.00")); // the plain price row gives way to the ladder

        int before = cartQuantity("300031");
        AppHost.tapText(detail.getWindow().getDecorView(), "加入进货单");
        Dialog pop = latestDialog();
        AppHost.tapText(pop.getWindow().getDecorView(), "加入进货单");
        assertEquals("商品数量不能为0", ShadowToast.getTextOfLatestToast());

        EditText count = pop.findViewById(R.id.id_ed_num);
        count.setText("9");
        assertEquals("共9件:¥252.00", ((TextView) pop.findViewById(R.id.tv_total)).getText().toString());
        count.setText("10");
        assertEquals("共10件:¥250.00", ((TextView) pop.findViewById(R.id.tv_total)).getText().toString());
        assertEquals("¥25.00", ((TextView) pop.findViewById(R.id.tv_goods_price)).getText().toString());
        assertEquals(before, cartQuantity("300031"));
        AppHost.tapText(pop.getWindow().getDecorView(), "关闭");
        assertFalse(pop.isShowing());
    }

    /** Detail rule: an off-sale goods says so over the buttons, and its add-to-cart button is off. */
    @Test
    public void offSaleGoodsCannotBeAdded() {
        JsonObject goods = null; // the stand-in's own record (store.find gives copies)
        for (JsonElement e : server.store.seed.getAsJsonArray("goods"))
            if ("30002".equals(e.getAsJsonObject().get("goodsId").getAsString())) goods = e.getAsJsonObject();
        goods.addProperty("isSale", 0);
        try {
            GoodDetailActivity detail = openDetail("30002");
            AppHost.waitShows(detail, "已下架");
            assertTrue(AppHost.shows(detail, "半合成机油 10W-40 4L"));
            assertFalse(detail.findViewById(R.id.btn_add_car).isEnabled());
        } finally {
            goods.addProperty("isSale", 1);
        }
    }

    /** Job 13, set meals: the detail's set-meal row lists the meal; choosing both goods' quantities totals the meal,
     * and one tap adds all of them to the cart. */
    @Test
    public void setMealAddsAllChosenGoods() {
        GoodDetailActivity detail = openDetail("30001");
        AppHost.waitShows(detail, "组合套餐");
        AppHost.tap(detail.getWindow().getDecorView(), "组合套餐");
        GoodsSetMealActivity meal = AppHost.follow(detail, GoodsSetMealActivity.class);
        AppHost.waitShows(meal, "机油滤清器");
        assertTrue(AppHost.shows(meal, "保养套餐¥0.00"));

        int oil = cartQuantity("300011"), filter = cartQuantity("300031");
        chooseInSetMeal(meal, 1);
        AppHost.waitShows(meal, "保养套餐¥268.00");
        chooseInSetMeal(meal, 2);
        AppHost.waitShows(meal, "保养套餐¥324.00");

        AppHost.tap(meal.getWindow().getDecorView(), "加入进货单");
        AppHost.waitFor("added toast", () -> "加入进货单成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(oil + 1, cartQuantity("300011"));
        assertEquals(filter + 2, cartQuantity("300031"));
    }

    /** Job 13, comments: the count row opens the comments tab with its tags; a tag shows only its comments. */
    @Test
    public void commentsTabFiltersByTag() {
        GoodDetailActivity detail = openDetail("30001");
        AppHost.waitShows(detail, "商品评价(2)");
        AppHost.tap(detail.getWindow().getDecorView(), "商品评价(2)");
        assertEquals(2, detail.mViewPager.getCurrentItem());
        AppHost.waitShows(detail, "中评(1)");
        assertTrue(AppHost.shows(detail, "全部(2)"));
        AppHost.waitFor("comments", () -> comments(detail).contains("包装有点破损，机油没问题"), 15000);
        assertTrue(comments(detail).contains("机油品质不错，发货快"));
        assertTrue(comments(detail).contains("类型:5W-40"));

        AppHost.tap(detail.getWindow().getDecorView(), "中评(1)");
        AppHost.waitFor("middling only", () -> !comments(detail).contains("机油品质不错，发货快"), 15000);
        assertTrue(comments(detail).contains("包装有点破损，机油没问题"));

        AppHost.tap(detail.getWindow().getDecorView(), "差评(0)");
        AppHost.waitFor("none", () -> comments(detail).contains("暂无评论"), 15000);
    }

    /** Home: the double goods block shows its goods in two columns. */
    @Test
    public void homeDoubleBlockShowsGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor("double block", () -> doubleBlock(main) != null, 20000);
        RecyclerView grid = doubleBlock(main);
        AppHost.waitFor("its goods", () -> AppHost.texts(grid).contains("乘用车轮胎 205/55R16"), 10000);
        List<String> texts = AppHost.texts(grid);
        assertTrue(texts.toString(), texts.contains("全合成机油 5W-30 4L"));
        assertTrue(texts.contains("机油滤清器"));
        assertTrue(texts.contains("半合成机油 10W-40 4L"));
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the goods detail the way the app's goods rows do (GoodDetailActivity.startActivity, an ARouter path). */
    private GoodDetailActivity openDetail(String goodsId) {
        GoodDetailActivity.startActivity(host, goodsId);
        return AppHost.follow(host, GoodDetailActivity.class);
    }

    /** In the set meal, opens the n-th goods' spec choice, taps its first plus n times and confirms. */
    private void chooseInSetMeal(GoodsSetMealActivity meal, int times) {
        Dialog before = ShadowDialog.getLatestDialog();
        AppHost.tap(meal.getWindow().getDecorView(), "请选择商品属性");
        AppHost.waitFor("spec choice", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay) != null, 15000);
        Dialog pop = ShadowDialog.getLatestDialog();
        assertEquals("确定", ((TextView) pop.findViewById(R.id.btn_pay)).getText().toString());
        for (int i = 0; i < times; i++) AppHost.tapText(pop.getWindow().getDecorView(), "+");
        AppHost.tapText(pop.getWindow().getDecorView(), "确定");
        assertEquals("加购成功", ShadowToast.getTextOfLatestToast());
        AppHost.waitFor("closed", () -> !pop.isShowing(), 5000);
    }

    /** What the comments tab's list (with its loading wrapper) shows. */
    private static List<String> comments(GoodDetailActivity detail) {
        return AppHost.texts((View) detail.findViewById(R.id.refresh_layout).getParent());
    }

    /** The shown TextView under root whose hint is this text (a row that shows its hint until it is chosen). */
    private static TextView shownHint(View root, String hint) {
        TextView found = AppHost.find(root, TextView.class, v -> v.isShown() && v.getHint() != null && hint.contentEquals(v.getHint()));
        if (found == null) throw new AssertionError("no row " + hint);
        return found;
    }

    private static Dialog latestDialog() {
        AppHost.waitFor("spec choice", () -> AppHost.shownDialog(R.id.tv_total) != null, 10000);
        return AppHost.shownDialog(R.id.tv_total);
    }

    /** The grid of the home's All_LandscapeDoubleItem block (beside its background picture), or null. */
    private static RecyclerView doubleBlock(Activity main) {
        return AppHost.find(main.getWindow().getDecorView(), RecyclerView.class, v -> v.getLayoutManager() instanceof GridLayoutManager
                && ((GridLayoutManager) v.getLayoutManager()).getSpanCount() == 2
                && v.getParent() instanceof ViewGroup && ((ViewGroup) v.getParent()).findViewById(R.id.iv_bg) != null);
    }

    /** Whether the seed buyer's favourites on the stand-in server hold the goods. */
    @SuppressWarnings("unchecked")
    private static boolean favoured(String goodsId) {
        synchronized (server.store.areas) {
            return AreaMine.goodsIds((Map<String, List<String>>) server.store.areas.get("mine.favoriteGoods"), "10001").contains(goodsId);
        }
    }
}
