/*
 * Drives the supplier side of the app end to end under Robolectric. Each test taps shown text,
 * follows the activity that the tap starts, and then checks both the screens and the records in
 * the ShopServer's store. A single server is started in the @BeforeClass method and read back
 * through the order, afs, goods and message lookups or through server.store.areas directly. Most
 * tests begin from an AppHost helper that gives a logged-in SupplierMainActivity; the log-in test
 * walks the logged-out path itself. Server answers are awaited with AppHost.waitFor and a timeout,
 * while form-check toasts are asserted straight after the tap with no wait.
 */
package cn.miritra.yctone.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.AppHost;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.comm.CommRegisterFragmentActivity;
import cn.miritra.yctone.http.AppPlatform;
import cn.miritra.yctone.supplier.activity.SupplierMainActivity;
import cn.miritra.yctone.supplier.activity.login.SupplierLoginGuideActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierExpressActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierOrderDetailActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierOrdersActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierSendGoodsActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierSendSucceedActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierServiceCheckActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierServiceCommitActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierServiceDetailActivity;
import cn.miritra.yctone.supplier.activity.goods.GoodsManagerListActivity;
import cn.miritra.yctone.supplier.activity.goods.GoodsPreviewActivity;
import cn.miritra.yctone.supplier.activity.goods.GoodsStockActivity;
import cn.miritra.yctone.supplier.activity.finance.SupplierBillRecordsActivity;
import cn.miritra.yctone.supplier.activity.finance.SupplierBillRecordsDetailActivity;
import cn.miritra.yctone.supplier.activity.finance.SupplierFinanceManagerActivity;
import cn.miritra.yctone.supplier.activity.message.MessageDetailActivity;
import cn.miritra.yctone.supplier.activity.message.MessageListActivity;
import cn.miritra.yctone.supplier.activity.mine.SupplierAddressDetailActivity;
import cn.miritra.yctone.supplier.activity.mine.SupplierAddressManageActivity;
import cn.miritra.yctone.view.limit.TabLayoutView;

import com.google.gson.JsonObject;
import com.miritra.base.app.bean.SupplierLoginInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopstub.ShopServer;

/**
 * Issue 14, the supplier side: log-in, dashboard and Me page, orders (list, detail, shipping), after-sale, goods stock,
 * finance, messages and addresses, run from the screens
 * against the shop API stand-in (stubs/server, AreaSupplier) with the seed supplier 13900000000 / 123456.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplierJobsTest {

    private static ShopServer server;

    @BeforeClass
    public static void server() {
        // Kept in the field because AppHost's lookups cover the store's lists, but two tests need
        // the raw supplier area object itself.
        server = AppHost.startServer();
    }

    /** The buyer app's "switch to supplier" (AppPlatform.changeSupplier) opens the supplier side on its Me tab. */
    private static SupplierMainActivity openSupplierSide() {
        // A bare Activity run through its lifecycle is only the context changeSupplier starts
        // from; the supplier screen is then taken from what that context started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppPlatform.getInstance().changeSupplier(host);
        return AppHost.follow(host, SupplierMainActivity.class);
    }

    /** Logged out, the Me tab's header leads to the log-in guide, its button to the password form. */
    private static Activity openLoginForm(SupplierMainActivity main) {
        // Index 2 of supplierTab is the Me tab's view, as the other tests use it, with 0 the
        // dashboard and 1 the message categories.
        AppHost.tapText(AppHost.supplierTab(main, 2), "登录");
        SupplierLoginGuideActivity guide = AppHost.follow(main, SupplierLoginGuideActivity.class);
        // The guide is its own activity, so its button is searched on the guide's decor view and
        // not on the tab that opened it.
        AppHost.tapText(guide.getWindow().getDecorView(), "登录");
        return AppHost.follow(guide, CommRegisterFragmentActivity.class);
    }

    /** Taps the tab of the supplier side's tab bar that shows this name. */
    private static void tab(SupplierMainActivity main, String name) {
        // The predicate accepts every view, so the first TabLayoutView found under the decor view
        // is taken as the tab bar.
        AppHost.tapText(AppHost.find(main.getWindow().getDecorView(), TabLayoutView.class, v -> true), name);
    }

    /**
     * Fields are found by their hint text. Nothing here waits after the tap, so each caller polls
     * for the outcome itself.
     */
    private static void typeAndLogin(Activity form, String phone, String password) {
        AppHost.edit(form, "请输入手机号").setText(phone);
        AppHost.edit(form, "请输入密码").setText(password);
        AppHost.tapText(form.getWindow().getDecorView(), "立即登录");
    }

    @Test
    public void supplierLogsInWithPassword() {
        SupplierMainActivity main = openSupplierSide();
        // the dashboard tab needs a log-in: the tap opens the log-in guide and the Me tab stays
        tab(main, "管理中心");
        AppHost.follow(main, SupplierLoginGuideActivity.class);
        // Tag "0" is the dashboard fragment's tag; it is still null because the refused switch
        // never added it.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0") == null);

        Activity form = openLoginForm(main);
        // The seed phone with a wrong password must be refused with the 密码错误 toast and leave the
        // platform logged out.
        typeAndLogin(form, "13900000000", "654321");
        AppHost.waitFor("wrong password answer", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertFalse(AppPlatform.getInstance().isLogin());

        // The same form is reused, since a failed attempt leaves it open with its fields still
        // editable.
        typeAndLogin(form, "13900000000", "123456");
        AppHost.waitFor("supplier log-in", () -> AppPlatform.getInstance().isLogin(), 15000);
        // SupplierLoginInfo holds the account from the log-in answer; "20001" is the seed
        // supplier's id in the server's data.
        assertEquals("20001", SupplierLoginInfo.get().getUserId());
        AppHost.waitFor("the supplier's name on the Me page", () -> AppHost.shows(AppHost.supplierTab(main, 2), "示例配件供应商"), 15000);
        assertTrue(AppHost.shows(AppHost.supplierTab(main, 2), "品牌供应商"));
        // getLocationOnScreen writes x into index 0 and y into index 1, so the check below reads
        // the horizontal position.
        int[] name = new int[2];
        AppHost.findText(AppHost.supplierTab(main, 2), "示例配件供应商").getLocationOnScreen(name);
        assertTrue(name[0] > 0); // off the screen's edge

        AppHost.tapText(AppHost.supplierTab(main, 2), "切换到门店"); // the header's switch back to the buyer side
        // The switch takes effect at once, so the flag is checked with no wait.
        assertFalse(AppPlatform.getInstance().isSupplier());
    }

    @Test
    public void dashboardShowsTheSuppliersFigures() {
        // supplierLogIn gives a logged-in main screen that still shows the Me tab, so the
        // dashboard is opened by its tab.
        SupplierMainActivity main = AppHost.supplierLogIn();
        tab(main, "管理中心");
        // Both conditions are needed: the fragment can exist before the server's figures arrive,
        // and the assertions below read those figures.
        AppHost.waitFor("dashboard figures", () -> main.getSupportFragmentManager().findFragmentByTag("0") != null
                && AppHost.shows(AppHost.supplierTab(main, 0), "1280.50"), 15000);
        assertTrue(AppHost.findText(main.getWindow().getDecorView(), "管理中心").isSelected()); // the chosen tab stands out
        assertFalse(AppHost.findText(main.getWindow().getDecorView(), "我的").isSelected());
        View center = AppHost.supplierTab(main, 0);
        // caption reads the text above the label; "36" and "3" come from the server's seed data.
        assertEquals("36", caption(center, "访客数"));
        assertEquals("3", caption(center, "成交订单")); // paid orders
        assertTrue(AppHost.shows(center, "供应商发货规范")); // help-center article
        AppHost.tapText(center, "经营日报");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        AppHost.waitFor("the daily report", () -> shadowOf(main).peekNextStartedActivity() != null, 15000);
        android.content.Intent daily = shadowOf(main).getNextStartedActivity();
        // The report opens as a web screen; its title travels in the serializable WebData extra
        // under the key mWebData.
        assertEquals("经营日报", ((com.miritra.base.web.WebData) daily.getSerializableExtra("mWebData")).getTitle());
    }

    @Test
    public void supplierShipsAnOrderWithCourierAndTrackingNumber() {
        SupplierMainActivity main = AppHost.supplierLogIn();
        tab(main, "管理中心");
        AppHost.waitFor("dashboard", () -> main.getSupportFragmentManager().findFragmentByTag("0") != null
                && AppHost.shows(AppHost.supplierTab(main, 0), "待发货订单"), 15000);
        AppHost.tapText(AppHost.supplierTab(main, 0), "待发货订单");
        SupplierOrdersActivity orders = AppHost.follow(main, SupplierOrdersActivity.class);
        // The list loads from the server, so the order number is waited for before the absent one
        // is checked; checking first would pass trivially on an empty list.
        AppHost.waitShows(orders, "SO202601050001");
        assertFalse(AppHost.shows(orders, "SO202601060002")); // unpaid order: not on the to-ship tab
        View row = AppHost.rowOf(orders, "SO202601050001");
        // The row must be under half the window's height, which an over-stretched row layout would
        // break.
        assertTrue(row.getHeight() < orders.getWindow().getDecorView().getHeight() / 2); // one order, one row

        AppHost.tapText(orders.getWindow().getDecorView(), "SO202601050001");
        SupplierOrderDetailActivity detail = AppHost.follow(orders, SupplierOrderDetailActivity.class);
        AppHost.waitShows(detail, "立刻发货");
        assertTrue(AppHost.shows(detail, "全合成机油 5W-30 4L"));
        // The shown total must be the order's paid amount after the coupon, not the plain sum of
        // the lines.
        assertTrue(AppHost.shows(detail, "638.00")); // 2 x 268 + 4 x 28 - 10 coupon

        AppHost.tapText(detail.getWindow().getDecorView(), "立刻发货");
        SupplierSendGoodsActivity send = AppHost.follow(detail, SupplierSendGoodsActivity.class);
        AppHost.waitShows(send, "示例路8号仓库");
        // Confirming with no courier is refused on the spot, so the toast is asserted at once.
        AppHost.tapText(send.getWindow().getDecorView(), "确认发货");
        assertEquals("请填写物流信息", ShadowToast.getTextOfLatestToast());

        AppHost.tapText(send.getWindow().getDecorView(), "物流信息");
        SupplierExpressActivity express = AppHost.follow(send, SupplierExpressActivity.class);
        // The express form checks the tracking number first and the courier second; each tap below
        // fills one more field and gets the next toast.
        AppHost.tapText(express.getWindow().getDecorView(), "确定");
        assertEquals("请填写物流单号", ShadowToast.getTextOfLatestToast());
        AppHost.edit(express, "扫描快递码可识别").setText("SF1234567890");
        AppHost.tapText(express.getWindow().getDecorView(), "确定");
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        chooseCourier(express, "顺丰速运");
        AppHost.tapText(express.getWindow().getDecorView(), "确定");
        // A complete form closes at once; the chosen courier and number reach the send form only
        // afterwards, hence the short wait.
        assertTrue(express.isFinishing());
        AppHost.waitFor("courier on the form", () -> AppHost.shows(send, "SF1234567890"), 5000);

        AppHost.tapText(send.getWindow().getDecorView(), "确认发货");
        AppHost.follow(send, SupplierSendSucceedActivity.class);
        // Read back from the store to prove the send request reached the server: the order's
        // status and the number in its first delivery entry.
        JsonObject order = order("56001");
        assertEquals("80", order.get("orderStatus").getAsString());
        assertEquals("SF1234567890", order.getAsJsonArray("delivers").get(0).getAsJsonObject().get("expressNo").getAsString());
    }

    /** An unpaid order's 修改价格 opens the change-price sheet; both fields are needed; the new amount is the order's. */
    @Test
    public void supplierChangesTheAmountOfAnUnpaidOrder() {
        SupplierMainActivity main = AppHost.supplierLogIn();
        tab(main, "管理中心");
        AppHost.waitFor("dashboard", () -> main.getSupportFragmentManager().findFragmentByTag("0") != null
                && AppHost.shows(AppHost.supplierTab(main, 0), "待付款订单"), 15000);
        AppHost.tapText(AppHost.supplierTab(main, 0), "待付款订单");
        SupplierOrdersActivity orders = AppHost.follow(main, SupplierOrdersActivity.class);
        AppHost.waitShows(orders, "SO202601060002");
        // rowOf limits the tap to this order's row, so another row's 修改价格 cannot be hit.
        AppHost.tapText(AppHost.rowOf(orders, "SO202601060002"), "修改价格");
        // shownDialog finds the open dialog by a text it shows; the sheet is looked up again below
        // to reach its window.
        AppHost.waitFor("the change-price sheet", () -> AppHost.shownDialog("订单改价") != null, 15000);
        View sheet = AppHost.shownDialog("订单改价").getWindow().getDecorView();
        AppHost.edit(sheet, "请输入改价后的金额").setText("88.00");
        AppHost.tapText(sheet, "提交");
        // An amount alone is refused; the remark is also required, and that check shows its toast
        // straight away.
        assertEquals("请输入改价备注", ShadowToast.getTextOfLatestToast());
        AppHost.edit(sheet, "请输入改价备注").setText("老客户优惠");
        AppHost.tapText(sheet, "提交");
        AppHost.waitFor("the change", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        JsonObject order = order("56002");
        // The store's paidFee becomes the typed amount, and the remark is kept as the first entry
        // of amountRecords.
        assertEquals("88.00", order.get("paidFee").getAsString());
        assertEquals("老客户优惠", order.getAsJsonArray("amountRecords").get(0).getAsJsonObject().get("updateDesc").getAsString());
        // The list row shows the new amount without the list being reopened.
        assertTrue(AppHost.shows(AppHost.rowOf(orders, "SO202601060002"), "88.00"));
    }

    @Test
    public void supplierAgreesToAnAfterSaleAndReceivesAReturn() {
        SupplierMainActivity main = AppHost.supplierDashboard("1280.50");
        AppHost.tapText(AppHost.supplierTab(main, 0), "售后订单");
        SupplierOrdersActivity orders = AppHost.follow(main, SupplierOrdersActivity.class);
        AppHost.waitShows(orders, "AS202601080001");
        AppHost.tapText(orders.getWindow().getDecorView(), "AS202601080001");
        SupplierServiceDetailActivity detail = AppHost.follow(orders, SupplierServiceDetailActivity.class);
        AppHost.waitShows(detail, "同意售后");
        assertTrue(AppHost.shows(detail, "滤清器尺寸不符"));
        // The detail must name the shop as well as the buyer's reason.
        assertTrue(AppHost.shows(detail, "示例配件供应商")); // the goods' band names the shop

        AppHost.tapText(detail.getWindow().getDecorView(), "同意售后");
        SupplierServiceCheckActivity check = AppHost.follow(detail, SupplierServiceCheckActivity.class);
        AppHost.waitShows(check, "示例路8号仓库"); // the default return address
        AppHost.tapText(check.getWindow().getDecorView(), "确定");
        // The review reason is required; with it empty the screen stays open and only the toast
        // appears.
        assertEquals("请输入审核理由", ShadowToast.getTextOfLatestToast());
        AppHost.edit(check, "请输入审核理由").setText("同意退货");
        AppHost.tapText(check.getWindow().getDecorView(), "确定");
        // The store is read only after the check screen closes, which is when the server has
        // accepted the review.
        AppHost.waitFor("check done", check::isFinishing, 15000);
        assertEquals("40", afs("61001").get("status").getAsString()); // waiting for the buyer's return

        // orders is still the after-sale list under the closed screens, so the second request is
        // tapped there directly.
        AppHost.tapText(orders.getWindow().getDecorView(), "AS202601090002"); // the buyer has sent this return
        SupplierServiceDetailActivity sent = AppHost.follow(orders, SupplierServiceDetailActivity.class);
        AppHost.waitShows(sent, "确认收货");
        AppHost.tapText(sent.getWindow().getDecorView(), "查看物流"); // the return's courier, number and phone
        // Waits for a value from the return's logistics record on the express detail screen opened
        // from 查看物流.
        AppHost.waitShows(AppHost.follow(sent, cn.miritra.yctone.supplier.activity.order.SupplierExpressDetailActivity.class), "95311");
        AppHost.tapText(sent.getWindow().getDecorView(), "确认收货");
        SupplierServiceCommitActivity commit = AppHost.follow(sent, SupplierServiceCommitActivity.class);
        // exact needs the whole text to equal 确认 on a shown view, so longer labels that start with
        // the same word are passed over.
        AppHost.click(exact(commit.getWindow().getDecorView(), "确认"));
        AppHost.waitFor("receipt confirmed", () -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // The store's status for the returned request changes once the receipt is confirmed.
        assertEquals("70", afs("61002").get("status").getAsString());
    }

    /** An exchange the buyer sent back: received, sent again with a courier, and 查看物流 shows that parcel. */
    @Test
    public void supplierSendsAnExchangeBackAndShowsItsParcel() {
        // deepCopy leaves seeded request 61002 unchanged for the other tests; the copy gets its
        // own id, number, type "1" and status "60".
        JsonObject exchange = afs("61002").deepCopy(); // an exchange the buyer has sent back
        exchange.addProperty("serviceId", "61009");
        exchange.addProperty("serviceNumber", "AS202601090009");
        exchange.addProperty("serviceType", "1");
        exchange.addProperty("status", "60");
        // The supplier area is cast to JsonObject so its afs array can be appended to in place.
        JsonObject supplier = (JsonObject) server.store.areas.get("supplier");
        // Locks the area while adding, so code that also synchronizes on it never sees the array
        // mid-change.
        synchronized (supplier) {
            supplier.getAsJsonArray("afs").add(exchange);
        }
        SupplierMainActivity main = AppHost.supplierDashboard("1280.50");
        AppHost.tapText(AppHost.supplierTab(main, 0), "售后订单");
        SupplierOrdersActivity orders = AppHost.follow(main, SupplierOrdersActivity.class);
        // The copy sits last in the store's array and may be off screen; each poll finds a shown
        // RecyclerView that has rows and scrolls it to its last position before looking for the
        // number.
        AppHost.waitFor("the new request, scrolled to", () -> { // it comes last
            androidx.recyclerview.widget.RecyclerView rows = AppHost.find(orders.getWindow().getDecorView(),
                    androidx.recyclerview.widget.RecyclerView.class, v -> v.isShown() && v.getAdapter().getItemCount() > 0);
            if (rows != null) rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return AppHost.shows(orders, "AS202601090009");
        }, 15000);
        AppHost.tapText(orders.getWindow().getDecorView(), "AS202601090009");
        SupplierServiceDetailActivity detail = AppHost.follow(orders, SupplierServiceDetailActivity.class);
        AppHost.waitShows(detail, "确认收货");
        AppHost.tapText(detail.getWindow().getDecorView(), "确认收货");
        SupplierServiceCommitActivity commit = AppHost.follow(detail, SupplierServiceCommitActivity.class);
        AppHost.click(exact(commit.getWindow().getDecorView(), "确认"));
        AppHost.waitFor("received", commit::isFinishing, 15000);
        // Posts to detail the event that the closed commit screen posts, so the detail's next
        // action can appear for the wait below.
        AppHost.postTo(detail, com.miritra.base.app.bean.EventBean.width(109)); // what the closed screen posts
        AppHost.waitShows(detail, "立刻发货");
        AppHost.tapText(detail.getWindow().getDecorView(), "立刻发货");
        Activity express = AppHost.follow(detail, cn.miritra.yctone.supplier.activity.order.SupplierServiceExpressActivity.class);
        // tapIconOf taps the icon in the row labelled 快递公司, which opens the courier popup; the
        // list comes from the server, hence the wait.
        AppHost.tapIconOf(express.getWindow().getDecorView(), "快递公司");
        AppHost.waitFor("courier list", () -> AppHost.popupText("顺丰速运") != null, 15000);
        AppHost.click(AppHost.popupText("顺丰速运"));
        AppHost.edit(express, "扫描快递码可识别").setText("SF5000000001");
        AppHost.tapText(express.getWindow().getDecorView(), "确定");
        AppHost.waitFor("sent", express::isFinishing, 15000);
        // The assertion reads the very object added to the store, so it relies on the server
        // updating that object in place.
        assertEquals("80", exchange.get("status").getAsString());
        // Posted again after the send so the detail shows its next state, with 查看物流.
        AppHost.postTo(detail, com.miritra.base.app.bean.EventBean.width(109));

        AppHost.waitShows(detail, "查看物流");
        AppHost.tapText(detail.getWindow().getDecorView(), "查看物流"); // the supplier's parcel, not the return
        Activity parcel = AppHost.follow(detail, cn.miritra.yctone.supplier.activity.order.SupplierExpressDetailActivity.class);
        AppHost.waitShows(parcel, "SF5000000001");
        // The parcel screen must show the supplier's outgoing record and not the tracking number
        // from the buyer's return.
        assertTrue(AppHost.shows(parcel, "95338"));
        assertFalse(AppHost.shows(parcel, "7300000001"));
    }

    @Test
    public void supplierAdjustsTheStockOfAGoods() {
        SupplierMainActivity main = AppHost.supplierDashboard("1280.50");
        AppHost.tapText(AppHost.supplierTab(main, 0), "全部商品");
        GoodsManagerListActivity list = AppHost.follow(main, GoodsManagerListActivity.class);
        AppHost.waitShows(list, "全合成机油");
        EditText search = AppHost.edit(list, "搜索商品名称");
        search.setText("滤清器");
        // onEditorAction with IME_ACTION_SEARCH fires the search the way the keyboard's search key
        // would.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitShows(list, "机油滤清器");
        // The filtered list drops goods whose name lacks the search text.
        assertFalse(AppHost.shows(list, "全合成机油"));
        AppHost.tapText(AppHost.rowOf(list, "机油滤清器"), "设置库存");
        GoodsStockActivity stock = AppHost.follow(list, GoodsStockActivity.class);
        View decor = stock.getWindow().getDecorView();
        // The stock row is found by its count field holding 500, this goods' seeded stock; the
        // same predicate is run again once it holds.
        AppHost.waitFor("stock rows", () -> AppHost.find(decor, EditText.class, e -> "500".contentEquals(e.getText())) != null, 15000);
        EditText count = AppHost.find(decor, EditText.class, e -> "500".contentEquals(e.getText()));
        // images lists the shown ImageViews beside the count; the first is the minus, so one tap
        // makes 500 into 499.
        AppHost.click(images((View) count.getParent()).get(0)); // the minus before the count
        AppHost.tapText(stock.getWindow().getDecorView(), "保存");
        AppHost.waitFor("saved", stock::isFinishing, 15000);
        // Read back from the store: goods 30003 must now hold 499, proving the save was sent and
        // not only shown.
        assertEquals(499, goods("30003").get("stock").getAsInt());
        AppHost.waitFor("new stock in the list", () -> AppHost.shows(list, "库存：499"), 5000);
    }

    @Test
    public void supplierPreviewsAGoodsAndItsDetails() {
        SupplierMainActivity main = AppHost.supplierDashboard("1280.50");
        AppHost.tapText(AppHost.supplierTab(main, 0), "全部商品");
        GoodsManagerListActivity list = AppHost.follow(main, GoodsManagerListActivity.class);
        AppHost.waitShows(list, "全合成机油");
        AppHost.tapText(AppHost.rowOf(list, "全合成机油"), "预览");
        GoodsPreviewActivity preview = AppHost.follow(list, GoodsPreviewActivity.class);
        AppHost.waitShows(preview, "该商品由示例配件供应商发货并提供售后服务");
        // The title joins the 【预览】 tag and the goods name with two spaces.
        assertTrue(AppHost.shows(preview, "【预览】  全合成机油 5W-30 4L"));
        int[] title = new int[2], done = new int[2];
        AppHost.findText(preview.getWindow().getDecorView(), "【预览】").getLocationOnScreen(title);
        AppHost.findText(preview.getWindow().getDecorView(), "完成").getLocationOnScreen(done);
        // The title's left edge plus its width must not pass 完成's left edge, so the two sit side
        // by side without overlap.
        assertTrue(title[0] + AppHost.findText(preview.getWindow().getDecorView(), "【预览】").getWidth() <= done[0]); // 完成 beside the title
        assertFalse(AppHost.shows(preview, "购买")); // nothing of the buyer's goods page
        // The attribute row opens a sheet listing each size; the sheet is found by the 5W-40
        // option it shows.
        AppHost.tapText(preview.getWindow().getDecorView(), "请选择 粘度"); // its sizes, with their prices
        AppHost.waitFor("the attribute sheet", () -> AppHost.shownDialog("5W-40") != null, 5000);
        assertTrue(AppHost.shows(AppHost.shownDialog("5W-40").getWindow().getDecorView(), "278.00"));
        assertTrue(AppHost.shows(AppHost.shownDialog("5W-40").getWindow().getDecorView(), "JY-5W40-4L")); // its own SN
        AppHost.shownDialog("5W-40").dismiss();
        // The first ViewPager under the decor view is taken as the preview's page holder; tapping
        // 详情 moves it to page 1.
        ViewPager pages = AppHost.find(preview.getWindow().getDecorView(), ViewPager.class, v -> true);
        AppHost.tapText(preview.getWindow().getDecorView(), "详情");
        assertEquals(1, pages.getCurrentItem());
        // getChildAt(1) is the pager's second child view, which the check takes as the detail
        // page.
        assertTrue(AppHost.shows(pages.getChildAt(1), "规格参数")); // the detail page's own tabs
        AppHost.tapText(preview.getWindow().getDecorView(), "完成");
        assertTrue(preview.isFinishing());
    }

    /** Goods without attributes (one sku) preview as well. */
    @Test
    public void supplierPreviewsGoodsWithoutAttributes() {
        SupplierMainActivity main = AppHost.supplierDashboard("1280.50");
        AppHost.tapText(AppHost.supplierTab(main, 0), "全部商品");
        GoodsManagerListActivity list = AppHost.follow(main, GoodsManagerListActivity.class);
        EditText search = AppHost.edit(list, "搜索商品名称");
        search.setText("滤清器");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Both search results are previewed in turn; each preview is left open and the next row is
        // tapped on list, which stays beneath it.
        for (String name : new String[]{"机油滤清器", "空气滤清器"}) {
            AppHost.waitShows(list, name);
            AppHost.tapText(AppHost.rowOf(list, name), "预览");
            GoodsPreviewActivity preview = AppHost.follow(list, GoodsPreviewActivity.class);
            AppHost.waitShows(preview, "该商品由示例配件供应商发货并提供售后服务");
            assertTrue(AppHost.shows(preview, "【预览】  " + name));
        }
    }

    @Test
    public void supplierReadsBalanceAndMonthlyBills() {
        SupplierMainActivity main = AppHost.supplierDashboard("1280.50");
        AppHost.tapText(AppHost.supplierTab(main, 0), "账户余额");
        SupplierFinanceManagerActivity finance = AppHost.follow(main, SupplierFinanceManagerActivity.class);
        AppHost.waitShows(finance, "可提现余额");
        // The balance screen loads its amounts after its labels, so the figure is polled
        // separately.
        AppHost.waitFor("amounts", () -> AppHost.shows(finance, "1800.00"), 15000); // withdrawn so far
        AppHost.tapText(finance.getWindow().getDecorView(), "可提现余额");
        SupplierBillRecordsActivity bills = AppHost.follow(finance, SupplierBillRecordsActivity.class);
        AppHost.waitShows(bills, "+\uffe5268.00");
        assertTrue(AppHost.shows(bills, "-\uffe5200.00"));
        assertFalse(AppHost.shows(bills, "536.00")); // not settled: not in the month's bills
        AppHost.tapText(bills.getWindow().getDecorView(), "+\uffe5268.00");
        // Tapping an income entry opens its detail, which names the order it came from and its
        // settlement state.
        SupplierBillRecordsDetailActivity detail = AppHost.follow(bills, SupplierBillRecordsDetailActivity.class);
        AppHost.waitShows(detail, "SO202601030003");
        assertTrue(AppHost.shows(detail, "已结算"));
    }

    @Test
    public void supplierReadsAMessageOfACategory() {
        SupplierMainActivity main = AppHost.supplierLogIn();
        AppHost.tapText(main.getWindow().getDecorView(), "消息");
        // supplierTab(main, 1) is null until the messages tab has been built, so the wait checks
        // for null before reading it.
        AppHost.waitFor("the categories", () -> AppHost.supplierTab(main, 1) != null && AppHost.shows(AppHost.supplierTab(main, 1), "系统通知"), 15000);
        AppHost.tapText(AppHost.supplierTab(main, 1), "系统通知");
        MessageListActivity list = AppHost.follow(main, MessageListActivity.class);
        AppHost.waitShows(list, "平台维护通知");
        // The list holds one category only; a title from another category must be absent.
        assertFalse(AppHost.shows(list, "新订单提醒")); // another category
        AppHost.waitShows(list, "新版本上线"); // read before: no unread dot
        // R.id.v_point is the row's unread dot; a message read before keeps it hidden.
        assertFalse(AppHost.rowOf(list, "新版本上线").findViewById(R.id.v_point).isShown());
        AppHost.tapText(list.getWindow().getDecorView(), "平台维护通知");
        MessageDetailActivity detail = AppHost.follow(list, MessageDetailActivity.class);
        assertTrue(AppHost.shows(detail, "本周六凌晨平台维护两小时"));
        // Opening the detail must mark message 74001 read in the store; the wait polls readStatus
        // until it reaches "100".
        AppHost.waitFor("read on the server", () -> "100".equals(message("74001").get("readStatus").getAsString()), 15000);
    }

    @Test
    public void supplierEditsAnAddress() {
        SupplierMainActivity main = AppHost.supplierLogIn();
        AppHost.tapText(AppHost.supplierTab(main, 2), "售后与地址");
        SupplierAddressManageActivity list = AppHost.follow(main, SupplierAddressManageActivity.class);
        AppHost.waitShows(list, "示例路8号仓库");
        assertTrue(AppHost.shows(list, "默认发货/售后"));
        AppHost.tapText(list.getWindow().getDecorView(), "示例路8号仓库");
        SupplierAddressDetailActivity edit = AppHost.follow(list, SupplierAddressDetailActivity.class);
        // The form fills in from the server, so the name field is polled before any field is typed
        // into.
        AppHost.waitFor("address loaded", () -> "李四".equals(AppHost.edit(edit, "请输入收货人姓名").getText().toString()), 15000);
        // A seven-digit phone is refused with a toast right away and nothing is saved.
        AppHost.edit(edit, "请输入电话").setText("1390000");
        AppHost.tapText(edit.getWindow().getDecorView(), "保存");
        assertEquals("电话格式不正确", ShadowToast.getTextOfLatestToast());
        AppHost.edit(edit, "请输入电话").setText("13900000009");
        AppHost.edit(edit, "请输入收货人姓名").setText("王五");
        AppHost.tapText(edit.getWindow().getDecorView(), "保存");
        AppHost.waitFor("saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // The first stored address is read back and must hold both the new name and the new phone.
        JsonObject address = ((JsonObject) server.store.areas.get("supplier")).getAsJsonArray("addresses").get(0).getAsJsonObject();
        assertEquals("王五", address.get("userName").getAsString());
        assertEquals("13900000009", address.get("userPhone").getAsString());
    }

    /* ------------------------------------------------ helpers ------------------------------------------------ */

    private static TextView exact(View root, String text) {
        // Walks every view under root from AppHost.all and returns the first shown TextView whose
        // whole text equals text.
        for (View v : AppHost.all(root)) {
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        }
        // Failing with AssertionError makes the test fail with the missing text named.
        throw new AssertionError("not shown: " + text);
    }

    /** The figure shown above its caption on the dashboard. */
    private static String caption(View root, String caption) {
        // Relies on the caption and its figure sharing one parent whose first child is the figure;
        // another layout would throw ClassCastException or return the wrong text.
        ViewGroup cell = (ViewGroup) AppHost.findText(root, caption).getParent();
        return ((TextView) cell.getChildAt(0)).getText().toString();
    }

    /** The shown images (ImageViews holding a drawable) under the view, in screen order. */
    private static List<ImageView> images(View root) {
        // Only ImageViews that are shown and hold a drawable are kept, so hidden or empty slots do
        // not shift the indexes callers use.
        List<ImageView> out = new ArrayList<>();
        for (View v : AppHost.all(root)) {
            if (v instanceof ImageView && v.isShown() && ((ImageView) v).getDrawable() != null) out.add((ImageView) v);
        }
        return out;
    }

    /**
     * The record lookups differ only in the list name and id field they pass to
     * AppHost.supplierItem, so tests read records back by their store ids.
     */
    private static JsonObject afs(String id) {
        return AppHost.supplierItem("afs", "serviceId", id);
    }

    private static JsonObject goods(String id) {
        return AppHost.supplierItem("goods", "goodsId", id);
    }

    private static JsonObject message(String id) {
        return AppHost.supplierItem("messages", "msgRelaId", id);
    }

    /** The courier picker: the icon of the first row opens the server's courier list, all of it at once. */
    private static void chooseCourier(SupplierExpressActivity express, String name) {
        // The popup's list comes from the server, so the wait polls until the wanted name appears
        // before anything is clicked.
        AppHost.tapIconOf(express.getWindow().getDecorView(), "物流公司");
        AppHost.waitFor("courier list", () -> AppHost.popupText(name) != null, 15000);
        // The first and last couriers are both shown, and the last lies lower on screen, which
        // proves the whole list is laid out at once, one under another.
        TextView first = AppHost.popupText("顺丰速运"), last = AppHost.popupText("圆通速递");
        assertTrue(first.isShown() && last.isShown() && locationY(last) > locationY(first)); // one under another
        AppHost.click(AppHost.popupText(name));
    }

    private static int locationY(View v) {
        // getLocationOnScreen fills x then y; only y is returned, for comparing vertical order.
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        return xy[1];
    }

    private static JsonObject order(String orderId) {
        return AppHost.supplierItem("orders", "orderId", orderId);
    }
}
