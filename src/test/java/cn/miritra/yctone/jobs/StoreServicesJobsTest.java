/*
 * Drives the store-services screens of the app under Robolectric and checks each against the
 * records the shop server keeps. Each test opens its screen through AppHost or FromStart, taps and
 * types as a user would, then asserts both what the screen shows and the matching entry in
 * server.store.areas, read by the helpers at the bottom under keys such as "storesvc.sorders" or
 * "storesvc.illegalOrders". One server, started once before all tests, is shared by every test.
 * Changes one test makes, such as a cancelled order or a used coupon, stay in its records for the
 * tests that run after it.
 */
package cn.miritra.yctone.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.AppHost;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.WebActivity;
import cn.miritra.yctone.activity.comm.CommonActivity;
import cn.miritra.yctone.activity.index.join.StoreJoinActivity;
import cn.miritra.yctone.activity.index.join.StoreJoinMoneyActivity;
import cn.miritra.yctone.activity.index.join.StoreJoinMoneyDesActivity;
import cn.miritra.yctone.activity.main.OrderManagerActivity;
import cn.miritra.yctone.activity.manage.OrdersCategoryActivity;
import cn.miritra.yctone.activity.manage.ServerByTimeActivity;
import cn.miritra.yctone.activity.manage.ServerEditorActivity;
import cn.miritra.yctone.activity.manage.ServerOrderDetailActivity;
import cn.miritra.yctone.activity.manage.ShopManagerH5;
import cn.miritra.yctone.activity.manage.UserValidateOrderActivity;
import cn.miritra.yctone.activity.manage.car.TrafficSearchActivity;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.supplier.activity.SupplierMainActivity;
import cn.miritra.yctone.supplier.activity.goods.GoodsManagerListActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.miritra.base.web.WebData;
import com.utils.Keys;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import shopstub.ShopServer;

/**
 * Issue 12 jobs 28-31 (store franchise, traffic violations and car insurance, the store management centre,
 * appointments and service orders) and, from issue 14, putting a supplier's goods on and off sale, run from their
 * screens against the shop API stand-in (stubs/server, AreaStoreServices; AreaSupplierMore for the goods).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreServicesJobsTest {

    /**
     * Set once by startServer and read by every helper below, so a helper called before it runs
     * throws a NullPointerException.
     */
    private static ShopServer server;

    /**
     * Runs once before any test of the class, so all tests talk to the same server and see each
     * other's changes to its records.
     */
    @BeforeClass
    public static void startServer() {
        server = AppHost.startServer();
    }

    /** Job 28: the franchise list (type 11000) opens a project; its intent form refuses a bad phone, then is sent. */
    @Test
    public void storeFranchiseIntentIsSent() {
        // The screen buyerHost returns is replaced at once by the Me-page tool's screen, so only
        // what buyerHost sets up is used here.
        Activity host = AppHost.buyerHost();
        host = FromStart.meTool("门店加盟");
        StoreJoinActivity list = AppHost.follow(host, StoreJoinActivity.class);
        AppHost.waitShows(list, "快修连锁门店加盟");
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Scrolling to the last adapter position makes the recycler bind the later rows, so the
        // last project's name can enter the view tree; without it only rows that fit on the screen
        // are bound.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1); // the user scrolls down the list
        AppHost.waitShows(list, "社区洗美店加盟");
        assertTrue(AppHost.shows(list, "宣传热线: 400-800-1234"));
        // The money project (type 12000) belongs to the other list, which
        // moneyProjectOpensWithItsCompanyData checks.
        assertFalse(AppHost.shows(list, "轮胎代销赚钱项目")); // a money project, not a store franchise

        AppHost.tapText(list.getWindow().getDecorView(), "社区洗美店加盟");
        StoreJoinMoneyDesActivity detail = AppHost.follow(list, StoreJoinMoneyDesActivity.class);
        AppHost.waitShows(detail, "¥26000.00");
        assertTrue(AppHost.shows(detail, "门店加盟详情"));
        assertTrue(scrollsTo(detail, R.id.store_des_recycler_view, "洗美店"));

        AppHost.tapText(detail.getWindow().getDecorView(), "意向咨询");
        Dialog form = ShadowDialog.getLatestDialog();
        // The phone field is found by its text, so the test fails here unless the form arrives
        // filled with 13800000000.
        EditText phone = AppHost.find(form.getWindow().getDecorView(), EditText.class, e -> "13800000000".contentEquals(e.getText()));
        assertEquals("13800000000", phone.getText().toString()); // filled from the user's data
        // Seven digits, where the form wants eleven: the toast refuses it, and an empty
        // inviteOrders shows that nothing reached the server.
        phone.setText("1380000");
        AppHost.tapText(form.getWindow().getDecorView(), "提交");
        assertEquals("请输入11位有效的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, inviteOrders().size());

        phone.setText("13812345678");
        AppHost.tapText(form.getWindow().getDecorView(), "提交");
        // The wait needs a dialog other than the form itself, so only the confirmation that
        // follows it ends the wait; joining the texts into one string lets the message match
        // inside a longer text.
        AppHost.waitFor("intent sent", () -> ShadowDialog.getLatestDialog() != form
                && AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("您的意向已提交"), 15000);
        // The list was empty before this send, so element 0 is the intent just submitted.
        JsonObject sent = inviteOrders().get(0).getAsJsonObject();
        assertEquals("102", sent.get("projectId").getAsString());
        assertEquals("13812345678", sent.get("mobile").getAsString());
    }

    /** Job 28: the money projects (type 12000) list only their kind; a project opens as a company project. */
    @Test
    public void moneyProjectOpensWithItsCompanyData() {
        Activity host = AppHost.buyerHost();
        host = FromStart.meTool("赚钱项目");
        StoreJoinMoneyActivity list = AppHost.follow(host, StoreJoinMoneyActivity.class);
        AppHost.waitShows(list, "轮胎代销赚钱项目");
        assertFalse(AppHost.shows(list, "快修连锁门店加盟"));
        AppHost.tapText(list.getWindow().getDecorView(), "轮胎代销赚钱项目");
        StoreJoinMoneyDesActivity detail = AppHost.follow(list, StoreJoinMoneyDesActivity.class);
        AppHost.waitShows(detail, "¥5000.00");
        assertTrue(scrollsTo(detail, R.id.store_des_recycler_view, "企业性质:"));
        assertTrue(scrollsTo(detail, R.id.store_des_recycler_view, "零库存代销轮胎"));
    }

    /**
     * Job 29: a violation query (type 601) checks the engine number length and the SMS code, lists the car's
     * violations; one is ordered and its payment QR code made (the payment stays unpaid: no payment app here).
     */
    @Test
    public void trafficViolationIsOrderedUpToItsPaymentCode() throws Exception {
        Activity host = AppHost.buyerHost();
        host = FromStart.meTool("违章查询");
        TrafficSearchActivity search = AppHost.follow(host, TrafficSearchActivity.class);
        // The plate's city is filled in after the screen opens, so typing waits for "京"; with
        // "A12345" the plate reads 京A12345, as checked on the QR screen.
        AppHost.waitFor("the user's plate city", () -> "京".equals(text(search, R.id.m_tv_car_num)), 15000);
        AppHost.type(root(search), "请输入车牌号", "A12345");
                // Only five engine digits: the query is refused with the field's hint as the
                // toast, before the SMS code is looked at.
                AppHost.type(root(search), "请输入发动机号后6位", "23456");
        AppHost.type(root(search), "请输入车架号后6位", "654321");
        AppHost.type(root(search), "请输入手机号", "13800000000");
        AppHost.tapText(root(search), "查询");
        assertEquals("请输入发动机号后6位", ShadowToast.getTextOfLatestToast());

        AppHost.type(root(search), "请输入发动机号后6位", "123456");
        // smsCode runs the tap that requests a code and returns the code the server issued for
        // that number.
        String code = AppHost.smsCode("13800000000", () -> AppHost.tapText(root(search), "获取验证码"));
        // The wrong code is whichever of 000000 and 111111 differs from the real one; with a real
        // code of 000000 the test types 111111, so the refusal path is always taken.
        AppHost.type(root(search), "请输入验证码", "000000".equals(code) ? "111111" : "000000");
        AppHost.tapText(root(search), "查询");
        AppHost.waitFor("wrong code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 15000);
        AppHost.type(root(search), "请输入验证码", code);
        AppHost.tapText(root(search), "查询");

        CommonActivity record = AppHost.follow(search, CommonActivity.class);
        AppHost.waitShows(record, "违反禁止停车标志");
        // Three violations are listed. The handle button stays disabled until a row is picked, and
        // picking one enables it.
        assertEquals("3", text(record, R.id.tv_times));
        assertFalse(record.findViewById(R.id.m_btn_handle).isEnabled());
        AppHost.tapText(record.getWindow().getDecorView(), "违反禁止停车标志");
        assertTrue(record.findViewById(R.id.m_btn_handle).isEnabled());
        // Scrolls down to check that the other violation is listed as well.
        assertTrue(scrollsTo(record, R.id.x_list_view, "超速不到20%"));
        AppHost.tapText(root(record), "立即办理");

        CommonActivity confirm = AppHost.follow(record, CommonActivity.class);
        AppHost.waitShows(confirm, "¥220.00");
        assertTrue(AppHost.shows(confirm, "北京市北京市东城区示例路1号"));
        assertFalse(AppHost.shows(confirm, "超速不到20%"));
        // The first submit carries no licence picture and is refused with the upload hint.
        AppHost.tapText(root(confirm), "提交订单"); // the violation asks for the car's licence (行驶证)
        assertEquals("上传行驶证正副本扫描件或照片", ShadowToast.getTextOfLatestToast());
        // The permission is granted before the picture area is tapped, so the popup menu opens
        // rather than a permission request.
        shadowOf(confirm.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        AppHost.click(confirm.findViewById(R.id.fl_wz_fb));
        AppHost.tapText(shadowOf(confirm.getApplication()).getLatestPopupWindow().getContentView(), "相册");
        // The gallery screen is closed at once; its answer is delivered by callOnActivityResult
        // below, with a file written to the cache directory.
        AppHost.follow(confirm, cn.miritra.gallery.ImageSelectActivity.class).finish();
        java.io.File licence = new java.io.File(confirm.getCacheDir(), "licence.jpg"); // the gallery answers one picture
        java.nio.file.Files.write(licence.toPath(), "car licence".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        java.util.ArrayList<String> picked = new java.util.ArrayList<>(java.util.Collections.singletonList(licence.getPath()));
        // The result carries PhotoPicker's request code and selected-photos key, so the confirm
        // screen takes the file as a picked picture and uploads it.
        shadowOf(confirm).callOnActivityResult(com.bramerel.photopicker.PhotoPicker.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(com.bramerel.photopicker.PhotoPicker.KEY_SELECTED_PHOTOS, picked));
        // The licence label turning visible marks the upload as done; the longer 20-second wait
        // allows for the upload round trip.
        AppHost.waitFor("uploaded", () -> confirm.findViewById(R.id.tv_wz_fb).getVisibility() == View.VISIBLE, 20000);
        AppHost.tapText(root(confirm), "提交订单");

        CommonActivity pay = AppHost.follow(confirm, CommonActivity.class);
        AppHost.waitShows(pay, "生成二维码¥220.00");
        AppHost.tapText(root(pay), "生成二维码");
        CommonActivity qr = AppHost.follow(pay, CommonActivity.class);
        AppHost.waitShows(qr, "支付宝扫一扫，向我付款");
        assertTrue(AppHost.shows(qr, "京A12345"));
        JsonObject order = null;
        // The loop keeps the last order whose plate matches; if none matches, order stays null and
        // the next line throws.
        for (JsonObject o : illegalOrders().values()) if ("京A12345".equals(o.get("licensePlate").getAsString())) order = o;
        assertEquals("10", order.get("orderStatus").getAsString()); // unpaid
        // The order's first image must name an object the server stored, which ties the order to
        // the picture uploaded above.
        assertNotNull(shopstub.AreaTools.object(server.store, // the licence picture it was ordered with, as uploaded
                order.getAsJsonArray("images").get(0).getAsJsonObject().get("sourcePath").getAsString()));
        // The first value of the payments map is taken as this payment.
        JsonObject payment = payments().values().iterator().next();
        // The server counts the screen's pay-state requests in "polled"; two or more show the QR
        // screen keeps asking, while payStatus stays "10" and no result screen opens.
        AppHost.waitFor("the screen asks for the pay state", () -> payment.has("polled") && payment.get("polled").getAsInt() >= 2, 15000);
        assertEquals("10", payment.get("payStatus").getAsString());
        assertNull(shadowOf(qr).peekNextStartedActivity()); // not paid: no result screen

        // The title bar's right child is the history icon, and it opens from the search screen
        // still on the stack.
        AppHost.click(search.mTitleBar.getRightChild()); // its history icon: 查询记录 lists the query made
        CommonActivity history = AppHost.follow(search, CommonActivity.class);
        AppHost.waitShows(history, "违章3  扣分3  罚款500.00");
        // Of the three violations, one is now in an order, leaving two unhandled.
        assertTrue(AppHost.shows(history, "未处理违章2次")); // the ordered one is in hand
        AppHost.click(AppHost.rowOf(history, "京A12345"));
        CommonActivity again = AppHost.follow(history, CommonActivity.class);
        AppHost.waitShows(again, "违反禁止停车标志");
        // Reopening the record shows the ordered violation as awaiting payment.
        assertEquals("待支付", ((TextView) AppHost.rowOf(again, "违反禁止停车标志").findViewById(R.id.tv_state)).getText().toString());
    }

    /**
     * Job 29, the violation orders: leaving the pay screen before its QR code opens the orders list (代缴记录); an
     * unpaid order opens its pay screen and is cancelled there, then shows cancelled and opens its detail; a cancelled
     * order can't be cancelled again.
     */
    @Test
    public void trafficOrderListShowsAnOrderCancelledAndItsDetail() {
        Activity host = AppHost.buyerHost();
        host = FromStart.meTool("违章查询");
        TrafficSearchActivity search = AppHost.follow(host, TrafficSearchActivity.class);
        AppHost.waitFor("the user's plate city", () -> "京".equals(text(search, R.id.m_tv_car_num)), 15000);
        AppHost.type(root(search), "请输入车牌号", "A67890");
        AppHost.type(root(search), "请输入发动机号后6位", "135790");
        AppHost.type(root(search), "请输入车架号后6位", "246800");
        AppHost.type(root(search), "请输入手机号", "13800000000");
        AppHost.type(root(search), "请输入验证码", AppHost.smsCode("13800000000", () -> AppHost.tapText(root(search), "获取验证码")));
        AppHost.tapText(root(search), "查询");
        CommonActivity record = AppHost.follow(search, CommonActivity.class);
        AppHost.waitShows(record, "不按导向车道行驶");
        AppHost.tapText(record.getWindow().getDecorView(), "不按导向车道行驶");
        AppHost.tapText(root(record), "立即办理");
        CommonActivity confirm = AppHost.follow(record, CommonActivity.class);
        AppHost.waitShows(confirm, "¥115.00");
        AppHost.tapText(root(confirm), "提交订单");
        CommonActivity pay = AppHost.follow(confirm, CommonActivity.class);
        AppHost.waitShows(pay, "生成二维码¥115.00");

        // tapShown first asserts that the back icon is shown with a size, then clicks it and runs
        // the main looper.
        tapShown(pay.findViewById(R.id.m_bar_iv_left)); // the back icon before the QR code: asks, then opens the list
        AppHost.waitFor("leave dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000);
        // Confirming the leave dialog opens the violation orders list instead of just going back.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        cn.miritra.yctone.activity.manage.car.TrafficListRecordActivity list =
                AppHost.follow(pay, cn.miritra.yctone.activity.manage.car.TrafficListRecordActivity.class);
        AppHost.waitShows(list, "京A67890");
        View row = AppHost.rowOf(list, "京A67890");
        assertEquals("待支付", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        assertTrue(AppHost.shows(row, "¥115.00"));

        AppHost.click(row);
        CommonActivity unpaid = AppHost.follow(list, CommonActivity.class);
        AppHost.waitShows(unpaid, "不按导向车道行驶");
        AppHost.tapText(root(unpaid), "取消订单");
        AppHost.waitFor("cancel dialog", () -> AppHost.shownDialog("是否取消？") != null, 15000);
        // shownDialog finds the dialog by its question, so the commit button tapped is that
        // dialog's and not an older one's.
        AppHost.shownDialog("是否取消？").findViewById(R.id.dialog_commit).performClick();
        AppHost.waitFor("cancelled", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // The list reloads itself after the cancel; the wait ends once the row is back and its
        // state reads 已取消.
        AppHost.waitFor("list reloaded", () -> AppHost.findText(list.getWindow().getDecorView(), "京A67890") != null
                && "已取消".equals(((TextView) AppHost.rowOf(list, "京A67890").findViewById(R.id.tv_state)).getText().toString()), 15000);

        String orderId = null;
        // The last order with this plate supplies the id used for the second cancel.
        for (JsonObject o : illegalOrders().values()) if ("京A67890".equals(o.get("licensePlate").getAsString())) orderId = o.get("orderId").getAsString();
        // A one-element array lets the anonymous callback store its outcome where the waitFor
        // lambda, which may capture only effectively final locals, can read it.
        String[] refused = new String[1];
        cn.miritra.yctone.presenter.TrafficPresenter.cancelOnUnPaid(list, orderId, new com.miritra.base.app.request.BeanCallback<cn.miritra.yctone.bean.CommBean>() {
            @Override
            public void onSucceed(com.miritra.base.app.bean.BaseResponseHead head, cn.miritra.yctone.bean.CommBean data) {
                // Reaching success would mean the cancel went through, which the assertion below
                // rejects.
                refused[0] = "cancelled again";
            }

            @Override
            public void onError(com.miritra.base.app.bean.BaseResponseHead head, Throwable e) {
                // With a response head the server's message is kept; without one the exception's
                // text is kept instead, so refused[0] is never left null once the call ends.
                refused[0] = head == null ? String.valueOf(e) : head.bmessage;
            }
        });
        AppHost.waitFor("refused", () -> refused[0] != null, 15000);
        // The server refuses to cancel an order that is already cancelled.
        assertEquals("订单不能取消", refused[0]);

        AppHost.click(AppHost.rowOf(list, "京A67890"));
        CommonActivity detail = AppHost.follow(list, CommonActivity.class);
        AppHost.waitShows(detail, "不按导向车道行驶");
        assertTrue(AppHost.shows(detail, "京A67890"));
        // The detail shows the amount paid (¥115.00) and a separate ¥15.00 amount in tv_money02.
        assertEquals("¥115.00", text(detail, R.id.tv_real_pay));
        assertEquals("¥15.00", text(detail, R.id.tv_money02));
    }

    /** Job 29: car insurance (types 7001-7003) opens its H5 pages in the web screen. */
    @Test
    public void carInsuranceOpensItsWebPages() {
        Activity host = AppHost.buyerHost();
        // Each row holds the target type, the id handed to targetClick, and the path expected
        // after the H5 base address; for example, 7002 with id 88 must open Keys.getH5Urls() +
        // "/insurance/order/detail/88".
        String[][] pages = {{"7001", "", "/insurance"}, {"7002", "88", "/insurance/order/detail/88"}, {"7003", "", "/insurance/order/list"}};
        for (String[] page : pages) {
            TargetUtil.targetClick(host, page[0], page[1]);
            // getNextStartedActivity removes the intent it returns, so each pass through the loop
            // waits for and reads only its own web screen.
            AppHost.waitFor("web screen of " + page[0], () -> shadowOf(host).peekNextStartedActivity() != null, 5000);
            Intent web = shadowOf(host).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(Keys.getH5Urls() + page[2], webUrl(web));
        }
    }

    /** Job 30: the management centre shows the store's figures and services; a service leads to its orders; back leaves. */
    @Test
    public void managementCentreShowsFiguresAndServiceOrders() {
        Activity host = AppHost.buyerHost();
        OrderManagerActivity centre = openCentre(host);
        AppHost.waitShows(centre, "小保养");
        assertTrue(AppHost.shows(centre, "普通洗车"));
        // The week figure must equal the count of server orders with statusType "20" at the moment
        // of the check.
        assertEquals(String.valueOf(servedOrders()), text(centre, R.id.m_tv_week_num)); // all served this week

        AppHost.tapText(centre.getWindow().getDecorView(), "本周订单");
        ServerByTimeActivity week = AppHost.follow(centre, ServerByTimeActivity.class);
        AppHost.waitShows(week, "SV202612080002");
        assertTrue(AppHost.shows(week, "本周订单"));

        AppHost.tapText(centre.getWindow().getDecorView(), "小保养");
        OrdersCategoryActivity orders = AppHost.follow(centre, OrdersCategoryActivity.class);
        AppHost.waitShows(orders, "SV202612100001"); // the "to serve" tab
        // The cancelled order is kept off the "to serve" tab that opens first.
        assertFalse(AppHost.shows(orders, "SV202612050003")); // cancelled: on its own tab

        AppHost.tapText(orders.getWindow().getDecorView(), "SV202612100001");
        ServerOrderDetailActivity detail = AppHost.follow(orders, ServerOrderDetailActivity.class);
        AppHost.waitShows(detail, "李四");
        assertTrue(AppHost.shows(detail, "待服务"));
        assertTrue(AppHost.shows(detail, "¥168.00"));

        // The centre must still be showing after the detail opened above; its back tile then
        // finishes it.
        assertTrue(AppHost.shows(centre, "管理中心")); // the centre's title, and its way back
        FromStart.tapTile(centre, "返回");
        assertTrue(centre.isFinishing());
    }

    /** Job 31: a coupon code typed in the centre is checked (unknown and used codes refused), then used up. */
    @Test
    public void appointmentCouponIsValidatedAndUsed() {
        Activity host = AppHost.buyerHost();
        OrderManagerActivity centre = openCentre(host);
        AppHost.waitShows(centre, "输入券码");
        AppHost.tapText(centre.getWindow().getDecorView(), "输入券码");
        UserValidateOrderActivity validate = AppHost.follow(centre, UserValidateOrderActivity.class);
        EditText code = AppHost.edit(validate, "请输入券码");

        // An unknown code and an already used code are each refused with their own toast before
        // the valid code is tried.
        code.setText("11112222");
        AppHost.tapText(root(validate), "验证");
        AppHost.waitFor("unknown code", () -> "券码不存在".equals(ShadowToast.getTextOfLatestToast()), 15000);
        code.setText("55557777");
        AppHost.tapText(root(validate), "验证");
        AppHost.waitFor("used code", () -> "该券码已使用".equals(ShadowToast.getTextOfLatestToast()), 15000);

        code.setText("77779999");
        AppHost.tapText(root(validate), "验证");
        // The valid code brings up a dialog with the appointment; its customer's name marks it as
        // the right dialog.
        AppHost.waitFor("the appointment", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && AppHost.texts(d.getWindow().getDecorView()).contains("孙七");
        }, 15000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("小保养"));
        AppHost.tapText(dialog.getWindow().getDecorView(), "确认消券");
        AppHost.waitFor("used up", validate::isFinishing, 15000);
        assertEquals("消券成功", ShadowToast.getTextOfLatestToast());
        // Using the code moves server order 88004 to statusType "20", the served status that
        // servedOrders counts.
        assertEquals("20", sorder("88004").get("statusType").getAsString());

        OrderManagerActivity again = openCentre(host);
        // A fresh centre shows today's takings from the order just served: ¥168.00 across one
        // order.
        AppHost.waitFor("today's figures", () -> "168.00".equals(text(again, R.id.m_tv_today_money)), 15000);
        assertEquals("1", text(again, R.id.m_tv_today_num));
    }

    /** Job 31: a served order is rated by the store: stars and a tag are needed, then the rating is kept. */
    @Test
    public void servedOrderIsRatedWithStarsAndATag() {
        Activity host = AppHost.buyerHost();
        OrderManagerActivity centre = openCentre(host);
        AppHost.waitShows(centre, "普通洗车");
        AppHost.tapText(centre.getWindow().getDecorView(), "普通洗车");
        OrdersCategoryActivity orders = AppHost.follow(centre, OrdersCategoryActivity.class);
        AppHost.tapText(root(orders), "已完成"); // the "served" tab
        AppHost.waitShows(orders, "SV202612080002");
        AppHost.tapText(orders.getWindow().getDecorView(), "SV202612080002");
        ServerOrderDetailActivity detail = AppHost.follow(orders, ServerOrderDetailActivity.class);
        AppHost.waitShows(detail, "准时到店");
        // Only the high-score tags show while no stars are picked.
        assertFalse(AppHost.shows(detail, "迟到")); // the low-score tags show only for one or two stars

        AppHost.tapText(root(detail), "提交评价");
        // The app's own message is asserted as it is worded.
        assertEquals("请选择标评分", ShadowToast.getTextOfLatestToast());
        View stars = detail.findViewById(R.id.m_rb_stars);
        // A touch-down one pixel inside the rating bar's right edge picks the top score, which the
        // server later stores as 5.
        long t = android.os.SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, stars.getWidth() - 1, 1, 0));
        AppHost.tapText(root(detail), "提交评价");
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        AppHost.tapText(detail.getWindow().getDecorView(), "准时到店");
        AppHost.tapText(root(detail), "提交评价");
        AppHost.waitFor("rated", () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // The rating moves order 88002 to storeStatusType "6" and stores the five-star score.
        assertEquals("6", sorder("88002").get("storeStatusType").getAsString());
        assertEquals(5, sorder("88002").get("score").getAsInt());
    }

    /** Job 31: the centre's "我的服务" tool (a store of user type 1) opens a service only at a price inside its range. */
    @Test
    public void serviceOpensOnlyAtAnAllowedPrice() {
        // Signs in with the second account, the store of user type 1 that owns the "我的服务" and
        // "车主评价" tools.
        Activity host = AppHost.buyerHost("13800000002", "222222"); // the type-1 store
        OrderManagerActivity centre = openCentre(host);
        AppHost.waitShows(centre, "我的服务");
        AppHost.tapText(centre.getWindow().getDecorView(), "我的服务");
        ServerEditorActivity editor = AppHost.follow(centre, ServerEditorActivity.class);
        AppHost.waitShows(editor, "未开通");
        AppHost.tapText(root(editor), "未开通");
        // The second pager page is looked up once its tab has been tapped, since the page does not
        // exist before that.
        View page = pageOf(editor, 1);
        AppHost.waitShows(editor, "大保养");
        // rowWith returns the parent of the checkbox that carries the service's name, so the price
        // field found next belongs to that service.
        View row = rowWith(page, "大保养");
        tapShown(AppHost.findText(row, "大保养"));
        EditText price = AppHost.edit(row, "价格");
        price.requestFocus();
        // At 5, below the allowed 200.0 to 1500.0, opening is refused and service "12" stays
        // missing from the enabled services.
        price.setText("5");
        AppHost.tapText(page, "开通");
        assertEquals("服务项目：大保养,输入金额必须在200.0到1500.0之间", ShadowToast.getTextOfLatestToast());
        assertFalse(enabledServices().has("12"));

        // 260 lies inside the range, so the server keeps it as the price of service "12".
        price.setText("260");
        AppHost.tapText(page, "开通");
        AppHost.waitFor("opened", () -> "开通成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals("260", enabledServices().get("12").getAsString());
    }

    /** Job 30: the centre's "车主评价" tool (a type-1 store) shows the car owners' comments by kind, with their counts. */
    @Test
    public void ownerCommentsShowByKind() {
        Activity host = AppHost.buyerHost("13800000002", "222222"); // the type-1 store
        OrderManagerActivity centre = openCentre(host);
        AppHost.waitShows(centre, "车主评价");
        AppHost.tapText(root(centre), "车主评价");
        cn.miritra.yctone.activity.me.cy.ShopPraiseActivity praise = AppHost.follow(centre, cn.miritra.yctone.activity.me.cy.ShopPraiseActivity.class);
        AppHost.waitShows(praise, "保养很细致，价格公道");
        // The tab's label holds the kind and its count on two lines, so "好评\n1" means one good
        // comment.
        assertTrue(AppHost.shows(praise, "好评\n1"));
        assertTrue(AppHost.shows(praise, "准时到店"));
        // This comment belongs to another store, so its absence shows the list is limited to this
        // store.
        assertFalse(AppHost.shows(praise, "师傅很专业")); // another store's
        // Checking the bad-comment radio button switches the list to that kind.
        tapShown(AppHost.findText(root(praise), "差评")); // a radio button: the tap checks it
        AppHost.waitShows(praise, "预约了还要排队");
        FromStart.tapTile(praise, "返回"); // the title bar's back, by the word on its picture
        assertTrue(praise.isFinishing());
    }

    /** Job 31: the shop-management H5 (type 663) asks for the security password first; then it opens its web page. */
    @Test
    public void shopManagementOpensItsWebPageAfterThePassword() {
        Activity host = AppHost.buyerHost();
        // Clears dialogs recorded by earlier tests, so the wait below can only be met by a dialog
        // this tool opens.
        ShadowDialog.reset();
        host = FromStart.meTool("店铺管理");
        AppHost.waitFor("password dialog", () -> ShadowDialog.getLatestDialog() != null, 15000);
        // Until the password is given, no screen has been started.
        assertNull(shadowOf(host).peekNextStartedActivity()); // nothing opens before the password

        // The page is built directly rather than reached through the dialog; setup takes it
        // through create, start and resume, which is enough for it to open the web screen.
        ShopManagerH5 h5 = Robolectric.buildActivity(ShopManagerH5.class).setup().get(); // what a right password opens
        Intent web = shadowOf(h5).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Keys.getH5Urls() + "/store-manage", webUrl(web));
        // Once it has handed off to the web screen, the H5 screen finishes itself.
        assertTrue(h5.isFinishing());
    }

    /** Issue 14: the supplier takes a goods off sale from the goods list and puts it back on sale from the off-sale tab. */
    @Test
    public void supplierTakesGoodsOffSaleAndBack() {
        // Opens the supplier's dashboard and then its full goods list.
        SupplierMainActivity main = AppHost.supplierDashboard("全部商品");
        AppHost.tapText(AppHost.supplierTab(main, 0), "全部商品");
        GoodsManagerListActivity list = AppHost.follow(main, GoodsManagerListActivity.class);
        AppHost.waitShows(list, "半合成机油");
        ViewPager pager = list.findViewById(R.id.view_pager);
        // The off-sale tab is checked empty first, then the test returns to tab 0 and waits until
        // the loading dialog has closed before using a row.
        pager.setCurrentItem(2, false);
        AppHost.waitFor("empty off-sale tab", () -> AppHost.shows(goodsPage(list, 2), "暂无数据"), 15000);
        pager.setCurrentItem(0, false);
        AppHost.waitFor("all goods again", () -> !ShadowDialog.getLatestDialog().isShowing(), 15000);
        View row = AppHost.rowOf(goodsPage(list, 0), "半合成机油");
        AppHost.tapText(row, "下架");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        AppHost.waitFor("off sale", () -> "下架成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // Taking the goods off sale sets its isSale to 0 on the server; the row then leaves the
        // all-goods page.
        assertEquals(0, supplierGoods("30002").get("isSale").getAsInt());
        AppHost.waitFor("row gone", () -> !AppHost.shows(goodsPage(list, 0), "半合成机油"), 5000);

        pager.setCurrentItem(2, false);
        AppHost.waitFor("off-sale tab", () -> AppHost.shows(goodsPage(list, 2), "半合成机油"), 15000);
        // Putting it back on sale from the off-sale tab sets isSale back to 1.
        AppHost.tapText(AppHost.rowOf(goodsPage(list, 2), "半合成机油"), "上架");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        AppHost.waitFor("on sale", () -> "上架成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(1, supplierGoods("30002").get("isSale").getAsInt());
    }

    // ------------------------------------------------------------------ helpers

    /** The management centre, opened by its route (the Me page's link). */
    private static OrderManagerActivity openCentre(Activity host) {
        // The centre is opened through the Me page's tool; waiting for the week-count view makes
        // sure its layout is set before callers read it.
        OrderManagerActivity centre = AppHost.follow(FromStart.meTool("管理中心"), OrderManagerActivity.class);
        AppHost.waitFor("the centre's header", () -> centre.findViewById(R.id.m_tv_week_num) != null, 15000);
        return centre;
    }

    /** The address the web screen is opened with (WebUtils passes it as "mWebData", the older one as "WebData"). */
    private static String webUrl(Intent intent) {
        // Both extra keys are tried; if neither is present the assertion fails and lists the
        // extras the intent does carry.
        Object data = intent.getSerializableExtra("mWebData");
        if (data == null) data = intent.getSerializableExtra("WebData");
        assertNotNull("no web data in " + intent.getExtras(), data);
        // The cast fails if the extra is not a WebData.
        return ((WebData) data).getUrl();
    }

    private static View goodsPage(GoodsManagerListActivity list, int position) {
        // "android:switcher:<pager id>:<position>" is the tag a FragmentPagerAdapter gives each
        // page; a page not made yet gives a null fragment and a NullPointerException here.
        Fragment f = list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return f.getView();
    }

    private static View pageOf(ServerEditorActivity editor, int position) {
        // Same lookup as goodsPage, but for the editor's pager, which has the id id_viewpager.
        Fragment f = editor.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + position);
        return f.getView();
    }

    private static View rowWith(View root, String text) {
        for (View v : AppHost.all(root)) {
            // CheckBox extends TextView, so the cast holds; the checkbox's parent is the service's
            // row, which also holds its price field.
            if (v instanceof android.widget.CheckBox && text.contentEquals(((TextView) v).getText())) return (View) v.getParent();
        }
        // The failure lists every text under root, so the message shows which rows did exist.
        throw new AssertionError("no row " + text + " in " + AppHost.texts(root));
    }

    /** Scrolls the list row by row, as a user does, until the text shows. */
    private static boolean scrollsTo(Activity activity, int listId, String text) {
        View list = activity.findViewById(listId);
        // The count comes from a RecyclerView's adapter or from an AbsListView; any other kind of
        // view throws a ClassCastException.
        int count = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount()
                : ((android.widget.AbsListView) list).getCount();
        // Each pass checks for the text before scrolling further, so a text already showing
        // returns at once; with five items the list is moved to positions 0 through 4, and one
        // last check follows the loop.
        for (int i = 0; i < count; i++) {
            if (AppHost.shows(activity, text)) return true;
            if (list instanceof RecyclerView) ((RecyclerView) list).scrollToPosition(i);
            else ((android.widget.AbsListView) list).setSelection(i);
            // Idling the main looper for 50 ms lets layout and row binding run before the next
            // check.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        return AppHost.shows(activity, text);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> payments() {
        // The map of payments, keyed by the server, that the QR screen's polling updates.
        return (Map<String, JsonObject>) server.store.areas.get("storesvc.payments");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> illegalOrders() {
        return (Map<String, JsonObject>) server.store.areas.get("storesvc.illegalOrders");
    }

    private static JsonArray inviteOrders() {
        // Read under the lock on areas, the lock ShopPagesJobsTest also takes for its follows and
        // reminders.
        synchronized (server.store.areas) {
            return (JsonArray) server.store.areas.get("storesvc.inviteOrders");
        }
    }

    @SuppressWarnings("unchecked")
    private static int servedOrders() {
        int served = 0;
        // Counts the orders whose statusType is "20"; with three orders of which two are served,
        // it returns 2.
        for (JsonObject o : ((Map<String, JsonObject>) server.store.areas.get("storesvc.sorders")).values())
            if ("20".equals(o.get("statusType").getAsString())) served++;
        return served;
    }

    @SuppressWarnings("unchecked")
    private static JsonObject sorder(String id) {
        return ((Map<String, JsonObject>) server.store.areas.get("storesvc.sorders")).get(id);
    }

    private static JsonObject enabledServices() {
        JsonObject all = (JsonObject) server.store.areas.get("storesvc.businessServices");
        // The entry for store "10010", the type-1 store; an empty object when it has none, so
        // has() reports false instead of throwing.
        return all.has("10010") ? all.getAsJsonObject("10010") : new JsonObject(); // the type-1 store's
    }

    private static JsonObject supplierGoods(String id) {
        // Looks the goods up by its goodsId in the supplier's "goods" records.
        return AppHost.supplierItem("goods", "goodsId", id);
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps a view a user sees (shown, with a size: the title bar's back icon), then runs the looper. */
    private static void tapShown(View v) {
        // Refuses to tap a view that is hidden or has no size, which a user could not tap either.
        assertTrue("not shown: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
        // Runs the work posted by the click, such as opening a dialog or a screen, before the
        // caller checks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        TextView t = activity.findViewById(id);
        // Null when the activity's layout has no view with this id.
        return t == null ? null : t.getText().toString();
    }
}
