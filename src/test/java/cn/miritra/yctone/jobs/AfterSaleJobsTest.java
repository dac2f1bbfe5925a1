package cn.miritra.yctone.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.miritra.yctone.AppHost.all;
import static cn.miritra.yctone.AppHost.callback;
import static cn.miritra.yctone.AppHost.click;
import static cn.miritra.yctone.AppHost.edit;
import static cn.miritra.yctone.AppHost.find;
import static cn.miritra.yctone.AppHost.popupText;
import static cn.miritra.yctone.AppHost.supplierDashboard;
import static cn.miritra.yctone.AppHost.supplierTab;
import static cn.miritra.yctone.AppHost.tap;
import static cn.miritra.yctone.AppHost.tapIconOf;
import static cn.miritra.yctone.AppHost.tapText;
import static cn.miritra.yctone.AppHost.waitShows;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.goods.evaluate.CommentDesActivity;
import cn.miritra.yctone.activity.goods.evaluate.EvaluateDesActivity;
import cn.miritra.yctone.activity.goods.evaluate.EvaluateMyDesActivity;
import cn.miritra.yctone.activity.goods.evaluate.EvaluateSentReviewMyActivity;
import cn.miritra.yctone.activity.goods.evaluate.EvaluateSentOrUpdateActivity;
import cn.miritra.yctone.activity.goods.evaluate.EvaluateSentReviewActivity;
import cn.miritra.yctone.activity.goods.evaluate.EvaluateSuccessActivity;
import cn.miritra.yctone.activity.goods.evaluate.MyEvaluateActivity;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.activity.me.order.GoodsOrderDetailActivity;
import cn.miritra.yctone.activity.me.sale.AfterSaleConsultationActivity;
import cn.miritra.yctone.activity.me.sale.AfterSaleInActivity;
import cn.miritra.yctone.activity.me.sale.AfterSaleInInActivity;
import cn.miritra.yctone.activity.me.sale.AfterSaleInterventionActivity;
import cn.miritra.yctone.activity.me.sale.AfterSaleRefundActivity;
import cn.miritra.yctone.activity.me.sale.AfterSaleListActivity;
import cn.miritra.yctone.activity.me.sale.AfterSaleLogisticsActivity;
import cn.miritra.yctone.activity.me.sale.AfterSaleServiceDetActivity;
import cn.miritra.yctone.activity.me.sale.bean.RqAfterSaleInInBean;
import cn.miritra.yctone.activity.me.sale.bean.RqOrderAfsApplyHandlePOBean;
import cn.miritra.yctone.activity.me.sale.bean.RsOrderAfsDeliversDeliver;
import cn.miritra.yctone.activity.me.sale.presenter.AfterSalePresenter;
import com.miritra.base.route.AStart;
import cn.miritra.yctone.supplier.activity.SupplierMainActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierExpressActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierOrdersActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierServiceCheckActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierServiceDetailActivity;
import com.google.gson.JsonArray;
import java.util.List;

import cn.miritra.yctone.AppHost;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.ChatActivity;
import cn.miritra.yctone.activity.me.order.GoodsOrderActivity;
import cn.miritra.yctone.activity.welcome.MainActivity;
import cn.miritra.yctone.activity.me.sale.LogisticsActivity;
import cn.miritra.yctone.activity.pay.PayActivity;
import cn.miritra.yctone.activity.pay.UnderPayActivity;
import cn.miritra.yctone.bean.RqAppPayData;
import cn.miritra.yctone.presenter.target.TargetUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.utils.BaseStringUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;


/**
 * Issue 11, after placing an order: pay (up to the payment apps, whose stand-ins answer unpaid), logistics,
 * after-sale (buyer; and the supplier refusing, issue 14) and evaluating goods, against the stand-in's AreaAfterSale.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleJobsTest extends LoggedInBuyer {

    /** Takes out the orders (59xxx) this class made, their after-sale requests and comments, so other classes on the same server see the seed ones. */
    @After
    public void dropOrders() {
        synchronized (server.store.areas) {
            orders().keySet().removeIf(id -> id.startsWith("59"));
            // and the kept copies of the goods detail's comments (no order), with the replies written under them
            comments().removeIf(c -> c.get("orderId").getAsString().startsWith("59") || c.get("orderId").getAsString().isEmpty());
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
        GoodsOrderActivity list = tapNewestOrderButton(1, "去付款");

        PayActivity pay = AppHost.follow(list, PayActivity.class);
        waitShows(pay, "支付宝支付");
        assertEquals("¥" + BaseStringUtils.addPriceComma(order.get("payFee").getAsDouble()),
                ((TextView) pay.findViewById(R.id.iv_tv_price)).getText().toString());
        assertTrue(AppHost.shows(pay, "微信支付"));
        assertTrue(AppHost.shows(pay, "线下支付"));

        AppHost.tapText(pay.getWindow().getDecorView(), "确认支付"); // Alipay is chosen first
        AppHost.waitFor("Alipay's answer", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).peekNextStartedActivity()); // no success screen
        assertEquals(60, order.get("status").getAsInt());
        JsonObject payment = lastPayment();
        assertEquals("59001", payment.getAsJsonArray("orderIds").get(0).getAsString());
        assertEquals("unpaid", payment.get("status").getAsString());
    }

    /** Job 20: a fresh unpaid order's detail (Me, 待付款, its row) counts down the day left to pay. */
    @Test
    public void unpaidOrderDetailCountsDownTheTimeToPay() {
        newOrder("59003", 60).addProperty("createTime", System.currentTimeMillis());
        GoodsOrderDetailActivity detail = newestOrderFromMeTab("待付款");
        waitShows(detail, "剩余时间:");
        waitShows(detail, "23:59");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1));
        assertTrue(AppHost.shows(detail, "23:58"));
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
        AppHost.tapText(pay.getWindow().getDecorView(), "确认支付");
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

    /** Job 21: a received seed order of the repair shop (Me, 待评价, its row): its detail shows its shipment's last step. */
    @Test
    public void receivedOrderDetailShowsItsShipment() {
        AppHost.buyerHost("13800000002", "222222");
        MainActivity main = FromStart.tab(FromStart.ME);
        FromStart.tapTile(main, "待评价");
        GoodsOrderActivity list = AppHost.follow(main, GoodsOrderActivity.class);
        waitShows(list, "乘用车轮胎 205/55R16");
        click(AppHost.rowOf(list, "乘用车轮胎 205/55R16"));
        waitShows(AppHost.follow(list, GoodsOrderDetailActivity.class), "快件已签收，签收人：王五");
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
    public void afterSaleApplyAndSeeProgress() throws Exception {
        newOrder("59011", 90);
        GoodsOrderDetailActivity detail = newestReceivedOrderFromMeTab();
        scrollTo(detail, () -> AppHost.shows(detail, "空气滤清器") ? "" : null);
        click(scrollTo(detail, () -> AppHost.find(detail.getWindow().getDecorView(), "申请售后"))); // the goods row's button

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
        java.util.ArrayList<String> picked = new java.util.ArrayList<>(); // two pictures from the gallery, uploaded to the OSS stand-in
        for (String name : new String[]{"filter1.jpg", "filter2.jpg"}) {
            java.io.File picture = new java.io.File(form.getCacheDir(), name);
            java.nio.file.Files.write(picture.toPath(), name.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            picked.add(picture.getAbsolutePath());
        }
        form.onActivityResult(com.bramerel.photopicker.PhotoPicker.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(com.bramerel.photopicker.PhotoPicker.KEY_SELECTED_PHOTOS, picked));
        int before = afsCount();
        java.net.URI stub = java.net.URI.create(System.getProperty("yctone.server"));
        System.setProperty("http.proxyHost", stub.getHost());
        System.setProperty("http.proxyPort", String.valueOf(stub.getPort()));
        AfterSaleServiceDetActivity service;
        try {
            click(form.findViewById(R.id.tv_btm));
            service = AppHost.follow(form, AfterSaleServiceDetActivity.class);
            waitShows(service, "待商家审核");
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        assertEquals(before + 1, afsCount());
        assertEquals(2, lastAfs().getAsJsonArray("images").size());
        assertEquals(2, all(service.getWindow().getDecorView()).stream() // its pictures shown
                .filter(v -> v.getId() == R.id.iv_img && v.isShown() && v.getWidth() > 0).count());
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
        tap(list.getWindow().getDecorView(), "查看详情"); // the newest request's detail, whose chat button fits the buyer too
        AfterSaleServiceDetActivity request = AppHost.follow(list, AfterSaleServiceDetActivity.class);
        waitShows(request, "在线沟通");
        tap(request.getWindow().getDecorView(), "在线沟通"); // the buyer's chat with the request's supplier
        waitShows(AppHost.follow(request, ChatActivity.class), "示例配件客服");
        AppHost.waitFor("the chat's first text sent", () -> com.hyphenate.chat.EMClient.getInstance().chatManager()
                .getConversation("s2001").getLastMessage().status() != com.hyphenate.chat.EMMessage.Status.INPROGRESS, 15000);
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("请稍后重试")); // round 4, 4: no chat error
    }

    /** After-sale rule: more goods than the order holds are refused, and nothing is applied for. */
    @Test
    public void afterSaleRefusesMoreThanOrdered() {
        newOrder("59012", 90);
        int before = afsCount();
        assertEquals("error", apply("590120", 3, 3));
        assertEquals("最多可申请2件", ShadowToast.getTextOfLatestToast());
        assertEquals(before, afsCount());
    }

    /**
     * Job 22: once the supplier agreed to the exchange, the buyer sends the goods back with a courier and number;
     * the request moves to "return sent" and the supplier sees the number; 查看物流 shows the courier and state.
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
        assertEquals("95338", afs.get("returnExpressPhone").getAsString()); // the supplier's 查看物流 shows it

        tap(service.getWindow().getDecorView(), "查看物流");
        AfterSaleLogisticsActivity logistics = AppHost.follow(service, AfterSaleLogisticsActivity.class);
        waitShows(logistics, "顺丰速运:SF3000000099");
        assertTrue(AppHost.shows(logistics, "已发货"));
        assertTrue(AppHost.shows(logistics, "示例路8号仓库")); // where it goes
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
        SupplierMainActivity main = supplierDashboard("售后订单");
        tap(supplierTab(main, 0), "售后订单");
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

        host = AppHost.buyerHost(); // back on the buyer side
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
     * Job 22, after a refusal: from the request's detail the buyer asks the platform to step in, then adds to the
     * request, which goes back before the supplier; on a return and refund the supplier agreed to, the buyer sees
     * where the money goes.
     */
    @Test
    public void afterSaleRefusedThenPlatformAndAdded() {
        newOrder("59017", 90);
        String serviceId = apply("590170", 2);
        afs(serviceId).addProperty("status", "30"); // the supplier refused (supplierRefusesAnAfterSale drives that side)
        AStart.afterSaleServiceDetActivity(host, serviceId);
        AfterSaleServiceDetActivity service = AppHost.follow(host, AfterSaleServiceDetActivity.class);
        waitShows(service, "商家已拒绝");

        AfterSaleInterventionActivity platform = intervention(service, "平台介入", "");
        assertEquals("请输入申请仲裁理由", ShadowToast.getTextOfLatestToast());
        assertFalse(platform.isFinishing());
        intervention(service, "平台介入", "滤芯尺寸与订单不符");
        waitShows(service, "商家已拒绝"); // the refusal stands while the platform looks into it
        assertEquals("滤芯尺寸与订单不符", afs(serviceId).get("arbitrate").getAsString());

        intervention(service, "补充内容", "附上滤芯尺寸照片");
        waitShows(service, "待商家审核");
        assertEquals("15", afs(serviceId).get("status").getAsString());
        tap(service.getWindow().getDecorView(), "协商记录");
        AfterSaleConsultationActivity record = AppHost.follow(service, AfterSaleConsultationActivity.class);
        waitShows(record, "附上滤芯尺寸照片");
        assertTrue(AppHost.shows(record, "买家申请平台介入"));

        String refund = apply("590170", 3); // the other filter, returned for a refund
        afs(refund).addProperty("status", "40"); // agreed
        AStart.afterSaleServiceDetActivity(host, refund);
        AfterSaleServiceDetActivity refunding = AppHost.follow(host, AfterSaleServiceDetActivity.class);
        waitShows(refunding, "钱款去向");
        tap(refunding.getWindow().getDecorView(), "钱款去向");
        AfterSaleRefundActivity money = AppHost.follow(refunding, AfterSaleRefundActivity.class);
        String amount = "¥" + BaseStringUtils.format(afs(refund).get("amount").getAsString());
        waitShows(money, "商家已同意，收到退货后退款");
        List<String> shown = AppHost.texts(money.getWindow().getDecorView());
        assertEquals(amount, shown.get(shown.indexOf("退款金额") + 1));
        assertEquals(amount, shown.get(shown.indexOf("退回原支付卡") + 1));
    }

    /** After-sale rule: only a refused request can be added to or taken to the platform; others stay as they are. */
    @Test
    public void afterSaleAddNeedsARefusal() {
        newOrder("59018", 90);
        String serviceId = apply("590180", 2);
        RqOrderAfsApplyHandlePOBean add = new RqOrderAfsApplyHandlePOBean();
        add.setOrderServiceId(serviceId);
        add.setApplyDesc("补充说明");
        Object[] result = {null};
        new AfterSalePresenter(host, callback(result)).orderAfsApplyAgain(add);
        AppHost.waitFor("refusal", () -> result[0] != null, 15000);
        assertEquals("error", result[0]);
        assertEquals("售后单不是商家拒绝状态", ShadowToast.getTextOfLatestToast());
        assertEquals("10", afs(serviceId).get("status").getAsString());
        assertEquals(0, afs(serviceId).getAsJsonArray("records").size());
    }

    /**
     * Job 23: the "to evaluate" tab's button opens the form for a received order (its goods by their picture, the
     * store and delivery ratings by their words); the buyer gives the goods 4 stars, rates the shop and the delivery,
     * writes a comment and submits by 发布; the order is done, the result screen's 立即评价 opens the form of another
     * received order; the comment is in my evaluations (type 726) and on its
     * goods' comments tab, under 全部 and 好评 with their counts.
     */
    @Test
    public void evaluateReceivedOrder() {
        newOrder("59021", 90);
        GoodsOrderDetailActivity order = newestReceivedOrderFromMeTab();
        tapText(order.findViewById(R.id.goods_order_view), "去评价");

        EvaluateSentOrUpdateActivity form = AppHost.follow(order, EvaluateSentOrUpdateActivity.class);
        waitShows(form, "物流评分");
        FromStart.tapTile(form, "发布");
        assertEquals("请选择店铺评分", ShadowToast.getTextOfLatestToast());
        rate(form.findViewById(R.id.id_star), 4);
        rate(AppHost.findText(form.getWindow().getDecorView(), "店铺评分"), 5);
        rate(AppHost.findText(form.getWindow().getDecorView(), "物流评分"), 5);
        AppHost.type(form.getWindow().getDecorView(), "麻烦您填写评价建议，帮助小店提供更好的产品以及服务!", "滤清器做工好，发货快");
        newOrder("59027", 90); // another received order, left to evaluate
        FromStart.tapTile(form, "发布");

        EvaluateSuccessActivity done = AppHost.follow(form, EvaluateSuccessActivity.class);
        assertEquals(100, orders().get("59021").get("status").getAsInt());
        waitShows(done, "立即评价"); // the goods left: its button opens the form of its order
        tapText(done.getWindow().getDecorView(), "立即评价");
        waitShows(AppHost.follow(done, EvaluateSentOrUpdateActivity.class), "物流评分");

        TargetUtil.targetClick(host, "726", "");
        MyEvaluateActivity mine = AppHost.follow(host, MyEvaluateActivity.class);
        waitShows(mine, "滤清器做工好，发货快");
        assertTrue(AppHost.shows(mine, "4.0分"));
        assertTrue(AppHost.shows(mine, "全部评价"));
        tap(mine.getWindow().getDecorView(), "空气滤清器"); // the comment's goods
        GoodDetailActivity goods = AppHost.follow(mine, GoodDetailActivity.class);
        waitShows(goods, "评价");
        tap(goods.getWindow().getDecorView(), "评价");
        waitShows(goods, "好评(1)");
        assertTrue(AppHost.shows(goods, "全部(1)"));
        assertTrue(AppHost.shows(goods, "中评(0)"));
        waitShows(goods, "滤清器做工好，发货快");
        tap(goods.getWindow().getDecorView(), "好评(1)");
        waitShows(goods, "滤清器做工好，发货快");
    }

    /**
     * Job 23, follow-up: in my evaluations (type 726) a comment's follow-up button opens the form for its goods; an
     * empty follow-up is refused, a written one is sent, and the comment then shows it, with no button any more.
     * The row's 有用 marks the comment useful.
     */
    @Test
    public void evaluateFollowUpFromMyEvaluations() {
        newOrder("59023", 100);
        JsonObject comment = newComment("59023", "滤清器做工好");
        host = FromStart.meTool("我的评价");
        MyEvaluateActivity mine = AppHost.follow(host, MyEvaluateActivity.class);
        waitShows(mine, "滤清器做工好");
        FromStart.tapTile(mine, "有用");
        AppHost.waitFor("marked", () -> comment.has("praisedBy") && comment.getAsJsonArray("praisedBy").size() == 1, 15000);
        tap(mine.getWindow().getDecorView(), "追加评价");

        EvaluateSentReviewActivity form = AppHost.follow(mine, EvaluateSentReviewActivity.class);
        AppHost.waitFor("the form", () -> form.findViewById(R.id.edt_valuate_3) != null, 15000);
        assertTrue(AppHost.shows(form, "空气滤清器"));
        click(form.mTitleBar.getRightChild());
        AppHost.waitFor("refusal", () -> "请填写追评内容".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertFalse(comment.has("additional"));
        ((EditText) form.findViewById(R.id.edt_valuate_3)).setText("用了三个月，进气依然顺畅");
        click(form.mTitleBar.getRightChild());
        AppHost.follow(form, EvaluateSuccessActivity.class);
        assertEquals("用了三个月，进气依然顺畅", comment.getAsJsonObject("additional").get("content").getAsString());

        TargetUtil.targetClick(host, "726", "");
        MyEvaluateActivity again = AppHost.follow(host, MyEvaluateActivity.class);
        waitShows(again, "用了三个月，进气依然顺畅");
        assertTrue(AppHost.shows(again, "当天追评"));
        assertNull(find(again.getWindow().getDecorView(), "追加评价"));
        tap(again.getWindow().getDecorView(), "用了三个月，进气依然顺畅"); // the row opens the comment's detail
        EvaluateMyDesActivity detail = AppHost.follow(again, EvaluateMyDesActivity.class);
        waitShows(detail, "当天追评");
        assertTrue(AppHost.shows(detail, "滤清器做工好"));
        assertNull(find(detail.getWindow().getDecorView(), "修改评价")); // followed up: it can't be changed any more
        ((EditText) detail.findViewById(R.id.edt_bt_2_search)).setText("谢谢大家的关注"); // a reply under it
        tapText(detail.getWindow().getDecorView(), "发送");
        AppHost.waitFor("the reply in the list", () -> { // the rows below the comment, once the detail loaded again
            scrollToEnd(detail);
            return AppHost.find(detail.getWindow().getDecorView(), TextView.class,
                    v -> !(v instanceof EditText) && "谢谢大家的关注".contentEquals(v.getText())) != null;
        }, 15000);
        assertTrue(AppHost.shows(detail, "楼主")); // written by the comment's writer
    }

    /**
     * Job 23, changing a comment: its detail (from my evaluations) offers to change it once; a middling score still
     * needs a text; the rewritten comment shows in the detail, which offers no change any more.
     */
    @Test
    public void evaluateChangeFromTheDetail() {
        newOrder("59024", 100);
        JsonObject comment = newComment("59024", "一般般");
        comment.addProperty("score", 3);
        host = FromStart.meTool("我的评价");
        MyEvaluateActivity mine = AppHost.follow(host, MyEvaluateActivity.class);
        waitShows(mine, "一般般");
        tap(mine.getWindow().getDecorView(), "一般般");
        EvaluateMyDesActivity detail = AppHost.follow(mine, EvaluateMyDesActivity.class);
        waitShows(detail, "修改评价");
        tap(detail.getWindow().getDecorView(), "修改评价");

        EvaluateSentOrUpdateActivity form = AppHost.follow(detail, EvaluateSentOrUpdateActivity.class);
        AppHost.waitFor("the form", () -> form.findViewById(R.id.edt_valuate_3) != null, 15000);
        EditText text = form.findViewById(R.id.edt_valuate_3);
        assertEquals("一般般", text.getText().toString());
        text.setText("");
        click(form.mTitleBar.getRightChild());
        assertEquals("麻烦您填写评价建议，帮助小店提供更好的产品以及服务!", ShadowToast.getTextOfLatestToast());
        text.setText("用了一阵，密封性不错");
        click(form.mTitleBar.getRightChild());
        AppHost.waitFor("the form closes", form::isFinishing, 15000);
        assertEquals("用了一阵，密封性不错", comment.get("content").getAsString());
        shadowOf(detail).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitShows(detail, "用了一阵，密封性不错");
        assertNull(find(detail.getWindow().getDecorView(), "修改评价"));
    }

    /**
     * Job 23, replies: a comment on the goods detail's comments tab opens its detail; the buyer replies to it, then
     * answers that reply from its row. The reply's thread (CommentDesActivity; no screen of the app opens it, so it
     * is started with the reply's id from the detail) shows the reply and its answer; answering the answer from its
     * row keeps it in the thread; the thread's head leads back to the comment's detail.
     */
    @Test
    public void evaluateRepliesFromGoodsCommentsAndThread() {
        GoodDetailActivity goods = AppHost.follow(openGoods(host, "30001"), GoodDetailActivity.class);
        waitShows(goods, "评价");
        tap(goods.getWindow().getDecorView(), "评价"); // the comments tab
        View tab = (View) goods.findViewById(R.id.refresh_layout).getParent(); // the comments tab's list
        AppHost.waitFor("comments", () -> AppHost.findText(tab, "机油品质不错，发货快") != null, 15000);
        AppHost.rowOf(tab, "机油品质不错，发货快").performClick();

        EvaluateDesActivity detail = AppHost.follow(goods, EvaluateDesActivity.class);
        waitShows(detail, "5.0分");
        assertFalse(AppHost.texts(detail.getWindow().getDecorView()).contains("null")); // rows show only what they bind
        scrollTo(detail, () -> replyRow(detail, "机油品质不错，发货快"));
        send(detail, "同款用着不错");
        click(scrollTo(detail, () -> replyRow(detail, "同款用着不错"))); // its row points the reply box at it
        send(detail, "哪里买的");
        scrollTo(detail, () -> replyRow(detail, "回复 示例汽修店: 哪里买的"));
        JsonArray replies = comments().stream().filter(c -> c.get("commentId").getAsInt() == 1).findFirst().get()
                .getAsJsonArray("replies");
        assertEquals(2, replies.size());

        CommentDesActivity.startActivity(detail, replies.get(0).getAsJsonObject().get("id").getAsInt());
        CommentDesActivity thread = AppHost.follow(detail, CommentDesActivity.class);
        AppHost.waitFor("the thread", () -> {
            scrollToEnd(thread);
            return replyRow(thread, "回复 示例汽修店: 哪里买的") != null;
        }, 15000);
        scrollTo(thread, () -> replyRow(thread, "全部评论(1)"));
        scrollTo(thread, () -> replyRow(thread, "同款用着不错"));
        click(scrollTo(thread, () -> replyRow(thread, "回复 示例汽修店: 哪里买的")));
        send(thread, "就在这家店");
        scrollTo(thread, () -> replyRow(thread, "回复 示例汽修店: 就在这家店"));
        scrollTo(thread, () -> replyRow(thread, "全部评论(2)"));
        thread.getRecyclerView().scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(thread.getWindow().getDecorView(), "查看评价");
        EvaluateDesActivity back = AppHost.follow(thread, EvaluateDesActivity.class);
        waitShows(back, "5.0分");
        scrollTo(back, () -> replyRow(back, "机油品质不错，发货快"));
    }

    /** Job 23, useful: 有用 in a comment's detail (from the goods' 评价 tab) marks it; the goods' 评价 row then reads 已赞. */
    @Test
    public void evaluateUsefulShowsOnTheGoodsComment() {
        GoodDetailActivity goods = goodsComments("30001", "包装有点破损，机油没问题");
        AppHost.rowOf(commentsTab(goods), "包装有点破损，机油没问题").performClick();
        EvaluateDesActivity detail = AppHost.follow(goods, EvaluateDesActivity.class);
        waitShows(detail, "有用");
        tapText(detail.getWindow().getDecorView(), "有用");
        AppHost.waitFor("marked", () -> comments().stream().anyMatch(c -> c.get("commentId").getAsInt() == 2 && c.has("praisedBy")
                && c.getAsJsonArray("praisedBy").size() == 1), 15000);
        GoodDetailActivity again = goodsComments("30001", "包装有点破损，机油没问题");
        assertTrue(FromStart.tile(AppHost.rowOf(commentsTab(again), "包装有点破损，机油没问题"), "已赞") != null);
    }

    /**
     * Job 23, the "to follow up" list (EvaluateSentReviewMyActivity; the app opens it from my evaluations' pictures
     * when there are five or more): the buyer's comments not followed up yet, each with its button; a row opens
     * its goods.
     */
    @Test
    public void evaluateToFollowUpList() {
        newOrder("59025", 100);
        newComment("59025", "密封好");
        newOrder("59026", 100);
        newComment("59026", "还行").add("additional", new JsonObject()); // followed up already
        EvaluateSentReviewMyActivity.startActivity(host);
        EvaluateSentReviewMyActivity list = AppHost.follow(host, EvaluateSentReviewMyActivity.class);
        waitShows(list, "写追评");
        assertEquals(1, java.util.Collections.frequency(AppHost.texts(list.getWindow().getDecorView()), "写追评"));
        String goodsName = orderGoods("59025").get("goodsName").getAsString();
        AppHost.rowOf(list, goodsName).performClick();
        GoodDetailActivity goods = AppHost.follow(list, GoodDetailActivity.class);
        assertEquals(orderGoods("59025").get("goodsId").getAsString(), goods.getIntent().getStringExtra("goodId"));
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

    /** The goods detail on its comments tab, once the tab shows that comment. */
    private GoodDetailActivity goodsComments(String goodsId, String comment) {
        GoodDetailActivity goods = AppHost.follow(openGoods(host, goodsId), GoodDetailActivity.class);
        waitShows(goods, "评价");
        tap(goods.getWindow().getDecorView(), "评价");
        AppHost.waitFor("comments", () -> AppHost.findText(commentsTab(goods), comment) != null, 15000);
        return goods;
    }

    private static View commentsTab(GoodDetailActivity goods) {
        return (View) goods.findViewById(R.id.refresh_layout).getParent();
    }

    /** Opens the goods detail as the app's goods rows do; returns the screen that started it. */
    private static Activity openGoods(Activity from, String goodsId) {
        AStart.goodDetailActivity(from, goodsId);
        return from;
    }

    /** Types the text into the screen's reply box and sends it; waits for the list loaded again. */
    private static void send(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.edt_bt_2_search)).setText(text);
        tapText(screen.getWindow().getDecorView(), "发送");
        AppHost.waitFor("the reply in the list", () -> {
            scrollToEnd(screen);
            return replyRow(screen, text) != null;
        }, 15000);
    }

    /** The shown reply text (not the reply box) that ends with this text, or null. */
    private static TextView replyRow(Activity screen, String text) {
        return AppHost.find(screen.getWindow().getDecorView(), TextView.class,
                v -> !(v instanceof EditText) && v.getText().toString().endsWith(text));
    }

    /**
     * Taps the detail's button, types the text into the form it opens and submits; once the form closed (it does
     * for a text), the detail gets its result (request code 200) and loads again.
     */
    private static AfterSaleInterventionActivity intervention(AfterSaleServiceDetActivity service, String button, String text) {
        tap(service.getWindow().getDecorView(), button);
        AfterSaleInterventionActivity form = AppHost.follow(service, AfterSaleInterventionActivity.class);
        ((EditText) form.findViewById(R.id.edt_desc)).setText(text);
        tap(form.getWindow().getDecorView(), "提交");
        if (text.isEmpty()) return form;
        AppHost.waitFor("the form closes", form::isFinishing, 15000);
        shadowOf(service).receiveResult(form.getIntent(), Activity.RESULT_CANCELED, null);
        return form;
    }

    /** My orders on the tab at that position, once they show the copied order; taps the newest order's button of that word. */
    private static GoodsOrderActivity tapNewestOrderButton(int position, String word) {
        GoodsOrderActivity list = Robolectric.buildActivity(GoodsOrderActivity.class,
                new Intent().putExtra("position", position)).setup().get();
        waitShows(list, "空气滤清器");
        AppHost.tapText(list.findViewById(R.id.goods_order_view), word); // the first row is the newest order
        return list;
    }

    /** From the launcher, the Me tab's order block, 待评价 (received orders), and the newest order's row: its detail. */
    private static GoodsOrderDetailActivity newestReceivedOrderFromMeTab() {
        return newestOrderFromMeTab("待评价");
    }

    /** From the launcher, the Me tab's order block, the tile of that word, and the newest order's row: its detail. */
    private static GoodsOrderDetailActivity newestOrderFromMeTab(String tile) {
        MainActivity main = FromStart.tab(FromStart.ME);
        FromStart.tapTile(main, tile);
        GoodsOrderActivity list = AppHost.follow(main, GoodsOrderActivity.class);
        waitShows(list, "空气滤清器");
        click(AppHost.rowOf(list, "空气滤清器")); // the first row is the newest order
        GoodsOrderDetailActivity detail = AppHost.follow(list, GoodsOrderDetailActivity.class);
        waitShows(detail, "北京市北京市东城区示例路1号");
        return detail;
    }

    /** A comment of the buyer's on the order's goods, as the stand-in keeps one made by the evaluate form. */
    private static JsonObject newComment(String orderId, String content) {
        JsonObject o = orders().get(orderId), g = orderGoods(orderId);
        JsonObject c = new JsonObject();
        c.addProperty("commentId", Integer.parseInt(orderId));
        c.addProperty("businessId", o.get("userId").getAsString());
        c.addProperty("orderId", orderId);
        c.addProperty("orderCreateTime", o.get("createTime").getAsLong());
        c.addProperty("goodsId", g.get("goodsId").getAsInt());
        c.addProperty("goodsName", g.get("goodsName").getAsString());
        c.addProperty("goodsImage", g.get("goodsThumb").getAsString());
        c.addProperty("orderGoodsId", g.get("orderGoodsId").getAsString());
        c.add("goodsAttrVals", new JsonArray());
        c.addProperty("score", 5);
        c.addProperty("content", content);
        c.addProperty("anonymous", 0);
        c.add("images", new JsonArray());
        c.addProperty("createTime", System.currentTimeMillis());
        synchronized (server.store.areas) {
            comments().add(c);
        }
        return c;
    }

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

    /** Taps a rating bar (or the one in the row of that label) on its n-th star. */
    private static void rate(View bar, int stars) {
        if (!(bar instanceof com.miritra.base.utils.CTRatingBar)) bar = AppHost.find((View) bar.getParent(), com.miritra.base.utils.CTRatingBar.class, b -> true);
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, bar.getWidth() * (stars - 0.5f) / 5, 1, 0);
        bar.dispatchTouchEvent(up);
        up.recycle();
    }

    /** Applies as the form does (AfterSalePresenter.orderAfsDetailApply) for one of the goods; the new serviceId. */
    private String apply(String orderGoodsId, int applyServiceType) {
        return apply(orderGoodsId, applyServiceType, 1);
    }

    /** Applies for that many of the goods; the new serviceId, or "error" when refused. */
    private String apply(String orderGoodsId, int applyServiceType, int number) {
        RqAfterSaleInInBean request = new RqAfterSaleInInBean();
        request.setOrderGoodsId(orderGoodsId);
        request.setApplyGoodsNum(number);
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
}
