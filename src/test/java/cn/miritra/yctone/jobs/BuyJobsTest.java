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
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.miritra.yctone.AppHost;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.commit.CommitOrdersActivity;
import cn.miritra.yctone.activity.main.shop.bean.RqGroupBean;
import cn.miritra.yctone.activity.main.shop.presenter.CarPresenter;
import cn.miritra.yctone.activity.manage.ShopCarActivity;
import cn.miritra.yctone.activity.me.AddressAddActivity;
import cn.miritra.yctone.activity.me.MyAddress;
import cn.miritra.yctone.activity.me.coupon.CouponActivity;
import cn.miritra.yctone.activity.me.coupon.CouponCenterActivity;
import cn.miritra.yctone.activity.me.order.GoodsOrderActivity;
import cn.miritra.yctone.activity.me.order.GoodsOrderSearchActivity;
import cn.miritra.yctone.activity.me.order.presenter.OrderPresenters;
import cn.miritra.yctone.activity.pay.PayActivity;
import cn.miritra.yctone.activity.welcome.MainActivity;
import cn.miritra.yctone.http.ObjectCallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopstub.AreaBrowse;

/** Issue 11, buying: cart, commit order, my orders and addresses, against the stand-in's buy area. */
@RunWith(RobolectricTestRunner.class)
public class BuyJobsTest extends LoggedInBuyer {

    /** Jobs 18-19: the cart lists the lines, select-all totals them, checkout confirms and the order is placed unpaid. */
    @Test
    public void cartCheckoutPlacesOrder() {
        putInCart("300011", 2, "300051", 1);
        ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        waitShows(cart, "全合成机油 5W-30 4L");
        assertTrue(AppHost.shows(cart, "示例配件供应商"));

        AppHost.tapText(cart.getWindow().getDecorView(), "全选");
        waitShows(cart, "结算(2)");
        assertTrue(AppHost.texts(cart.findViewById(R.id.btm_car)).toString().contains("935"));

        tap(cart.getWindow().getDecorView(), "结算(2)");
        CommitOrdersActivity commit = AppHost.follow(cart, CommitOrdersActivity.class);
        waitShows(commit, "总计: ¥935.00");
        assertTrue(AppHost.shows(commit, "北京市北京市东城区示例路1号"));

        tap(commit.getWindow().getDecorView(), "立即购买");
        AppHost.waitFor("pay screen", () -> shadowOf(commit).peekNextStartedActivity() != null, 15000);
        assertEquals(PayActivity.class.getName(), shadowOf(commit).getNextStartedActivity().getComponent().getClassName());
        // two suppliers, two unpaid orders; the ordered lines left the cart
        int unpaid = 0;
        for (JsonObject o : orders().values()) if (o.get("status").getAsInt() == 60) unpaid++;
        assertTrue(unpaid >= 2);
        synchronized (server.store.areas) {
            assertEquals(0, AreaBrowse.cart(server.store, "10001").size());
        }
    }

    /** Issue 44.6: the 10W-40 oil's gift activity offers 选择赠品 once 2 pieces are selected, a gift is chosen; 修改 changes the level. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void cartGiftIsChosen() {
        putInCart("300021", 2);
        ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        waitShows(cart, "去凑单");
        AppHost.tapText(cart.getWindow().getDecorView(), "全选");
        waitShows(cart, "选择赠品");
        AppHost.tapText(cart.getWindow().getDecorView(), "选择赠品");
        AppHost.waitFor("the gifts", () -> AppHost.shownDialog("机油滤清器, 1件") != null, 10000);
        Dialog gifts = AppHost.shownDialog("机油滤清器, 1件");
        AppHost.click(AppHost.rowOf(gifts.getWindow().getDecorView(), "机油滤清器, 1件").findViewById(R.id.ckb_one));
        gifts.dismiss();
        waitShows(cart, "(1件赠品)");
        assertTrue(AppHost.shows(cart, "赠品 ¥28.00"));

        AppHost.tapText(cart.getWindow().getDecorView(), "修改");
        AppHost.waitFor("the levels", () -> AppHost.shownDialog("满4件赠2件") != null, 10000);
        Dialog levels = AppHost.shownDialog("满4件赠2件");
        AppHost.click(AppHost.rowOf(levels.getWindow().getDecorView(), "满4件赠2件").findViewById(R.id.ckb_parent));
        waitShows(cart, "满4件赠2件，还差2件");
        assertFalse(AppHost.shows(cart, "赠品 ¥28.00"));
    }

    /**
     * Issue 28: a coupon claimed in 领券中心 shows on an order over its threshold; the confirm takes it by default, by hand
     * it comes off and on again; it lowers the amount to pay and is used. Issue 37.8: a 增值税发票 chosen then (its
     * sheet's 确定 on the screen) and the address chosen again keep the coupon and the invoice, shown and placed.
     */
    @Test
    public void claimedCouponLowersTheOrderAndIsUsed() {
        MainActivity main = FromStart.meTool("领券中心");
        CouponCenterActivity centre = AppHost.follow(main, CouponCenterActivity.class);
        waitShows(centre, "全场满200减20");
        tap(AppHost.rowOf(centre, "全场满200减20"), "立即领取");
        AppHost.waitFor("taken", () -> "领劵成功".equals(ShadowToast.getTextOfLatestToast()), 15000);

        CommitOrdersActivity commit = confirmFromCart();
        waitShows(commit, "1张可用");
        waitShows(commit, "总计: ¥248.00");
        for (String fee : new String[]{"-¥20.00", "-¥0.00"}) { // off, then on again
            AppHost.tapText(commit.getWindow().getDecorView(), fee);
            AppHost.waitFor("the coupons", () -> AppHost.shownDialog("全场满200减20") != null, 10000);
            Dialog coupons = AppHost.shownDialog("全场满200减20");
            AppHost.tapText(coupons.getWindow().getDecorView(), "全场满200减20");
            waitShows(commit, fee.equals("-¥20.00") ? "总计: ¥268.00" : "总计: ¥248.00");
        }

        AppHost.tapText(commit.getWindow().getDecorView(), "不开发票");
        AppHost.waitFor("the invoice dialog", () -> AppHost.shownDialog("发票类型") != null, 10000);
        ViewGroup invoice = (ViewGroup) AppHost.shownDialog("发票类型").getWindow().getDecorView();
        AppHost.findText(invoice, "增值税发票").performClick();
        AppHost.findText(invoice, "单位").performClick();
        String[][] fields = {{"单位名称", "示例汽修店"}, {"纳税人识别号", "91110101MA00000001"}, {"注册电话", "13800000000"},
                {"注册地址", "东城区示例路1号"}, {"开户银行", "示例银行"}, {"银行账号", "6222000000000000002"}};
        for (String[] field : fields) AppHost.type(invoice, field[0], field[1]);
        View ok = AppHost.findText(invoice, "确定");
        AppHost.waitFor("确定 on the screen", () -> !invoice.isLayoutRequested() && ok.getGlobalVisibleRect(new Rect()), 10000);
        AppHost.click(ok);
        waitShows(commit, "增值税发票");
        assertTrue(AppHost.shows(commit, "总计: ¥248.00"));
        AppHost.tapText(commit.getWindow().getDecorView(), "北京市北京市东城区示例路1号");
        MyAddress addresses = AppHost.follow(commit, MyAddress.class);
        waitShows(addresses, "示例路1号");
        AppHost.tapText(addresses.getWindow().getDecorView(), "示例路1号"); // the confirm is asked anew
        AppHost.waitFor("the new confirm", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() // its loading, not the main screen's
                && ((android.content.ContextWrapper) d.getContext()).getBaseContext() == commit), 15000);
        assertTrue(AppHost.shows(commit, "增值税发票"));
        assertTrue(AppHost.shows(commit, "总计: ¥248.00"));

        tap(commit.getWindow().getDecorView(), "立即购买");
        PayActivity pay = AppHost.follow(commit, PayActivity.class);
        waitShows(pay, "¥248.00");
        List<JsonObject> all = new ArrayList<>(orders().values());
        assertEquals("4", all.get(all.size() - 1).getAsJsonObject("orderInvoice").get("invoiceType").getAsString());

        MainActivity me = FromStart.meTool("我的优惠券");
        CouponActivity mine = AppHost.follow(me, CouponActivity.class);
        waitShows(mine, "已使用(2)");
        AppHost.tapText(mine.getWindow().getDecorView(), "已使用(2)");
        waitShows(mine, "全场满200减20");
    }

    /** The cart tab with one goods line put in: 全选, 结算(1), the order confirm. */
    private CommitOrdersActivity confirmFromCart() {
        putInCart("300011", 1);
        MainActivity cartTab = FromStart.tab("购物车");
        waitShows(cartTab, "全合成机油 5W-30 4L");
        AppHost.tapText(cartTab.getWindow().getDecorView(), "全选");
        waitShows(cartTab, "结算(1)");
        tap(cartTab.getWindow().getDecorView(), "结算(1)");
        return AppHost.follow(cartTab, CommitOrdersActivity.class);
    }

    /** Issue 34: a buyer with an empty cart sees the cart's empty view, with its button 去逛逛. */
    @Test
    public void emptyCartShowsItsEmptyView() {
        AppHost.buyerHost("13800000001", "111111");
        MainActivity cartTab = FromStart.tab("购物车");
        waitShows(cartTab, "进货单空空～");
        assertTrue(AppHost.shows(cartTab, "去逛逛"));
    }

    /** Issue 33.11: the order confirm's 发票 offers the supplier's invoice types; the chosen one shows on the row and is kept with the order. */
    @Test
    public void invoiceChosenOnConfirmIsKeptWithTheOrder() {
        CommitOrdersActivity commit = confirmFromCart();
        waitShows(commit, "不开发票");
        AppHost.tapText(commit.getWindow().getDecorView(), "不开发票");
        AppHost.waitFor("the invoice dialog", () -> AppHost.shownDialog("发票类型") != null, 10000);
        ViewGroup invoice = (ViewGroup) AppHost.shownDialog("发票类型").getWindow().getDecorView();
        AppHost.findText(invoice, "普通发票").performClick();
        AppHost.findText(invoice, "单位").performClick();
        AppHost.type(invoice, "单位名称", "示例汽修店");
        AppHost.tapText(invoice, "确定");
        waitShows(commit, "普通发票");

        tap(commit.getWindow().getDecorView(), "立即购买");
        AppHost.follow(commit, PayActivity.class);
        List<JsonObject> all = new ArrayList<>(orders().values());
        JsonObject kept = all.get(all.size() - 1).getAsJsonObject("orderInvoice");
        assertEquals("2", kept.get("invoiceType").getAsString());
        assertEquals("示例汽修店", kept.get("invoiceClient").getAsString());
    }

    /** Job 18: tapping a line's quantity asks for the new count in a dialog; its plus and 确定 change the line. */
    @Test
    public void cartQuantityDialogChangesTheLine() {
        putInCart("300011", 2);
        ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        waitShows(cart, "全合成机油 5W-30 4L");
        AppHost.tapText(cart.getWindow().getDecorView(), "2");
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitShows(dialog, "修改购买数量");
        AppHost.tapText(dialog.getWindow().getDecorView(), "+");
        AppHost.tapText(dialog.getWindow().getDecorView(), "确定");
        AppHost.waitFor("count 3", () -> cartQuantity("300011") == 3, 15000);
        waitShows(cart, "3");
        // the cart's answer has come (its loading dialog is gone) and is laid out: nothing of it runs in the next test's set-up
        AppHost.waitFor("the cart's answer", () -> !ShadowDialog.getLatestDialog().isShowing()
                && !cart.getWindow().getDecorView().isLayoutRequested(), 15000);
    }

    /** Cart rule: a quantity above the stock is refused and the line keeps its count. */
    @Test
    public void cartRefusesQuantityOverStock() {
        putInCart("300051", 1);
        RqGroupBean request = new RqGroupBean();
        request.addSelectedGoods(true, new RqGroupBean.SelectedGoods(100, 300051, 41, 30005, "轮胎", "2002"));
        Object[] result = {null};
        new CarPresenter(host, AppHost.callback(result)).shoppingCart4(request);
        AppHost.waitFor("cart answer", () -> result[0] != null, 15000);
        assertEquals(ObjectCallback.Json_Error, result[0]);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("库存不足"));
        synchronized (server.store.areas) {
            assertEquals(1, AreaBrowse.cart(server.store, "10001").get(0).getAsJsonObject().get("quantity").getAsInt());
        }
    }

    /** Job 21: the "to receive" tab lists the sent order; confirming receipt moves it on and the emptied tab says so; a tab left and revisited still lists its order. */
    @Test
    public void ordersConfirmReceipt() {
        orders().get("50001").addProperty("status", 80);
        GoodsOrderActivity list = Robolectric.buildActivity(GoodsOrderActivity.class,
                new Intent().putExtra("position", 3)).setup().get();
        waitShows(list, "空气滤清器");
        assertTrue(AppHost.shows(list, "待收货"));

        AppHost.tapText(list.getWindow().getDecorView(), "确认收货");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("确认收货吗?"));
        AppHost.tapText(dialog.getWindow().getDecorView(), "确定");
        AppHost.waitFor("receipt confirmed", () -> "确认收货成功!".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(90, orders().get("50001").get("status").getAsInt());
        AppHost.waitFor("tab reloaded", () -> !AppHost.shows(list, "空气滤清器"), 15000);
        // with nothing left to receive, the shown tab says so
        AppHost.waitFor("empty words", () -> list.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.isResumed() && f.getView() != null && AppHost.shows(f.getView(), "暂无相关订单")), 15000);

        // 待发货 leaves the pager's kept pages (a step to 待评价) and comes back still listing its order.
        tap(list.getWindow().getDecorView(), "待评价");
        assertFalse(AppHost.shows(list, "乘用车轮胎 215/60R17"));
        tap(list.getWindow().getDecorView(), "待发货");
        waitShows(list, "乘用车轮胎 215/60R17");
    }

    /** Job 21, order search: the search bar of my orders opens the search; a keyword lists the orders holding it. */
    @Test
    public void orderSearchFindsByKeyword() {
        GoodsOrderActivity list = Robolectric.buildActivity(GoodsOrderActivity.class).setup().get();
        waitShows(list, "示例配件");
        AppHost.click(AppHost.edit(list, "搜索订单号、关键词等查询订单"));
        GoodsOrderSearchActivity search = AppHost.follow(list, GoodsOrderSearchActivity.class);
        waitShows(search, "暂无相关搜索");
        EditText box = AppHost.edit(search, "搜索订单号、关键词等查询订单");
        box.setText("滤清器");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitShows(search, "空气滤清器");
        assertFalse(AppHost.shows(search, "乘用车轮胎"));
        FromStart.tapTile(list, "消息"); // my orders' top-right icon, by the word on its picture
        AppHost.follow(list, cn.miritra.yctone.activity.me.news.MyNewsActivity.class);
    }

    /** Order rules: each action only in its state (cancel unpaid, no cancel once sent, no delete in progress). */
    @Test
    public void orderActionsFollowStatus() {
        orders().get("50001").addProperty("status", 80);
        orders().get("50002").addProperty("status", 60);
        Object[] result = {null};
        OrderPresenters presenters = new OrderPresenters(host, AppHost.callback(result));

        presenters.cancelOrderId("50001", "80");
        AppHost.waitFor("refused cancel", () -> result[0] != null, 15000);
        assertEquals(Boolean.FALSE, result[0]);
        assertEquals(80, orders().get("50001").get("status").getAsInt());

        result[0] = null;
        presenters.orderDelete("50001");
        AppHost.waitFor("refused delete", () -> result[0] != null, 15000);
        assertEquals(Boolean.FALSE, result[0]);

        result[0] = null;
        presenters.cancelOrderId("50002", "60");
        AppHost.waitFor("cancel", () -> result[0] != null, 15000);
        assertEquals(Boolean.TRUE, result[0]);
        assertEquals(50, orders().get("50002").get("status").getAsInt());
    }

    /** Job 25: the address list shows the default; editing it changes the name shown after the list reloads. */
    @Test
    public void addressEdit() {
        MyAddress list = Robolectric.buildActivity(MyAddress.class).setup().get();
        waitShows(list, "北京市北京市东城区示例路1号");
        int[] at = new int[2];
        FromStart.tile(list.getWindow().getDecorView(), "编辑").getLocationOnScreen(at);
        assertTrue("the default row's 编辑 at its right", at[0] > list.getWindow().getDecorView().getWidth() / 2);
        FromStart.tapTile(list, "编辑");
        Intent next = shadowOf(list).getNextStartedActivity();
        AddressAddActivity edit = Robolectric.buildActivity(AddressAddActivity.class, next).setup().get();
        EditText name = edit.findViewById(R.id.id_et_name);
        assertEquals("张三", name.getText().toString());

        name.setText("王五");
        edit.findViewById(R.id.id_btn_save).performClick();
        AppHost.waitFor("saved", () -> edit.isFinishing(), 15000);
        shadowOf(list).receiveResult(next, Activity.RESULT_OK, null);
        waitShows(list, "王五");
        editAddressBack();
    }

    /** Address rule: a malformed phone is refused on the screen and nothing is sent. */
    @Test
    public void addressRefusesBadPhone() {
        MyAddress list = Robolectric.buildActivity(MyAddress.class).setup().get();
        waitShows(list, "示例路1号");
        FromStart.tapTile(list, "编辑");
        AddressAddActivity edit = Robolectric.buildActivity(AddressAddActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.id_et_phone)).setText("12345");
        edit.findViewById(R.id.id_btn_save).performClick();
        assertEquals("联系电话格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Sets the buyer's cart to these lines (sku id, quantity, ...), as goods detail would have added them. */
    private static void putInCart(Object... skuAndCount) {
        synchronized (server.store.areas) {
            JsonArray cart = AreaBrowse.cart(server.store, "10001");
            while (cart.size() > 0) cart.remove(0);
            for (int i = 0; i < skuAndCount.length; i += 2) {
                JsonObject line = new JsonObject();
                line.addProperty("goodsId", ((String) skuAndCount[i]).substring(0, 5));
                line.addProperty("goodsAttributeId", (String) skuAndCount[i]);
                line.addProperty("quantity", (Integer) skuAndCount[i + 1]);
                cart.add(line);
            }
        }
    }

    private static Map<String, JsonObject> orders() {
        return AppHost.area("buy.orders");
    }

    private static void editAddressBack() {
        synchronized (server.store.areas) {
            @SuppressWarnings("unchecked")
            Map<String, List<JsonObject>> all = (Map<String, List<JsonObject>>) server.store.areas.get("buy.addresses");
            for (JsonObject a : all.getOrDefault("10001", new ArrayList<>())) {
                if ("7001".equals(a.get("addressId").getAsString())) a.addProperty("userName", "张三");
            }
        }
    }
}
