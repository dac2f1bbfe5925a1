package cn.miritra.yctone.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.miritra.yctone.activity.goods.evaluate.EvaluateSentOrUpdateActivity;
import cn.miritra.yctone.activity.goods.evaluate.EvaluateSuccessActivity;
import cn.miritra.yctone.activity.goods.evaluate.MyEvaluateActivity;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.activity.comm.CommRegisterFragmentActivity;
import cn.miritra.yctone.activity.me.order.GoodsOrderDetailActivity;
import cn.miritra.yctone.activity.me.sale.AfterSaleConsultationActivity;
import cn.miritra.yctone.activity.me.sale.AfterSaleInActivity;
import cn.miritra.yctone.activity.me.sale.AfterSaleInInActivity;
import cn.miritra.yctone.activity.me.sale.AfterSaleListActivity;
import cn.miritra.yctone.activity.me.sale.AfterSaleServiceDetActivity;
import cn.miritra.yctone.activity.me.sale.bean.RqAfterSaleInInBean;
import cn.miritra.yctone.activity.me.sale.bean.RsOrderAfsDeliversDeliver;
import cn.miritra.yctone.activity.me.sale.presenter.AfterSalePresenter;
import com.miritra.base.route.AStart;
import cn.miritra.yctone.view.limit.TabLayoutView;
import cn.miritra.yctone.http.AppPlatform;
import cn.miritra.yctone.supplier.activity.SupplierMainActivity;
import cn.miritra.yctone.supplier.activity.login.SupplierLoginGuideActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierExpressActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierOrdersActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierServiceCheckActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierServiceDetailActivity;
import com.google.gson.JsonArray;
import com.miritra.base.http.core.IObjectCallback;
import java.util.ArrayList;
import java.util.List;

import cn.miritra.yctone.AppHost;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.order.GoodsOrderActivity;
import cn.miritra.yctone.activity.me.sale.LogisticsActivity;
import cn.miritra.yctone.activity.pay.PayActivity;
import cn.miritra.yctone.activity.pay.UnderPayActivity;
import cn.miritra.yctone.bean.LoginData;
import cn.miritra.yctone.bean.RqAppPayData;
import cn.miritra.yctone.bean.UserDataBean;
import cn.miritra.yctone.presenter.LoginPresenter;
import cn.miritra.yctone.presenter.target.TargetUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.utils.BaseStringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import shopstub.ShopServer;

/**
 * Issue 11, after placing an order: pay (up to the payment apps, whose stand-ins answer unpaid), logistics,
 * after-sale (buyer; and the supplier refusing, issue 14) and evaluating goods, against the stand-in's AreaAfterSale.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleJobsTest {

    private static ShopServer server;
    private Activity host;

    @BeforeClass
    public static void startServer() {
        server = AppHost.startServer();
    }

    @Before
    public void logIn() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginData data = new LoginData("13800000000", "123456");
        data.loginType = "0";
        boolean[] done = {false};
        LoginPresenter.login(host, data, new BeanCallback<UserDataBean>() {
            @Override
            public void onSucceed(BaseResponseHead head, UserDataBean result) {
                LoginPresenter.saveLoginData(result);
                done[0] = true;
            }
        });
        AppHost.waitFor("login", () -> done[0], 15000);
    }

    /** Takes out the orders (59xxx) this class made, their after-sale requests and comments, so other classes on the same server see the seed ones. */
    @After
    public void dropOrders() {
        synchronized (server.store.areas) {
            orders().keySet().removeIf(id -> id.startsWith("59"));
            comments().removeIf(c -> c.get("orderId").getAsString().startsWith("59"));
            for (String key : new String[]{"afs", "orders"}) { // the requests about them, and their supplier-side copies
                JsonArray list = supplierState().getAsJsonArray(key);
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getAsJsonObject().get("orderId").getAsString().startsWith("59")) list.remove(i);
                }
            }
        }
    }

    /** Job 20: an unpaid order's pay button opens the cashier; Alipay's stand-in answers unpaid and the order stays unpaid. */
    @Test
    public void payUnpaidOrderStopsAtThePaymentApp() {
        JsonObject order = newOrder("59001", 60);
        GoodsOrderActivity list = Robolectric.buildActivity(GoodsOrderActivity.class,
                new Intent().putExtra("position", 1)).setup().get();
        waitShows(list, "空气滤清器");
        ViewGroup buttons = list.findViewById(R.id.goods_order_view);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick(); // the pay button of the newest order

        PayActivity pay = AppHost.follow(list, PayActivity.class);
        waitShows(pay, "支付宝支付");
        assertEquals("¥" + BaseStringUtils.addPriceComma(order.get("payFee").getAsDouble()),
                ((TextView) pay.findViewById(R.id.iv_tv_price)).getText().toString());
        assertTrue(AppHost.shows(pay, "微信支付"));
        assertTrue(AppHost.shows(pay, "线下支付"));

        pay.findViewById(R.id.btn_pay).performClick(); // Alipay is chosen first
        AppHost.waitFor("Alipay's answer", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).peekNextStartedActivity()); // no success screen
        assertEquals(60, order.get("status").getAsInt());
        JsonObject payment = lastPayment();
        assertEquals("59001", payment.getAsJsonArray("orderIds").get(0).getAsString());
        assertEquals("unpaid", payment.get("status").getAsString());
    }

    /** Job 20, offline payment: the remittance screen shows the bank account and the order's transfer code. */
    @Test
    public void payOfflineShowsTheRemittanceAccount() {
        newOrder("59002", 60);
        PayActivity pay = openPay("59002");
        tap(pay.getWindow().getDecorView(), "线下支付");
        UnderPayActivity under = AppHost.follow(pay, UnderPayActivity.class);
        assertTrue(AppHost.shows(under, "6222000000000000001"));
        assertTrue(AppHost.shows(under, "示例银行北京分行"));
        String tradeNo = ((TextView) under.findViewById(R.id.tv_payCode)).getText().toString();
        assertTrue(tradeNo.startsWith("P"));
        assertTrue(AppHost.shows(under, "识别码" + tradeNo));
    }

    /** Pay rule: an order already paid is refused by the cashier; nothing is asked of the payment app. */
    @Test
    public void payRefusesAPaidOrder() {
        newOrder("59003", 70);
        int before = payments().size();
        PayActivity pay = openPay("59003");
        pay.findViewById(R.id.btn_pay).performClick();
        AppHost.waitFor("refusal", () -> "订单已支付或已关闭".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(before, payments().size());
    }

    /** Job 21, logistics (type 12): a sent order's shipment with its courier, number and tracking, newest first. */
    @Test
    public void logisticsOfASentOrder() {
        orders().get("50001").addProperty("status", 80);
        TargetUtil.targetClick(host, "12", "50001");
        LogisticsActivity logistics = AppHost.follow(host, LogisticsActivity.class);
        waitShows(logistics, "顺丰速运:SF2000000001");
        assertTrue(scrollTo(logistics, () -> AppHost.shows(logistics, "北京市北京市东城区示例路1号") ? "" : null) != null);
        assertTrue(scrollTo(logistics, () -> AppHost.shows(logistics, "快件已到达【北京东城营业点】") ? "" : null) != null);
        assertTrue(scrollTo(logistics, () -> AppHost.shows(logistics, "顺丰速运已收取快件") ? "" : null) != null);
    }

    /** Logistics rule: an order not sent yet has no shipment; the screen says so. */
    @Test
    public void logisticsOfAnUnsentOrderIsEmpty() {
        newOrder("59004", 70);
        TargetUtil.targetClick(host, "12", "59004");
        LogisticsActivity logistics = AppHost.follow(host, LogisticsActivity.class);
        waitShows(logistics, "暂无物流信息");
    }

    /**
     * Job 22: on a received order's goods the buyer applies for an exchange; the request opens waiting for the supplier,
     * the supplier side has it too, and it heads the after-sale list (type 11).
     */
    @Test
    public void afterSaleApplyAndSeeProgress() {
        newOrder("59011", 90);
        GoodsOrderDetailActivity.startActivityOrForResult(host, "59011");
        GoodsOrderDetailActivity detail = AppHost.follow(host, GoodsOrderDetailActivity.class);
        waitShows(detail, "北京市北京市东城区示例路1号");
        scrollTo(detail, () -> AppHost.shows(detail, "空气滤清器") ? "" : null);
        View afterSale = scrollTo(detail, () -> { // the goods row's "after-sale" label (the one with an action)
            for (View v : all(detail.getWindow().getDecorView())) {
                if (v.getId() == R.id.tv_goods_after_sale && v.hasOnClickListeners()) return v;
            }
            return null;
        });
        click(afterSale);

        AfterSaleInActivity kinds = AppHost.follow(detail, AfterSaleInActivity.class);
        waitShows(kinds, "我要换货");
        assertTrue(AppHost.shows(kinds, "我要退货退款"));
        tap(kinds.getWindow().getDecorView(), "我要换货");

        AfterSaleInInActivity form = AppHost.follow(kinds, AfterSaleInInActivity.class);
        waitShows(form, "商品质量问题"); // the first reason is chosen
        assertTrue(AppHost.shows(form, "已收到货"));
        click(form.findViewById(R.id.tv_btm));
        assertEquals("请输入申请说明", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edt_desc)).setText("滤芯尺寸不对");
        click(form.findViewById(R.id.tv_btm));

        AfterSaleServiceDetActivity service = AppHost.follow(form, AfterSaleServiceDetActivity.class);
        waitShows(service, "待商家审核");
        assertTrue(AppHost.shows(service, "商品质量问题：滤芯尺寸不对"));
        assertTrue(AppHost.shows(service, "取消申请"));
        JsonObject afs = lastAfs();
        assertEquals("59011", afs.get("orderId").getAsString());
        assertEquals("2001", afs.get("supplierId").getAsString()); // the supplier side's request
        assertEquals("1", afs.get("serviceType").getAsString()); // exchange
        assertEquals(1, orderGoods("59011").get("afsAbleGoodsNum").getAsInt()); // one of two is under after-sale

        TargetUtil.targetClick(host, "11", "");
        AfterSaleListActivity list = AppHost.follow(host, AfterSaleListActivity.class);
        waitShows(list, "空气滤清器"); // the new request (the seed ones are about 机油滤清器)
        List<String> shown = AppHost.texts(list.getWindow().getDecorView());
        assertEquals("待商家审核", shown.get(shown.indexOf("示例配件供应商") + 1)); // newest first: its shop and status
    }

    /** After-sale rule: more goods than the order holds are refused, and nothing is applied for. */
    @Test
    public void afterSaleRefusesMoreThanOrdered() {
        newOrder("59012", 90);
        int before = afsCount();
        RqAfterSaleInInBean request = new RqAfterSaleInInBean();
        request.setOrderGoodsId("590120");
        request.setApplyGoodsNum(3);
        request.setApplyServiceType(3);
        request.setIsReceiveGoods(1);
        request.setServiceReasonId(1);
        request.setDesc("多退一件");
        Object[] result = {null};
        new AfterSalePresenter(host, callback(result)).orderAfsDetailApply(request);
        AppHost.waitFor("refusal", () -> result[0] != null, 15000);
        assertEquals("error", result[0]);
        assertEquals("最多可申请2件", ShadowToast.getTextOfLatestToast());
        assertEquals(before, afsCount());
    }

    /**
     * Job 22: once the supplier agreed to the exchange, the buyer sends the goods back with a courier and number;
     * the request moves to "return sent" and the supplier sees the number.
     */
    @Test
    public void afterSaleSendTheReturnBack() {
        newOrder("59013", 90);
        String serviceId = apply("590130", 2); // an exchange
        JsonObject afs = afs(serviceId);
        afs.addProperty("status", "40"); // the supplier agreed (SupplierJobsTest drives that side)
        afs.addProperty("supplierAddressId", "7001");

        AStart.afterSaleServiceDetActivity(host, serviceId);
        AfterSaleServiceDetActivity service = AppHost.follow(host, AfterSaleServiceDetActivity.class);
        waitShows(service, "商家已同意，请退货");
        assertTrue(AppHost.shows(service, "示例路8号仓库")); // where to send it
        tap(service.getWindow().getDecorView(), "填写物流信息");

        SupplierExpressActivity express = AppHost.follow(service, SupplierExpressActivity.class);
        edit(express, "扫描快递码可识别").setText("SF3000000099");
        tapIconOf(express.findViewById(R.id.ll_container), "物流公司");
        AppHost.waitFor("courier list", () -> popupText("顺丰速运") != null, 15000);
        click(popupText("顺丰速运"));
        tap(express.getWindow().getDecorView(), "确定");
        assertTrue(express.isFinishing());

        waitShows(service, "已退货，待商家收货");
        assertTrue(AppHost.shows(service, "查看物流"));
        assertEquals("60", afs.get("status").getAsString());
        assertEquals("SF3000000099", afs.get("returnExpressNo").getAsString());
        assertEquals("顺丰速运", afs.get("returnExpressCompanyName").getAsString());
    }

    /** After-sale rule: a return can't be sent before the supplier agreed; the request stays waiting. */
    @Test
    public void afterSaleReturnNeedsTheSuppliersConsent() {
        newOrder("59014", 90);
        String serviceId = apply("590140", 2);
        Object[] result = {null};
        new AfterSalePresenter(host, callback(result)).orderAfsDeliversDeliver(new RsOrderAfsDeliversDeliver("2", "7300000098", serviceId));
        AppHost.waitFor("answer", () -> result[0] != null, 15000);
        assertEquals(Boolean.FALSE, result[0]);
        assertEquals("售后单不是待退货状态", ShadowToast.getTextOfLatestToast());
        assertEquals("10", afs(serviceId).get("status").getAsString());
    }

    /** After-sale rule: a request withdrawn by the buyer closes, and its goods can be applied for again. */
    @Test
    public void afterSaleCancelFreesTheGoods() {
        newOrder("59016", 90);
        String serviceId = apply("590160", 2);
        assertEquals(1, orderGoods("59016").get("afsAbleGoodsNum").getAsInt());
        AStart.afterSaleServiceDetActivity(host, serviceId);
        AfterSaleServiceDetActivity service = AppHost.follow(host, AfterSaleServiceDetActivity.class);
        waitShows(service, "待商家审核");
        tap(service.getWindow().getDecorView(), "取消申请");
        waitShows(service, "售后已关闭");
        assertEquals("90", afs(serviceId).get("status").getAsString());
        assertEquals(2, orderGoods("59016").get("afsAbleGoodsNum").getAsInt());
    }

    /**
     * Issue 14: the supplier refuses a buyer's after-sale request with a reason (SupplierServiceDetail -> Check);
     * back on the buyer's side the request shows as refused, with the reason in its negotiation record.
     */
    @Test
    public void supplierRefusesAnAfterSale() {
        newOrder("59015", 90);
        String serviceId = apply("590150", 3); // return and refund
        String number = afs(serviceId).get("serviceNumber").getAsString();
        try {
            SupplierMainActivity main = supplierDashboard();
            tap(tabView(main, 0), "售后订单");
            SupplierOrdersActivity orders = AppHost.follow(main, SupplierOrdersActivity.class);
            waitShows(orders, "AS202601080001");
            scrollToEnd(orders); // the new request is the last row
            waitShows(orders, number);
            tap(orders.getWindow().getDecorView(), "单号：" + number);
            SupplierServiceDetailActivity detail = AppHost.follow(orders, SupplierServiceDetailActivity.class);
            waitShows(detail, "拒绝售后请求");
            tap(detail.getWindow().getDecorView(), "拒绝售后请求");
            SupplierServiceCheckActivity check = AppHost.follow(detail, SupplierServiceCheckActivity.class);
            waitShows(check, "退货退款");
            ((EditText) check.findViewById(R.id.et_content)).setText("商品已安装使用，不支持退货");
            tap(check.getWindow().getDecorView(), "确定");
            AppHost.waitFor("check done", check::isFinishing, 15000);
            assertEquals("30", afs(serviceId).get("status").getAsString());
        } finally {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            AppPlatform.getInstance().changeMiriTra(from); // back to the buyer side (it starts the buyer's main screen)
            while (shadowOf(from).getNextStartedActivity() != null) ; // not followed here
        }

        logIn();
        AStart.afterSaleServiceDetActivity(host, serviceId);
        AfterSaleServiceDetActivity service = AppHost.follow(host, AfterSaleServiceDetActivity.class);
        waitShows(service, "商家已拒绝");
        assertTrue(AppHost.shows(service, "平台介入"));
        tap(service.getWindow().getDecorView(), "协商记录");
        AfterSaleConsultationActivity record = AppHost.follow(service, AfterSaleConsultationActivity.class);
        waitShows(record, "商品已安装使用，不支持退货");
        assertTrue(AppHost.shows(record, "商家拒绝售后"));
    }

    /**
     * Job 23: the "to evaluate" tab's button opens the form for a received order; the buyer rates the shop and the
     * delivery, writes a comment and submits; the order is done and the comment is in my evaluations (type 726).
     */
    @Test
    public void evaluateReceivedOrder() {
        newOrder("59021", 90);
        GoodsOrderActivity list = Robolectric.buildActivity(GoodsOrderActivity.class,
                new Intent().putExtra("position", 4)).setup().get();
        waitShows(list, "空气滤清器");
        ViewGroup buttons = list.findViewById(R.id.goods_order_view);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick(); // the evaluate button of the newest order

        EvaluateSentOrUpdateActivity form = AppHost.follow(list, EvaluateSentOrUpdateActivity.class);
        AppHost.waitFor("the form", () -> form.findViewById(R.id.edt_valuate_3) != null, 15000);
        View submit = form.mTitleBar.getRightChild();
        click(submit);
        assertEquals("请选择店铺评分", ShadowToast.getTextOfLatestToast());
        rate(form.findViewById(R.id.ct_rb_send_btm));
        rate(form.findViewById(R.id.ct_rb_send_btm_1));
        ((EditText) form.findViewById(R.id.edt_valuate_3)).setText("滤清器做工好，发货快");
        click(submit);

        EvaluateSuccessActivity done = AppHost.follow(form, EvaluateSuccessActivity.class);
        assertEquals(100, orders().get("59021").get("status").getAsInt());

        TargetUtil.targetClick(host, "726", "");
        MyEvaluateActivity mine = AppHost.follow(host, MyEvaluateActivity.class);
        waitShows(mine, "滤清器做工好，发货快");
        assertTrue(AppHost.shows(mine, "5.0分"));
        assertTrue(AppHost.shows(mine, "全部评价"));
    }

    /** Evaluate rule: an order not received yet can't be evaluated; the form stays empty with the reason shown. */
    @Test
    public void evaluateRefusesAnOrderNotReceived() {
        newOrder("59022", 80);
        int before = comments().size();
        EvaluateSentOrUpdateActivity.startActivity(host, "1000", "59022", -1, "2001");
        EvaluateSentOrUpdateActivity form = AppHost.follow(host, EvaluateSentOrUpdateActivity.class);
        AppHost.waitFor("refusal", () -> "订单不是待评价状态".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertNull(form.findViewById(R.id.edt_valuate_3));
        assertEquals(before, comments().size());
        assertEquals(80, orders().get("59022").get("status").getAsInt());
    }

    // ------------------------------------------------------------------ helpers

    @SuppressWarnings("unchecked")
    private static List<JsonObject> comments() {
        return (List<JsonObject>) server.store.areas.get("after.comments");
    }

    /**
     * Scrolls the screen's lists row by row (only the rows within a list's height are laid out) until the probe finds
     * what it looks for; fails when no row brings it.
     */
    private static <T> T scrollTo(Activity activity, java.util.function.Supplier<T> probe) {
        T found = probe.get();
        for (View v : all(activity.getWindow().getDecorView())) {
            if (found != null) break;
            if (!(v instanceof RecyclerView) || ((RecyclerView) v).getAdapter() == null) continue;
            RecyclerView list = (RecyclerView) v;
            for (int i = 0; i < list.getAdapter().getItemCount() && found == null; i++) {
                list.scrollToPosition(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                found = probe.get();
            }
        }
        if (found == null) throw new AssertionError("not found in any row; shown: " + AppHost.texts(activity.getWindow().getDecorView()));
        return found;
    }

    /** Scrolls each list of the screen to its last row, so rows below the screen's height get laid out. */
    private static void scrollToEnd(Activity activity) {
        for (View v : all(activity.getWindow().getDecorView())) {
            if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
                ((RecyclerView) v).scrollToPosition(((RecyclerView) v).getAdapter().getItemCount() - 1);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the last of the five stars of a rating bar. */
    private static void rate(View bar) {
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 10000, 1, 0);
        bar.dispatchTouchEvent(up);
        up.recycle();
    }

    /** Applies as the form does (AfterSalePresenter.orderAfsDetailApply) for one of the goods; the new serviceId. */
    private String apply(String orderGoodsId, int applyServiceType) {
        RqAfterSaleInInBean request = new RqAfterSaleInInBean();
        request.setOrderGoodsId(orderGoodsId);
        request.setApplyGoodsNum(1);
        request.setApplyServiceType(applyServiceType);
        request.setIsReceiveGoods(1);
        request.setServiceReasonId(1);
        request.setDesc("质量问题");
        Object[] result = {null};
        new AfterSalePresenter(host, callback(result)).orderAfsDetailApply(request);
        AppHost.waitFor("applied", () -> result[0] != null, 15000);
        return (String) result[0];
    }

    private static JsonObject supplierState() {
        return (JsonObject) server.store.areas.get("supplier");
    }

    private static int afsCount() {
        return supplierState().getAsJsonArray("afs").size();
    }

    private static JsonObject lastAfs() {
        JsonArray all = supplierState().getAsJsonArray("afs");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    private static JsonObject afs(String serviceId) {
        for (JsonElement e : supplierState().getAsJsonArray("afs")) {
            if (serviceId.equals(e.getAsJsonObject().get("serviceId").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no after-sale request " + serviceId);
    }

    private static JsonObject orderGoods(String orderId) {
        return orders().get(orderId).getAsJsonArray("orderActivityItemGoods").get(0).getAsJsonObject()
                .getAsJsonArray("orderGoods").get(0).getAsJsonObject();
    }

    /** Keeps the domain a presenter hands back (a bean, a String, or Boolean for an action); "error" on failure. */
    private static IObjectCallback callback(Object[] result) {
        return new IObjectCallback() {
            @Override
            public void onSuccess(String tag, Object domain, Class clazz) {
                result[0] = domain;
            }

            @Override
            public void onError(Exception e) {
                result[0] = "error";
            }
        };
    }

    /** The supplier side, logged in through its own form (as SupplierJobsTest does), on the dashboard tab. */
    private static SupplierMainActivity supplierDashboard() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppPlatform.getInstance().changeSupplier(from);
        SupplierMainActivity main = AppHost.follow(from, SupplierMainActivity.class);
        tabView(main, 2).findViewById(R.id.fl_title).performClick();
        SupplierLoginGuideActivity guide = AppHost.follow(main, SupplierLoginGuideActivity.class);
        guide.findViewById(R.id.tv_login).performClick();
        Activity form = AppHost.follow(guide, CommRegisterFragmentActivity.class);
        edit(form, "请输入手机号").setText("13900000000");
        edit(form, "请输入密码").setText("123456");
        tap(form.getWindow().getDecorView(), "立即登录");
        AppHost.waitFor("supplier log-in", () -> AppPlatform.getInstance().isLogin(), 15000);
        ((TabLayoutView) main.findViewById(R.id.tab_layout)).getTabItemView(0).performClick();
        AppHost.waitFor("dashboard", () -> main.getSupportFragmentManager().findFragmentByTag("0") != null
                && tabView(main, 0) != null && AppHost.texts(tabView(main, 0)).contains("售后订单"), 15000);
        return main;
    }

    private static View tabView(SupplierMainActivity main, int position) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(position));
        return f == null ? null : f.getView();
    }

    private static EditText edit(Activity activity, String hint) {
        for (View v : all(activity.getWindow().getDecorView())) {
            if (v instanceof EditText && ((EditText) v).getHint() != null && hint.contentEquals(((EditText) v).getHint()))
                return (EditText) v;
        }
        throw new AssertionError("no field " + hint);
    }

    /** The picker icon of a form row (the first clickable view in it that is not the text field). */
    private static void tapIconOf(View container, String rowName) {
        View text = find(container, rowName);
        if (text == null) throw new AssertionError("no row " + rowName);
        View row = clickableAncestor(text);
        ViewGroup group = (ViewGroup) (row == null ? text.getParent() : row);
        for (View v : all(group)) {
            if (v.hasOnClickListeners() && !(v instanceof EditText)) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no icon in row " + rowName);
    }

    /** A text shown in any window (popups included). */
    private static View popupText(String text) {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            for (View v : all(windows.getRootView(name))) { // a popup's frame may not be marked visible yet
                if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) v).getText())) return v;
            }
        }
        return null;
    }

    private static void click(View v) {
        View target = clickableAncestor(v);
        if (target == null) throw new AssertionError("nothing to tap at " + v);
        target.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View clickableAncestor(View v) {
        while (v != null) {
            if (v.hasOnClickListeners()) return v;
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return null;
    }

    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) out.get(i);
                for (int j = 0; j < g.getChildCount(); j++) out.add(g.getChildAt(j));
            }
        }
        return out;
    }

    /** The cashier as the order list opens it for one unpaid order (PhoneUtils.startActivityPay), payment ways loaded. */
    private PayActivity openPay(String orderId) {
        JsonObject order = orders().get(orderId);
        RqAppPayData data = new RqAppPayData(orderId, order.get("payFee").getAsString(), "1");
        PayActivity.startActivity(host, data, 0);
        PayActivity pay = AppHost.follow(host, PayActivity.class);
        waitShows(pay, "线下支付");
        return pay;
    }

    /** A copy of seed order 50001 (空气滤清器 x2) under a new id and status; taken out again after the test. */
    private static JsonObject newOrder(String id, int status) {
        synchronized (server.store.areas) {
            String json = orders().get("50001").toString().replace("\"50001", "\"" + id);
            JsonObject o = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
            o.addProperty("orderNumber", "YC" + id);
            o.addProperty("status", status);
            o.addProperty("deleted", false);
            for (JsonElement g : o.getAsJsonArray("orderActivityItemGoods").get(0).getAsJsonObject().getAsJsonArray("orderGoods")) {
                g.getAsJsonObject().addProperty("afsAbleGoodsNum", 2);
            }
            orders().put(id, o);
            return o;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> orders() {
        return (Map<String, JsonObject>) server.store.areas.get("buy.orders");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> payments() {
        return (Map<String, JsonObject>) server.store.areas.get("after.payments");
    }

    private static JsonObject lastPayment() {
        JsonObject last = null;
        for (JsonObject p : payments().values()) last = p;
        return last;
    }

    /** Waits until the screen shows the text; a timeout names what the screen showed instead. */
    private static void waitShows(Activity activity, String text) {
        try {
            AppHost.waitFor(text, () -> AppHost.shows(activity, text), 15000);
        } catch (AssertionError e) {
            StringBuilder lists = new StringBuilder();
            for (View v : all(activity.getWindow().getDecorView())) {
                if (v instanceof RecyclerView) {
                    RecyclerView r = (RecyclerView) v;
                    lists.append(" [list h=").append(r.getHeight()).append(" rows=").append(r.getChildCount())
                            .append(" of ").append(r.getAdapter() == null ? 0 : r.getAdapter().getItemCount());
                    for (int i = 0; i < r.getChildCount(); i++) lists.append(" ").append(r.getChildAt(i).getHeight());
                    lists.append("]");
                }
            }
            throw new AssertionError(e.getMessage() + "; shown: " + AppHost.texts(activity.getWindow().getDecorView()) + lists);
        }
    }

    /** Taps the shown text: the nearest clickable view holding a TextView with exactly this text (or it plus a mark). */
    private static void tap(View root, String text) {
        View target = find(root, text);
        if (target == null) throw new AssertionError("no shown text " + text + " in " + AppHost.texts(root));
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        if (target == null) throw new AssertionError("nothing clickable holds " + text);
        target.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).replace("  ✓", "").equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
