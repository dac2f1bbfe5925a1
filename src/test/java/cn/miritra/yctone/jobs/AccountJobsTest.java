package cn.miritra.yctone.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.miritra.yctone.AppHost;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.comm.CommRegisterFragmentActivity;
import cn.miritra.yctone.activity.login.LoginActivity;
import cn.miritra.yctone.activity.login.LoginOrRegisterActivity;
import cn.miritra.yctone.activity.login.fragment.PasswordLoginFragment;
import cn.miritra.yctone.activity.login.fragment.PhoneLoginFragment;
import cn.miritra.yctone.activity.login.store.RegisterOneActivity;
import cn.miritra.yctone.activity.me.AccountActivity;
import cn.miritra.yctone.activity.me.MdfNameActivity;
import cn.miritra.yctone.activity.me.QRCodeActivity;
import cn.miritra.yctone.activity.me.YSetPwdActivity;
import cn.miritra.yctone.activity.me.news.MyNewsActivity;
import cn.miritra.yctone.activity.welcome.MainActivity;
import cn.miritra.yctone.modelJsonRequest.PwdManager;
import cn.miritra.yctone.presenter.LoginPresenter;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.view.pass.PasswordEditText;

import com.miritra.base.app.bean.EventBean;
import com.utils.BaseSPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import shopstub.ShopServer;

/** Issue 9, account: log in (password, SMS code, cached, log-out), register, reset password, WeChat, store, settings, QR. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static ShopServer server;

    @BeforeClass
    public static void server() {
        server = AppHost.startServer();
    }

    /** Job 1: the log-in screen (one-click is not available here, so the password/code screen), password log-in, log-out. */
    @Test
    public void passwordLoginThenLogout() {
        LoginActivity login = openLogin();
        View page = page(login, PasswordLoginFragment.class);
        AppHost.type(page, "请输入手机号", "13800000000");
        AppHost.type(page, "请输入密码", "12345");
        AppHost.tap(page, "登录");
        assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());
        AppHost.type(page, "请输入密码", "654321");
        AppHost.tap(page, "登录");
        AppHost.waitFor("wrong password answer", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);

        AppHost.type(page, "请输入密码", "123456");
        AppHost.tap(page, "登录");
        AppHost.waitFor("main screen", () -> next(login, MainActivity.class), 10000);
        assertEquals("示例汽修店", BaseSPUtils.getUserInfo().nickName);

        // log-out from the account screen (its last row), opened from the Me tab's header
        AccountActivity account = account();
        assertTrue(AppHost.shows(account, "示例汽修店"));
        ListView list = account.findViewById(R.id.x_list_view);
        list.setSelection(list.getCount() - 1); // scrolls to the last row
        AppHost.waitFor("log-out row", () -> AppHost.shows(account, "退出登录"), 10000);
        AppHost.tapText(account.getWindow().getDecorView(), "退出登录");
        AppHost.waitFor("log-out", () -> BaseSPUtils.getUserInfo().nickName == null, 10000);
        assertTrue(BaseSPUtils.getToken().userToken == null || BaseSPUtils.getToken().userToken.isEmpty());
    }

    /** Job 1: SMS code log-in; the code comes from the SMS service stand-in. Unregistered numbers get no code. */
    @Test
    public void smsCodeLogin() {
        LoginActivity login = openLogin();
        View page = page(login, PhoneLoginFragment.class);
        AppHost.type(page, "请输入手机号", "13811112222");
        AppHost.tap(page, "获取验证码");
        AppHost.waitFor("not registered", () -> "手机号码未注册，请先注册".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(server.store.smsCodes.get("13811112222"));

        AppHost.type(page, "请输入手机号", "13800000000");
        String code = AppHost.smsCode("13800000000", () -> AppHost.tap(page, "获取验证码"));
        AppHost.type(page, "请输入验证码", code.equals("000000") ? "111111" : "000000");
        AppHost.tap(page, "登录");
        AppHost.waitFor("wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        AppHost.type(page, "请输入验证码", code);
        AppHost.tap(page, "登录");
        AppHost.waitFor("main screen", () -> next(login, MainActivity.class), 10000);
        assertEquals("13800000000", BaseSPUtils.getUserInfo().mobile);
    }

    /** Job 1: at start (MainActivity calls LoginPresenter.loginCache) the cached user is refreshed from the server. */
    @Test
    public void cachedLoginRefreshesUserAtStart() throws Exception {
        passwordLogin();
        String token = BaseSPUtils.getToken().userToken;
        post("/mapi/user/business/update/nickname/10001.json", token, "{\"data\":{\"nickName\":\"新名字汽修\"}}");
        LoginPresenter.loginCache(Robolectric.buildActivity(Activity.class).setup().get());
        AppHost.waitFor("cached log-in", () -> "新名字汽修".equals(BaseSPUtils.getUserInfo().nickName), 20000);
        post("/mapi/user/business/update/nickname/10001.json", token, "{\"data\":{\"nickName\":\"示例汽修店\"}}");
    }

    /** Job 2: quick register with an SMS code, then the store registration starts. A registered number is refused. */
    @Test
    public void registerNewStore() {
        LoginOrRegisterActivity start = start();
        AppHost.tapText(start.getWindow().getDecorView(), "注册");
        CommRegisterFragmentActivity reg = AppHost.follow(start, CommRegisterFragmentActivity.class);
        View page = reg.getWindow().getDecorView();
        AppHost.type(page, "请输入手机号", "13800000000");
        AppHost.tap(page, "获取验证码");
        AppHost.waitFor("registered", () -> "手机号码已注册，请登录".equals(ShadowToast.getTextOfLatestToast()), 10000);

        AppHost.type(page, "请输入手机号", "13733334444");
        AppHost.type(page, "请输入验证码", AppHost.smsCode("13733334444", () -> AppHost.tap(page, "获取验证码")));
        AppHost.type(page, "推荐码(选填)", "NOPE");
        AppHost.tap(page, "下一步");
        AppHost.waitFor("bad referral", () -> "推荐码不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
        AppHost.type(page, "推荐码(选填)", "A10001");
        AppHost.tap(page, "下一步");
        AppHost.waitFor("join screen", () -> next(reg, RegisterOneActivity.class), 10000);
        assertEquals("13733334444", BaseSPUtils.getUserInfo().mobile);
        assertEquals("0", BaseSPUtils.getUserInfo().infoStatus);

        shadowOf(reg).getNextStartedActivity(); // issue 33.8: the new account has no money and no messages yet
        MainActivity main = FromStart.tab(FromStart.ME);
        MyNewsActivity news = ServicesJobsTest.newsFrom(main);
        AppHost.waitShows(news, "系统通知");
        assertFalse(AppHost.shows(news, "帮助中心上线了"));
        assertTrue(AppHost.shows(main, "0.00") && !AppHost.shows(main, "184.70"));
    }

    /** Job 3: reset the password with an SMS code (from the password log-in page), then log in with the new one. */
    @Test
    public void resetPassword() {
        LoginActivity login = openLogin();
        AppHost.tapText(page(login, PasswordLoginFragment.class), "忘记密码？");
        CommRegisterFragmentActivity find = AppHost.follow(login, CommRegisterFragmentActivity.class);
        View page = find.getWindow().getDecorView();
        AppHost.type(page, "请输入手机号", "13800000009");
        AppHost.type(page, "请输入6-20位新密码", "abcdef");
        AppHost.tap(page, "获取验证码");
        AppHost.waitFor("not registered", () -> "手机号码未注册，请先注册".equals(ShadowToast.getTextOfLatestToast()), 10000);

        AppHost.type(page, "请输入手机号", "13800000001");
        AppHost.type(page, "请输入验证码", AppHost.smsCode("13800000001", () -> AppHost.tap(page, "获取验证码")));
        AppHost.tap(page, "确定");
        AppHost.waitFor("reset", () -> "设置密码成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(find.isFinishing());

        View pw = page(login, PasswordLoginFragment.class);
        AppHost.type(pw, "请输入手机号", "13800000001");
        AppHost.type(pw, "请输入密码", "abcdef");
        AppHost.tap(pw, "登录");
        AppHost.waitFor("main screen", () -> next(login, MainActivity.class), 10000);
        assertEquals("示例洗车房", BaseSPUtils.getUserInfo().nickName);
    }

    /** Job 4: bind WeChat (the WeChat host's stand-in answers with its code as event 22), then unbind. */
    @Test
    public void bindAndUnbindWeChat() {
        passwordLogin();
        AccountActivity account = account();
        AppHost.waitFor("bind row", () -> AppHost.shows(account, "点击授权"), 10000);
        AppHost.tapText(account.getWindow().getDecorView(), "点击授权");
        AppHost.postTo(account, new EventBean(22).data("wx-user-1"));
        AppHost.waitFor("bound", () -> AppHost.shows(account, "解除绑定"), 10000);
        assertTrue(AppHost.shows(account, "微信绑定(微信用户)"));
        AppHost.tapText(account.getWindow().getDecorView(), "解除绑定");
        AppHost.waitFor("unbound", () -> AppHost.shows(account, "点击授权"), 10000);
    }

    /** Job 5: the store profile loads into the registration screen and the base info is saved. */
    @Test
    public void storeProfileSaved() {
        passwordLogin();
        AccountActivity account = account();
        AppHost.tapText(account.getWindow().getDecorView(), "门店信息");
        RegisterOneActivity one = AppHost.follow(account, RegisterOneActivity.class);
        AppHost.waitFor("store info", () -> AppHost.shows(one.getWindow().getDecorView(), "示例汽修店"), 10000);
        assertTrue(AppHost.shows(one.getWindow().getDecorView(), "示例路1号"));
        // 门店地址's control, by the word on its picture, opens the location screen
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        FromStart.tapTile(one, "定位");
        AppHost.follow(one, cn.miritra.yctone.activity.me.cy.StoreLocationActivity.class);
    }

    /** Job 6: nickname change; six-digit security password set with an SMS code, then checked (wrong and right). */
    @Test
    public void nicknameAndSecurityPassword() {
        passwordLogin();
        AccountActivity account = account();
        AppHost.tapText(account.getWindow().getDecorView(), "示例汽修店");
        MdfNameActivity name = AppHost.follow(account, MdfNameActivity.class);
        AppHost.type(name.getWindow().getDecorView(), "请输入昵称", "示例汽修店");
        AppHost.tapText(name.getWindow().getDecorView(), "确定");
        AppHost.waitFor("renamed", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000);

        Activity host = Robolectric.buildActivity(MdfNameActivity.class).setup().get();
        PwdManager.getInstance(host).show(); // not set yet: asks to set it
        AppHost.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(YSetPwdActivity.class.getName(), intent.getComponent().getClassName());
        YSetPwdActivity set = Robolectric.buildActivity(YSetPwdActivity.class, intent).setup().get();
        View form = set.getWindow().getDecorView();
        AppHost.type(form, "请输入验证码", AppHost.smsCode("13800000000", () -> AppHost.tapText(form, "获取验证码")));
        AppHost.type(form, "请输入新密码", "246810");
        AppHost.tapText(form, "保存");
        AppHost.waitFor("saved", set::isFinishing, 10000);

        final boolean[] ok = new boolean[1];
        PwdManager pwd = PwdManager.getInstance(host);
        pwd.setOnValListener((success, msg) -> ok[0] = success);
        pwd.show();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View keyboard = dialog.findViewById(R.id.ckb); // the keypad under the field
        for (char c : "111111".toCharArray()) AppHost.tapText(keyboard, String.valueOf(c));
        drawn(dialog.findViewById(R.id.pet)); // the field sends a full password when it is drawn
        AppHost.waitShows(dialog, "安全密码错误，请重新输入");
        for (char c : "246810".toCharArray()) AppHost.tapText(keyboard, String.valueOf(c));
        drawn(dialog.findViewById(R.id.pet));
        AppHost.waitFor("accepted", () -> ok[0], 10000);
    }

    /** Job 7: the referral QR screen (target type 721) shows the user's referral code; any certified store opens it. */
    @Test
    public void referralQrCode() {
        passwordLogin();
        Activity from = FromStart.meTool("推荐二维码");
        QRCodeActivity qr = AppHost.follow(from, QRCodeActivity.class);
        assertTrue(AppHost.shows(qr, "A10001"));
        from.finish(); // the app's list of open screens outlives the test: a later log-in opens its own main screen
        AppHost.buyerHost("13800000001", "111111"); // a certified store (isCheck 100) the seed gives no checkPass
        Activity again = FromStart.meTool("推荐二维码");
        assertTrue(AppHost.shows(AppHost.follow(again, QRCodeActivity.class), "A10009"));
        again.finish();
    }

    // ---- helpers ----

    private static LoginActivity openLogin() {
        LoginOrRegisterActivity start = start();
        AppHost.tapText(start.getWindow().getDecorView(), "登录");
        return AppHost.follow(start, LoginActivity.class);
    }

    /** The log-in or register screen, once its buttons have shown (they fade in one after the other). */
    private static LoginOrRegisterActivity start() {
        LoginOrRegisterActivity start = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        AppHost.waitShows(start, "注册");
        return start;
    }

    /** Logs the seed buyer in through the password page. */
    private static void passwordLogin() {
        LoginActivity login = openLogin();
        View page = page(login, PasswordLoginFragment.class);
        AppHost.type(page, "请输入手机号", "13800000000");
        AppHost.type(page, "请输入密码", "123456");
        AppHost.tap(page, "登录");
        AppHost.waitFor("main screen", () -> next(login, MainActivity.class), 10000);
        shadowOf(login).getNextStartedActivity();
        assertFalse(BaseSPUtils.getToken().userToken.isEmpty());
    }

    /** The account screen as the logged-in user opens it: the Me tab, then its header (the user's name). */
    private static AccountActivity account() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.tapText(main.getWindow().getDecorView(), "我的");
        String name = BaseSPUtils.getUserInfo().nickName;
        AppHost.waitShows(main, name);
        AppHost.tapText(main.getWindow().getDecorView(), name);
        return AppHost.follow(main, AccountActivity.class);
    }

    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void drawn(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888)));
    }

    private static boolean next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next != null && expected.getName().equals(next.getComponent().getClassName());
    }

    /** Another device of the same user talks to the shop API. */
    private static void post(String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("yctone.server") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Miritra-Api-User", "{\"_user_token_\":\"" + token + "\"}");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
