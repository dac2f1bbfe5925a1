/*
 * Robolectric tests that drive the app's tool screens end to end: picking, cropping and uploading
 * pictures to the OSS host, changing the account avatar, submitting a store's certification and
 * base info, binding a new phone, adding the company phone to the contacts, and scanning codes.
 * One ShopServer is started for the whole class, and its in-memory store is read and edited
 * through account() and images() to check results and to put values back. Before each test,
 * permissions are granted, the JVM proxy properties point at that server, and the Media provider
 * is refilled with two camera pictures. The pickAndCrop helper plays the crop screen by writing
 * known bytes where the app asked, so each upload can be compared byte for byte.
 */
package cn.miritra.yctone.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.gallery.ImagePreViewActivity;
import cn.miritra.gallery.ImageSelectActivity;
import cn.miritra.yctone.AppHost;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.comm.CommRegisterFragmentActivity;
import cn.miritra.yctone.activity.login.LoginOrRegisterActivity;
import cn.miritra.yctone.activity.login.store.RegisterOneActivity;
import cn.miritra.yctone.activity.login.store.RegisterTwoActivity;
import cn.miritra.yctone.activity.login.store.StoreImageEditorActivity;
import cn.miritra.yctone.activity.me.AccountActivity;
import cn.miritra.yctone.activity.me.QRCodeActivity;
import cn.miritra.yctone.activity.me.YAccountSafeActivity;
import cn.miritra.yctone.activity.me.YSetPwdActivity;
import cn.miritra.yctone.activity.welcome.MainActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.zxings.CaptureActivity;
import com.utils.BaseSPUtils;
import com.utils.Keys;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shopstub.AreaTools;
import shopstub.ShopServer;

/**
 * Issues 13 and 9, tools: scan a code, pick and upload images (OSS), the account avatar, the store profile submit, the phone change from
 * account safety, the company's phone in the contacts.
 * <p>
 * Hosts: the OSS service is the stand-in server, reached as the app's OSS host through this machine's HTTP proxy;
 * the device's media store and contacts are small providers below; the crop screen (ucrop's UCropActivity, which
 * can't run here) is played by the test: it writes the cropped picture where the app asked and answers the result;
 * the camera hands its frame to the scan screen's decode.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ToolsJobsTest {

    /**
     * Shared by every test in the class, so changes to its store carry over from one test to the
     * next; several tests put edited account fields back for that reason.
     */
    private static ShopServer server;

    @BeforeClass
    public static void startServer() {
        // Started once before any test runs, not once per test.
        server = AppHost.startServer();
    }

    @Before
    public void hosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the shadowed application up front, so permission checks for the camera,
        // storage, contacts, location and phone state succeed in every test.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // the OSS host (Keys.AliyunOssEndpoint) is reached through this machine's HTTP proxy, the stand-in server
        URI stub = URI.create(System.getProperty("yctone.server"));
        // The yctone.server system property must hold a URI with a host and a port; if it is
        // unset, URI.create(null) throws a NullPointerException before any test starts.
        System.setProperty("http.proxyHost", stub.getHost());
        System.setProperty("http.proxyPort", String.valueOf(stub.getPort()));
        // The list is static and outlives each test, so it is cleared first; without this, the
        // third test would see six pictures instead of two.
        Media.images.clear();
        for (String name : new String[]{"shop1.jpg", "shop2.jpg"}) {
            // The files hold short text such as "picture shop1.jpg", not real image data; the
            // Media provider reports them as image/jpeg anyway.
            File file = new File(app.getCacheDir(), "Camera/" + name);
            file.getParentFile().mkdirs();
            write(file, ("picture " + name).getBytes(StandardCharsets.UTF_8));
            Media.images.add(file);
        }
        // Registered under "media", the authority that MediaStore URIs use, so the picker's
        // queries reach this provider.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    @After
    public void restore() {
        // Clears the proxy settings so they do not carry over into other test classes run in the
        // same JVM.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Job 48: a store picture picked (the other looked at large), cropped and uploaded; the OSS stand-in holds its
     * bytes, the store its URL, and the profile's banner counts it.
     */
    @Test
    public void pickedImageUploadedToOss() throws Exception {
        // A bare Activity serves only as the context that AppHost.logIn needs.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppHost.logIn(host, "13800000000", "123456");
        RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
        // Seeing the store's address means the profile has finished loading from the server.
        AppHost.waitShows(one, "示例路1号");
        // The picture count is taken first so the check below is relative; an earlier test may
        // already have added pictures to the shared account.
        int before = images().size();
        one.findViewById(R.id.tv_editor_banner).performClick();
        StoreImageEditorActivity editor = AppHost.follow(one, StoreImageEditorActivity.class);
        XGridLayout grid = editor.findViewById(R.id.grid_layout);
        grid.getChildAt(grid.getChildCount() - 1).performClick(); // the add tile

        byte[] cropped = "cropped store picture".getBytes(StandardCharsets.UTF_8);
        // Position 1 is the first of the two camera pictures; position 2, clicked below, is the
        // second, as the preview's "(2/2)" title shows.
        ImageSelectActivity select = pickAndCrop(editor, 1, cropped);
        // the second picture looked at large: only one may be chosen here
        RecyclerView pictures = select.findViewById(R.id.two_way_view);
        // Clicking the whole item rather than its iv_select box opens the large preview instead of
        // ticking the picture.
        pictures.findViewHolderForAdapterPosition(2).itemView.performClick();
        ImagePreViewActivity preview = AppHost.follow(select, ImagePreViewActivity.class);
        AppHost.waitShows(preview, "查看大图(2/2)");
        // Tries to choose the previewed picture as well; with one already chosen and a limit of
        // one, the picker refuses it with a toast.
        preview.findViewById(R.id.iv_image_title_right).performClick();
        assertEquals("最多选择1张", ShadowToast.getTextOfLatestToast());
        // Closes the preview so the commit button is pressed on the picker with only the first
        // picture chosen.
        preview.finish();
        select.findViewById(R.id.btn_commit).performClick();

        // The upload and the store update run asynchronously, so the test waits up to 20 seconds
        // for the success toast.
        AppHost.waitFor("added", () -> "门店图片添加成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals(before + 1, images().size());
        // The new picture is appended, so it sits at index before; with two existing pictures, it
        // is at index 2.
        String url = images().get(before).getAsJsonObject().get("sourcePath").getAsString();
        assertTrue(url.startsWith(Keys.AliyunOssImageNetIp + "app/images/"));
        // AreaTools.object reads the bytes the server holds for that URL; matching the cropped
        // bytes shows that the crop output was uploaded, not the original camera file.
        assertArrayEquals(cropped, AreaTools.object(server.store, url));
        // the profile screen reloads and its banner counts the new picture
        AppHost.waitShows(one, "1/" + (before + 1) + "  编辑图片");
    }

    /**
     * Job 4: the account screen's avatar picked, cropped and uploaded (the OSS stand-in answers on its own thread);
     * the server records it as the avatar, the app keeps it and the screen loads it.
     */
    @Test
    public void avatarChangedFromAccount() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppHost.logIn(host, "13800000000", "123456");
        // The current avatar is kept so it can be put back after the check.
        JsonElement old = account("10001").get("avatar");
        AccountActivity me = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The label is matched exactly as displayed, including its inner spaces.
        AppHost.tap(me.getWindow().getDecorView(), "头    像");
        byte[] cropped = "cropped avatar".getBytes(StandardCharsets.UTF_8);
        pickAndCrop(me, 1, cropped).findViewById(R.id.btn_commit).performClick();

        AppHost.waitFor("saved", () -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        String url = account("10001").get("avatar").getAsString();
        // The old avatar is restored right after the new URL is read and before any assertion, so
        // a failing check below still leaves the shared account unchanged.
        account("10001").add("avatar", old);
        assertTrue(url.startsWith(Keys.AliyunOssImageNetIp + "app/images/"));
        assertArrayEquals(cropped, AreaTools.object(server.store, url));
        // The uploaded URL is also saved in the app's stored user info.
        assertEquals(url, BaseSPUtils.getUserInfo().avatar);
        // the avatar view's image request (Glide's, kept on the view) is for the new picture
        Object request = me.findViewById(R.id.id_iv_account_icon).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // Glide keeps its request on the view under glide_custom_view_target_tag; its private
        // field "model" holds what is being loaded, so it is read by reflection.
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        // Only the part from "app/images/" on is compared; for a URL ending in "app/images/a.jpg",
        // any loaded address that ends with "app/images/a.jpg" passes.
        assertTrue(String.valueOf(model.get(request)).endsWith(url.substring(url.indexOf("app/images/"))));
    }

    /** Job 5: certification with uploaded shop and flag photos, then the base info saved (its rules on the way) and shown again. */
    @Test
    public void storeProfileSubmitted() throws Exception {
        account("10001").addProperty("isCheck", "10"); // a store whose certification failed: 重新认证 shows
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppHost.logIn(host, "13800000000", "123456");
        RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
        AppHost.waitShows(one, "示例路1号");
        // The "重新认证" action appears only because isCheck was set to "10" above.
        AppHost.tap(one.getWindow().getDecorView(), "重新认证");
        RegisterTwoActivity two = AppHost.follow(one, RegisterTwoActivity.class);
        // Waiting for the flag-photo label means the certification form has loaded.
        AppHost.waitShows(two, "上传扛旗照片:");
        AppHost.type(two.getWindow().getDecorView(), "请输入店长姓名", "李四");
        AppHost.type(two.getWindow().getDecorView(), "请输入身份证号码", "110101199001011234");
        AppHost.tap(two.getWindow().getDecorView(), "提交认证");
        // Submitting with the name and ID filled in but no photos fails first on the missing shop
        // photo.
        assertEquals("请上传店铺照片", ShadowToast.getTextOfLatestToast());

        // Collects every XGridLayout on the screen in layout-tree order; index 1 receives the shop
        // photo and index 2 the flag photo.
        List<XGridLayout> grids = grids(two.getWindow().getDecorView(), new ArrayList<>());
        byte[] shop = "shop photo".getBytes(StandardCharsets.UTF_8);
        uploadInto(two, grids.get(1), shop);
        AppHost.tap(two.getWindow().getDecorView(), "提交认证");
        // With a shop photo present, the next rule checked is the flag photo.
        assertEquals("请上传扛旗照片", ShadowToast.getTextOfLatestToast());
        uploadInto(two, grids.get(2), "flag photo".getBytes(StandardCharsets.UTF_8));
        AppHost.tap(two.getWindow().getDecorView(), "提交认证");
        AppHost.waitFor("certified", () -> "认证资料提交成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // The server stores certification data under businessInfo; the manager's name is stored as
        // legalName inside businessLicenseBean.
        JsonObject info = account("10001").getAsJsonObject("businessInfo");
        assertEquals("110101199001011234", info.get("idCard").getAsString());
        assertEquals("李四", info.getAsJsonObject("businessLicenseBean").get("legalName").getAsString());
        String shopUrl = info.getAsJsonArray("innerImages").get(0).getAsString();
        assertArrayEquals(shop, AreaTools.object(server.store, shopUrl));

        // base info: store pictures are required, then a well-formed phone
        RegisterOneActivity again = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
        AppHost.waitShows(again, "示例路1号");
        // Whether the store already has pictures depends on whether pickedImageUploadedToOss ran
        // earlier; the save refuses an empty picture list, so this branch adds one first.
        if (images().size() == 0) {
            AppHost.tap(again.getWindow().getDecorView(), "保存");
            assertEquals("请上传门店图片", ShadowToast.getTextOfLatestToast());
            again.findViewById(R.id.tv_editor_banner).performClick();
            StoreImageEditorActivity editor = AppHost.follow(again, StoreImageEditorActivity.class);
            XGridLayout grid = editor.findViewById(R.id.grid_layout);
            grid.getChildAt(grid.getChildCount() - 1).performClick();
            pickAndCrop(editor, 1, "front".getBytes(StandardCharsets.UTF_8)).findViewById(R.id.btn_commit).performClick();
            // The banner's "1/1" shows the new picture is now the only one.
            AppHost.waitShows(again, "1/1  编辑图片");
        }
        AppHost.type(again.getWindow().getDecorView(), "请输入门店名称", "示例汽修中心");
        // "12345" is too short to be a phone number, so the save stops at the phone rule.
        AppHost.type(again.getWindow().getDecorView(), "请输入联系方式", "12345");
        AppHost.tap(again.getWindow().getDecorView(), "保存");
        assertEquals("联系电话格式不正确", ShadowToast.getTextOfLatestToast());
        AppHost.type(again.getWindow().getDecorView(), "请输入联系方式", "13800000000");
        AppHost.tapText(again.getWindow().getDecorView(), "所在地区");
        AppHost.waitFor("the area popup", () -> AppHost.shownDialog(R.id.recycler_view) != null, 15000);
        // Choosing a district in the popup sets the area that the reopened screen later shows.
        AppHost.click(AppHost.rowOf(AppHost.shownDialog(R.id.recycler_view).findViewById(R.id.recycler_view), "朝阳区")); // opens at its district
        AppHost.tap(again.getWindow().getDecorView(), "保存");
        AppHost.waitFor("saved", () -> "基本资料提交成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals("示例汽修中心", account("10001").getAsJsonObject("businessInfo").get("businessName").getAsString());
        // Puts the original store name back so later tests can keep waiting for the earlier
        // profile data.
        account("10001").getAsJsonObject("businessInfo").addProperty("businessName", "示例汽修店");
        RegisterOneActivity reopened = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
        AppHost.waitShows(reopened, "北京市北京市朝阳区"); // the saved area and the review state
        assertTrue(AppHost.shows(reopened, "认证中") && AppHost.shows(reopened, "修改认证")); // the sent certification under review
        // FromStart.tab opens the given tab; the Me tab's header must show the same review state
        // as the profile.
        AppHost.waitShows(FromStart.tab(FromStart.ME), "认证中"); // the Me header's state too
        // Leaves isCheck at "100" rather than the "10" this test set at the start.
        account("10001").addProperty("isCheck", "100");
    }

    /** Job 6: account safety opens the password reset, and binds a new phone with its SMS code (then logs out). */
    @Test
    public void accountSafetyChangesPhone() {
        // A deep copy of account 10009, given its own business ID, phone and password, so binding
        // a new phone changes no account that other tests use.
        JsonObject account = account("10009").deepCopy();
        account.addProperty("businessId", "10077");
        account.addProperty("belongBusinessId", "10077");
        account.addProperty("loginName", "13800000077");
        account.addProperty("mobile", "13800000077");
        account.addProperty("password", "777777");
        // Added to the server's live account list, so the login below can find it.
        server.store.accounts().add(account);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppHost.logIn(host, "13800000077", "777777");

        AccountActivity me = Robolectric.buildActivity(AccountActivity.class).setup().get();
        AppHost.tap(me.getWindow().getDecorView(), "帐户安全");
        YAccountSafeActivity safe = AppHost.follow(me, YAccountSafeActivity.class);
        AppHost.tap(safe.getWindow().getDecorView(), "重置密码");
        // Only checks that the password-reset screen was started; the test then keeps working on
        // the safety screen.
        AppHost.follow(safe, CommRegisterFragmentActivity.class);
        AppHost.tap(safe.getWindow().getDecorView(), "验证手机");
        YSetPwdActivity set = AppHost.follow(safe, YSetPwdActivity.class);
        EditText phone = set.findViewById(R.id.id_et_sp1);
        assertEquals("请输入新手机号", phone.getHint().toString());

        // A malformed number is refused before any SMS code is requested.
        phone.setText("12345");
        set.findViewById(R.id.m_btn_msg_code).performClick();
        assertEquals(set.getString(R.string.str_phone_error), ShadowToast.getTextOfLatestToast());
        // a phone that has an account already is refused
        phone.setText("13800000000");
        ((EditText) set.findViewById(R.id.id_et_sp2)).setText(AppHost.smsCode("13800000000",
                () -> set.findViewById(R.id.m_btn_msg_code).performClick()));
        set.findViewById(R.id.id_btn_save).performClick();
        AppHost.waitFor("refused", () -> "手机号码已注册".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The refused bind left the account's phone unchanged.
        assertEquals("13800000077", account("10077").get("mobile").getAsString());
        // Removes the code kept for 13800000000 from the server's store, so it does not carry over
        // to later tests.
        server.store.smsCodes.remove("13800000000");

        // A fresh bind screen is opened, so no text or state from the refused attempt is left
        // behind.
        set.finish();
        AppHost.tap(safe.getWindow().getDecorView(), "验证手机");
        YSetPwdActivity set2 = AppHost.follow(safe, YSetPwdActivity.class);
        EditText phone2 = set2.findViewById(R.id.id_et_sp1);
        phone2.setText("13800000078");
        ((EditText) set2.findViewById(R.id.id_et_sp2)).setText(AppHost.smsCode("13800000078",
                () -> set2.findViewById(R.id.m_btn_msg_code).performClick()));
        set2.findViewById(R.id.id_btn_save).performClick();
        AppHost.waitFor("bound", () -> "绑定新手机成功。".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("13800000078", account("10077").get("mobile").getAsString());
        // After a successful bind, the app logs out and opens the login screen.
        AppHost.follow(set2, LoginOrRegisterActivity.class); // logged out, to log in again
        assertFalse(BaseSPUtils.getBoolean(set2, Keys.IS_LOGIN, false));
        // Logging in with the new phone and the old password shows that the bind changed only the
        // number.
        AppHost.logIn(host, "13800000078", "777777");
    }

    /** Job 51: the main screen adds the company's phone to the contacts once. */
    @Test
    public void companyPhoneAddedToContactsOnce() throws Exception {
        // Counters and rows are static, so they are cleared before the provider is registered.
        Contacts.reset();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One raw contact plus five data rows are written for the company contact.
        AppHost.waitFor("contact added", () -> Contacts.rawContacts == 1 && Contacts.data.size() == 5, 20000);
        assertEquals("Example Shop", Contacts.value(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE));
        assertEquals("0000-00000000", Contacts.value(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE));
        assertEquals("Example Trading Co.", Contacts.value(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE));
        main.finish();

        // The query count is saved so the wait below detects a new phone lookup from the second
        // start.
        int lookups = Contacts.queries;
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.waitFor("second look-up", () -> Contacts.queries > lookups, 20000);
        Thread.sleep(500); // the look-up's thread would add the contact right after it
        // The condition is true at once, so this only gives the helper one pass before the count
        // is checked.
        AppHost.waitFor("idle", () -> true, 1000);
        // The second start found the phone through the provider's query and added no second raw
        // contact.
        assertEquals(1, Contacts.rawContacts);
    }

    /** Job 47: the home scan button; a frame with an app code opens that page (721: the referral QR). */
    @Test
    public void scannedCodeOpensItsPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppHost.logIn(host, "13800000000", "123456");
        MainActivity main = scanFromHome();
        CaptureActivity capture = AppHost.follow(main, CaptureActivity.class);
        // A link carrying appHandle and targetType parameters is decoded as an app code, not as a
        // web page.
        capture.decode(qr("https://shop.example/s?appHandle=1&targetType=721&targetId="));
        // A decoded code finishes the scan screen right away.
        assertTrue(capture.isFinishing());
        answer(main, capture);
        QRCodeActivity qr = AppHost.follow(main, QRCodeActivity.class);
        // The QR screen shows the logged-in account's code, which contains "A10001".
        assertTrue(AppHost.shows(qr, "A10001"));
    }

    /** Scan rules: a frame without a code keeps scanning; a code that is no link is only named; other links open the web page. */
    @Test
    public void scanResultRules() {
        MainActivity main = scanFromHome();
        CaptureActivity capture = AppHost.follow(main, CaptureActivity.class);
        // A blank 200×200 frame holds no code, so scanning continues and only a toast is shown.
        capture.decode(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        assertFalse(capture.isFinishing());
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        // Text that is not a link is only named in a toast; no page opens.
        capture.decode(qr("ABC123"));
        answer(main, capture);
        assertEquals("没有ABC123二维码的信息", ShadowToast.getTextOfLatestToast());

        // A second scan from the same home screen starts a new scan screen.
        tapScan(main);
        CaptureActivity capture2 = AppHost.follow(main, CaptureActivity.class);
        capture2.decode(qr("https://shop.example/news/1.html"));
        answer(main, capture2);
        // The web page starts asynchronously after the result arrives, so the test waits for it.
        AppHost.waitFor("web page", () -> shadowOf(main).peekNextStartedActivity() != null, 10000);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertTrue(web.getComponent().getClassName().endsWith("WebActivity"));
    }

    // ---- helpers ----

    private static MainActivity scanFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen counts as ready once its iv_back view exists.
        AppHost.waitFor("home", () -> main.findViewById(R.id.iv_back) != null, 15000);
        tapScan(main);
        return main;
    }

    /** Taps the home bar's scan icon by the word on its picture. */
    private static void tapScan(MainActivity main) {
        FromStart.tapTile(main, "扫码");
    }

    /** The scan screen finished: its result goes back to the screen that started it for one. */
    private static void answer(Activity from, CaptureActivity capture) {
        // The scan screen's own start intent identifies the request, so its result code and data
        // reach the activity that started it.
        shadowOf(from).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** A camera frame holding the QR code of the text. */
    private static Bitmap qr(String text) {
        try {
            // ZXing encodes the text as a 240×240 QR bit matrix.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            int w = matrix.getWidth(), h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (Exception e) {
            // WriterException is checked, so it is wrapped to let callers use qr() inline.
            throw new IllegalStateException(e);
        }
    }

    /**
     * On the picker the opener started: ticks the picture at the grid position, plays the crop screen (writes the
     * cropped bytes where the app asked, answers RESULT_OK) and returns the picker with that picture chosen.
     */
    private static ImageSelectActivity pickAndCrop(Activity opener, int position, byte[] cropped) throws Exception {
        ImageSelectActivity select = AppHost.follow(opener, ImageSelectActivity.class);
        tapSelect(select, position);
        // Taking the crop request from the for-result queue also removes it, so it is handled only
        // once.
        ShadowActivity.IntentForResult crop = shadowOf(select).getNextStartedActivityForResult();
        assertNotNull("crop screen", crop);
        // The request must use UCrop's request code, or the picker would not treat the result as a
        // crop.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Intent pending = shadowOf(select).peekNextStartedActivity();
        // The same intent may also be in the plain started-activity queue; it is removed there
        // too, so later follow and peek calls do not see the crop screen.
        if (pending != null && pending.filterEquals(crop.intent)) shadowOf(select).getNextStartedActivity();
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The cropped bytes are written at the output path the app supplied, where the app reads
        // its crop result.
        write(new File(out.getPath()), cropped);
        shadowOf(select).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        // The commit button text begins with "确定\n1/" once one picture is chosen, which shows the
        // crop result was accepted.
        AppHost.waitFor("chosen", () -> ((TextView) select.findViewById(R.id.btn_commit)).getText().toString().startsWith("确定\n1/"), 5000);
        return select;
    }

    /**
     * Ticks the picture at an adapter position by clicking its iv_select box, not the whole item,
     * which would open the preview.
     */
    private static void tapSelect(ImageSelectActivity select, int position) {
        RecyclerView grid = select.findViewById(R.id.two_way_view);
        // Waits up to 15 seconds, since the media query loads the grid asynchronously and the
        // holder exists only once laid out.
        AppHost.waitFor("pictures", () -> grid.findViewHolderForAdapterPosition(position) != null, 15000);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_select).performClick();
    }

    /** Picks one picture into a JoinImageView grid and waits until its upload is done. */
    private static void uploadInto(Activity screen, XGridLayout grid, byte[] bytes) throws Exception {
        // The grid's last child is the add tile that opens the picker.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        pickAndCrop(screen, 1, bytes).findViewById(R.id.btn_commit).performClick();
        // The first cell is captured, so the wait requires that same view to remain at index 0
        // with its progress label hidden.
        View cell = grid.getChildAt(0);
        AppHost.waitFor("uploaded", () -> grid.getChildAt(0) == cell
                && cell.findViewById(R.id.tv_progress).getVisibility() == View.GONE, 20000);
    }

    /**
     * Pre-order walk that appends each XGridLayout found and does not look inside one; out is
     * filled and returned.
     */
    private static List<XGridLayout> grids(View view, List<XGridLayout> out) {
        if (view instanceof XGridLayout) out.add((XGridLayout) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) grids(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /**
     * Linear search of the server's accounts by businessId; an unknown ID fails the test with an
     * AssertionError.
     */
    private static JsonObject account(String businessId) {
        for (JsonElement e : server.store.accounts()) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("businessId") && businessId.equals(a.get("businessId").getAsString())) return a;
        }
        throw new AssertionError("no account " + businessId);
    }

    private static JsonArray images() {
        JsonObject info = account("10001").getAsJsonObject("businessInfo");
        // With no businessImages key, a new empty array is returned; it is not attached to the
        // account, so it only reports zero.
        return info.has("businessImages") ? info.getAsJsonArray("businessImages") : new JsonArray();
    }

    private static void write(File file, byte[] bytes) throws Exception {
        // Creates missing parent folders, then overwrites any existing file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /** Stand-in for the device's media store: the pictures in the camera folder. */
    public static class Media extends ContentProvider {
        /**
         * Static so the test's setup and the provider instance Robolectric creates share the same
         * list.
         */
        static final List<File> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns follow the requested projection; a column this provider does not fill comes
            // back as null.
            MatrixCursor cursor = new MatrixCursor(projection);
            long id = 1;
            for (File f : images) {
                Map<String, Object> row = new HashMap<>();
                row.put("_data", f.getAbsolutePath());
                row.put("_display_name", f.getName());
                // Divided by 1000 because MediaStore's date_added is in seconds, while
                // lastModified is in milliseconds.
                row.put("date_added", f.lastModified() / 1000);
                row.put("mime_type", "image/jpeg");
                row.put("_size", 200 * 1024);
                // IDs count from 1 in list order; selection, arguments and sort order are ignored.
                row.put("_id", id++);
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Stand-in for the device's contacts provider: raw contacts and their data rows. */
    public static class Contacts extends ContentProvider {
        /**
         * Volatile because the app may insert on another thread while the test thread polls these
         * counts.
         */
        static volatile int rawContacts;
        static volatile int queries;
        /**
         * Every row that is not a raw contact, copied on insert; guarded by the class lock in the
         * synchronized methods.
         */
        static final List<ContentValues> data = new ArrayList<>();

        static synchronized void reset() {
            rawContacts = 0;
            queries = 0;
            data.clear();
        }

        /**
         * Returns the first row of the given MIME type: the given name for a structured name,
         * otherwise data1; null if there is none.
         */
        static synchronized String value(String mimeType) {
            for (ContentValues v : data) {
                if (!mimeType.equals(v.getAsString(ContactsContract.Data.MIMETYPE))) continue;
                return ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)
                        ? v.getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)
                        : v.getAsString("data1");
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            // A raw_contacts insert only counts: the first returns ID 1, the second ID 2, and no
            // row is kept.
            if (uri.getPath().startsWith("/raw_contacts")) return ContentUris.withAppendedId(uri, ++rawContacts);
            data.add(new ContentValues(values));
            // Data rows take their ID from the list size after adding, so the fifth row gets ID 5.
            return ContentUris.withAppendedId(uri, data.size());
        }

        /** Phones (data/phones): selection "data1 =?". */
        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query counts, even one that finds nothing; the test uses this to detect a
            // lookup.
            queries++;
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues v : data) {
                if (!ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(v.getAsString(ContactsContract.Data.MIMETYPE)))
                    continue;
                // Only the first selection argument is matched against data1; for example, args
                // {"0000-00000000"} returns just the company phone row.
                if (args != null && args.length > 0 && !args[0].equals(v.getAsString("data1"))) continue;
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) row[i] = v.get(projection[i]);
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
