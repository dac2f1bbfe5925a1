/*
 * Robolectric tests that start the app from its launcher, pass the splash and guide screens to the
 * main screen, and check push handling, the web page bridge, the update check, tracking upload and
 * the buyer/supplier switch. One stub server is started for the whole class, and AppHost.area
 * hands back its shared objects (push id map, version JSON, tracking switch), which tests read or
 * change and then put back for the tests that follow. Most app work completes asynchronously, so
 * checks poll through AppHost.waitFor with a timeout instead of asserting at once. Helpers at the
 * end cover launching, logging in, finding started screens and dialogs, and setting the network
 * state.
 */
package cn.miritra.yctone.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;
import cn.miritra.yctone.AppHost;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.WebActivity;
import cn.miritra.yctone.activity.welcome.GuideActivity;
import cn.miritra.yctone.activity.welcome.MainActivity;
import cn.miritra.yctone.activity.welcome.SplashActivity;
import cn.miritra.yctone.bean.LoginData;
import cn.miritra.yctone.bean.ReceiverBean;
import cn.miritra.yctone.bean.UserDataBean;
import cn.miritra.yctone.h5.AndroidJs;
import cn.miritra.yctone.http.AppPlatform;
import cn.miritra.yctone.presenter.LoginPresenter;
import cn.miritra.yctone.supplier.activity.SupplierMainActivity;
import cn.miritra.yctone.utils.LoginManager;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;
import cn.miritra.yctone.utils.updateApp.UpdateUtils;
import cn.miritra.yctone.view.limit.TabLayoutView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lib.push.receiver.HWPushReceiver;
import com.lib.push.receiver.JPushMessageReceiver;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.utils.BaseAppPlatform;
import com.miritra.base.route.AStart;
import com.miritra.track.configure.MiriTraConfigure;
import com.miritra.track.database.model.BaseInfoModel;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.utils.BaseSPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import shopstub.AreaPlatform;
import shopstub.ShopServer;

/** Issue 13: push messages, web pages and the H5 bridge, the update check, tracking upload, buyer/supplier switch. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlatformJobsTest {

    /**
     * Shared by every test in the class; the tracking test counts the events held in its store.
     */
    private static ShopServer server;

    @BeforeClass
    public static void startServer() {
        // Runs once before any test, so state put into the server by one test is still there for
        // the next unless that test restores it.
        server = AppHost.startServer();
    }

    // ---- push messages ---------------------------------------------------------------------------------------

    @Test
    public void pushIdIsBoundAtLoginAndAClickedNotificationOpensItsScreen() {
        MainActivity main = startApp();
        Application app = RuntimeEnvironment.getApplication();
        // the push service hands its token to the app's receiver
        new HWPushReceiver().onToken(app, "hw-token-13", new Bundle());
        // Login comes after the token is delivered, so the binding done at login can send this
        // token; the server's pushIds map is then polled for it.
        login(main);
        Map<String, String> pushIds = AppHost.area("account.pushIds");
        AppHost.waitFor("push id bound", () -> pushIds.containsValue("hw-token-13"), 15000);

        // the user taps a notification about a goods item
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgKey\":\"goods\",\"targetType\":\"1\",\"targetId\":\"30001\"}");
        // The receiver may start the screen from the application context, which is why nextStarted
        // looks at the application before the activity.
        new JPushMessageReceiver().onReceive(app, opened);
        Intent next = nextStarted(app, main);
        assertEquals("cn.miritra.yctone.activity.goods.GoodDetailActivity", next.getComponent().getClassName());
        assertEquals("30001", next.getStringExtra("goodId"));

        // leaving the account unbinds the push id
        LoginManager.wholeExitLogin(null);
        // Logging out fully must remove the token from the server's map again; this is polled
        // because the unbind call completes asynchronously.
        AppHost.waitFor("push id unbound", () -> !pushIds.containsValue("hw-token-13"), 15000);
    }

    @Test
    public void pushMessagesThatAskForAPopupAreKeptAndBrokenOnesIgnored() {
        startApp();
        Application app = RuntimeEnvironment.getApplication();
        receive(app, "not json");
        receive(app, "{\"targetType\":\"1\",\"targetId\":\"30002\"}"); // no msgKey
        // Neither the non-JSON text nor the message without msgKey leaves a stored bean.
        assertNull(ReceiverBean.getReceiverBean());
        receive(app, "{\"msgKey\":\"news\",\"isMessagePopup\":\"1\",\"targetType\":\"1\",\"targetId\":\"30002\"}");
        // A message with msgKey and isMessagePopup "1" is kept, and its targetId is read back from
        // the stored bean.
        assertEquals("30002", ReceiverBean.getReceiverBean().targetId);
    }

    // ---- web pages and the H5 bridge ---------------------------------------------------------------------------

    @Test
    public void httpLinkOpensTheWebPageWhoseBridgeDrivesTheApp() {
        MainActivity main = startApp();
        login(main);
        // The page lives on the server whose base address is in the yctone.server property, so
        // this is an http link, which routePath opens in WebActivity.
        String url = System.getProperty("yctone.server") + "/h5/spring-sale.html";
        AStart.routePath(main, url);
        Intent open = nextStarted(RuntimeEnvironment.getApplication(), main);
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        // Only created at first, so the URL and headers of the first load can be checked before
        // the activity is started and shown.
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, open).create();
        WebActivity web = controller.get();
        // The web view sits somewhere inside the fl_web container, so the tree is searched rather
        // than cast directly.
        android.webkit.WebView view = systemWebView(web.findViewById(R.id.fl_web));
        assertNotNull("a web view in fl_web", view);
        // the page is loaded with the user's token
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The token is sent as the x-user-token request header, matching the value stored at
        // login.
        assertEquals(BaseSPUtils.getToken().userToken, shadowOf(view).getLastAdditionalHttpHeaders().get("x-user-token"));
        controller.start().resume().visible();

        // The bridge object is registered on the web view under the name appCarB; the shadow
        // returns it untyped, hence the cast.
        AndroidJs js = (AndroidJs) shadowOf(view).getJavascriptInterface("appCarB");
        // the page sets the title
        js.execute("{\"action\":\"mdfTitle\",\"data\":{\"title\":{\"title\":\"春季促销\"}}}");
        // The title change is polled for, as it may reach the screen only after posted work runs.
        AppHost.waitFor("title from the page", () -> AppHost.shows(web, "春季促销"), 5000);
        // the page asks for the token and gets it through its callback
        String reply = js.execute("{\"action\":\"getUserToken\",\"cb\":\"onToken\"}");
        assertTrue(reply, reply.contains(BaseSPUtils.getToken().userToken));
        // The reply reaches the page by loading a javascript: URL that calls the named callback;
        // String.valueOf keeps a null URL from throwing while polling.
        AppHost.waitFor("callback", () -> String.valueOf(shadowOf(view).getLastLoadedUrl()).startsWith("javascript:window.onToken("), 5000);
        // the page opens a goods item in the app
        js.execute("{\"action\":\"openNative\",\"data\":{\"targetType\":\"1\",\"targetId\":\"30003\"}}");
        // The item screen is started from the web activity, and its goodId comes from the targetId
        // in the call's data.
        Intent next = nextStarted(RuntimeEnvironment.getApplication(), web);
        assertEquals("30003", next.getStringExtra("goodId"));
        // an unknown or broken call changes nothing
        assertEquals("", js.execute("{broken"));
        js.execute("{\"action\":\"finishPager\"}");
        assertTrue(web.isFinishing());
    }

    // ---- app update check --------------------------------------------------------------------------------------

    @Test
    public void newerVersionIsOfferedAndAForcedOneHidesCancel() {
        // The server's version reply; setVersion changes it in place, and the last lines of the
        // test put back the default of 2 and 0.
        JsonObject version = AppHost.area("platform.version");
        setVersion(version, 2, 0);
        MainActivity main = startApp();
        // With version code 2 and force 0 the dialog offers V1.1.0 and keeps the cancel button
        // visible.
        Dialog dialog = updateDialog(main);
        assertTrue(texts(dialog).contains("新版本：V1.1.0"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.no).getVisibility());
        AppHost.tapText(dialog.getWindow().getDecorView(), "取消");
        // Tapping the cancel text closes the dialog.
        assertFalse(dialog.isShowing());

        setVersion(version, 2, 1); // the server now forces the update
        // Calls the check directly, as the app does when the user asks for it.
        UpdateUtils.getInstance().updateApp(main, true);
        Dialog forced = updateDialog(main);
        // Compared by reference: a new dialog is shown, not the old one reopened.
        assertTrue(forced != dialog);
        assertEquals(View.GONE, forced.findViewById(R.id.no).getVisibility());
        AppHost.tapText(forced.getWindow().getDecorView(), "确定");
        // Confirming starts a download service, and its extras carry the apk path from the server.
        Intent download = shadowOf(main).getNextStartedService();
        assertNotNull(download);
        assertTrue(String.valueOf(download.getExtras()).contains("/download/app-1.1.0.apk"));

        // the installed version is the latest: only the asked-for message
        setVersion(version, 1, 1);
        // Cleared so that an earlier toast cannot satisfy the wait below.
        ShadowToast.reset();
        UpdateUtils.getInstance().updateApp(main, true);
        AppHost.waitFor("toast", () -> "暂无最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Restores the default offer so later tests that launch the app see it as before.
        setVersion(version, 2, 0);
    }

    // ---- tracking ----------------------------------------------------------------------------------------------

    @Test
    public void trackedEventsAreUploadedAndDeletedOnlyOnceTheServerConfirms() {
        startApp();
        // Wi-Fi is set first because the tracking upload is held back on a slow mobile network, as
        // the end of this test shows.
        network(ConnectivityManager.TYPE_WIFI, 0);
        // While this flag is false the server refuses the upload, and the client must keep its
        // rows.
        AtomicBoolean open = AppHost.area("platform.trackOpen");
        // Baseline, since the store keeps events from earlier tests in the same class.
        int before = AreaPlatform.received(server.store, "events").size();
        open.set(false);
        try {
            AJDataAnalysis.getInstance().setAJClickScanRecordClear(); // the browsing history is cleared
            // No condition marks a refused upload, so a fixed wait is used before checking nothing
            // changed.
            waitIdle(1500);
            assertEquals(1, count(rows(), "scan_record_clear")); // refused: kept
            assertEquals(before, AreaPlatform.received(server.store, "events").size());
        } finally {
            // Restored in finally so a failed assertion does not leave the server refusing uploads
            // for other tests.
            open.set(true);
        }
        // A second event triggers a new upload that carries the kept row as well, so the server
        // ends with at least two such events and the table is empty.
        AJDataAnalysis.getInstance().setAJClickScanRecordClear();
        AppHost.waitFor("events uploaded and deleted", () -> rows().isEmpty()
                && count(AreaPlatform.received(server.store, "events"), "scan_record_clear") >= 2, 15000);

        // on a 2G network nothing is sent: the events wait
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        int sent = AreaPlatform.received(server.store, "events").size();
        AJDataAnalysis.getInstance().setAJClickScanRecordClear();
        waitIdle(1500);
        // On an EDGE connection the new row stays in the table and the server count does not move.
        assertEquals(1, count(rows(), "scan_record_clear"));
        assertEquals(sent, AreaPlatform.received(server.store, "events").size());
        // Back to Wi-Fi so later tests are not held up by the 2G setting.
        network(ConnectivityManager.TYPE_WIFI, 0);
    }

    // ---- buyer/supplier switch ---------------------------------------------------------------------------------

    @Test
    public void meTabSwitchesToTheSupplierSideAndItsHeaderSwitchesBack() {
        MainActivity main = startApp();
        TabLayoutView mainTabs = FromStart.bottomTabs(main.getWindow().getDecorView());
        // Tab index 4 is the me tab; the tab views are created asynchronously, so this waits for
        // them.
        AppHost.waitFor("bottom tabs", () -> mainTabs.getTabItemView(4) != null, 10000);
        mainTabs.getTabItemView(4).performClick();
        AppHost.waitFor("me tab", () -> main.findViewById(R.id.ll_change) != null
                && main.findViewById(R.id.ll_change).isShown(), 10000);
        main.findViewById(R.id.ll_change).performClick();
        // follow waits for the started SupplierMainActivity and returns it running.
        SupplierMainActivity supplier = AppHost.follow(main, SupplierMainActivity.class);
        assertTrue(AppPlatform.getInstance().isSupplier());
        assertTrue(AppPlatform.getInstance().isChangeSupplier());
        // Switching sides marks the app as supplier and as switched, and the supplier side starts
        // logged out.
        assertFalse(AppPlatform.getInstance().isLogin());

        // not logged in as a supplier: other tabs lead to the supplier login guide
        TabLayoutView tabs = FromStart.bottomTabs(supplier.getWindow().getDecorView());
        // Tab 0 needs a supplier login, so it starts the supplier login guide instead.
        tabs.getTabItemView(0).performClick();
        assertEquals("cn.miritra.yctone.supplier.activity.login.SupplierLoginGuideActivity",
                shadowOf(supplier).getNextStartedActivity().getComponent().getClassName());

        AppHost.waitFor("supplier mine header", () -> supplier.findViewById(R.id.tv_change) != null
                && supplier.findViewById(R.id.tv_change).isShown(), 10000);
        supplier.findViewById(R.id.tv_change).performClick();
        Intent back = shadowOf(supplier).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Going back asks MainActivity to reopen at tab position 4, the me tab, and both supplier
        // flags are cleared.
        assertEquals(4, back.getIntExtra("position", 0));
        assertFalse(BaseAppPlatform.getInstance().isSupplier());
        assertFalse(AppPlatform.getInstance().isChangeSupplier());
    }

    // ---- helpers -----------------------------------------------------------------------------------------------

    /** Launches the app from its launcher, passes the guide and returns the main screen. */
    private static MainActivity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the permission checks on launch pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // The launcher intent starts the splash screen as a real launch would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        GuideActivity guide = AppHost.follow(splash, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Jumps straight to the last guide page without scrolling, where the next button is
        // expected.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        AppHost.waitFor("last guide page", () -> guide.findViewById(R.id.tv_next) != null, 5000);
        guide.findViewById(R.id.tv_next).performClick();
        // follow waits for the main screen started from the guide and returns it.
        return AppHost.follow(guide, MainActivity.class);
    }

    /** Logs the seed buyer in through the login presenter, as the password login screen does. */
    private static void login(Activity activity) {
        // The seed buyer's phone number and password, with loginType set to "0".
        LoginData data = new LoginData("13800000000", "123456");
        data.loginType = "0";
        LoginPresenter.login(activity, data, new DialogCallback<UserDataBean>(activity) {
            @Override
            public void onSucceed(BaseResponseHead head, UserDataBean result) {
                // onLogin stores the result, which is what fills the token polled for below.
                LoginPresenter.onLogin(activity, result);
            }
        });
        AppHost.waitFor("login", () -> !TextUtils.isEmpty(BaseSPUtils.getToken().userToken), 15000);
    }

    private static void receive(Application app, String message) {
        // A RECEIVED action, not OPENED, so the message is only handled, with no screen opened by
        // a tap.
        Intent received = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, message);
        new JPushMessageReceiver().onReceive(app, received);
    }

    /** The next activity started from the application or from the activity. */
    private static Intent nextStarted(Application app, Activity activity) {
        // A one-element array, because the lambda can only capture effectively final locals.
        Intent[] found = new Intent[1];
        AppHost.waitFor("a started screen", () -> {
            // Each getNextStartedActivity call removes the intent it returns, so each started
            // screen is reported once.
            found[0] = shadowOf(app).getNextStartedActivity();
            if (found[0] == null) found[0] = shadowOf(activity).getNextStartedActivity();
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    private static Dialog updateDialog(Activity activity) {
        Dialog[] found = new Dialog[1];
        AppHost.waitFor("update dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a showing dialog whose title starts with the new-version prefix counts, so
            // other dialogs are passed over.
            if (d != null && d.isShowing() && d.findViewById(R.id.dialog_title) != null
                    && String.valueOf(((TextView) d.findViewById(R.id.dialog_title)).getText()).startsWith("新版本")) {
                found[0] = d;
            }
            return found[0] != null;
        }, 20000);
        return found[0];
    }

    private static List<String> texts(Dialog dialog) {
        return AppHost.texts(dialog.getWindow().getDecorView());
    }

    private static void setVersion(JsonObject version, int code, int force) {
        // Locks the shared object so a reader holding the same lock sees both properties changed
        // together.
        synchronized (version) {
            version.addProperty("appVersion", code);
            version.addProperty("isForceUpdate", force);
        }
    }

    private static android.webkit.WebView systemWebView(View view) {
        // Depth-first search that returns the first web view found, or null if the tree has none.
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView w = systemWebView(((ViewGroup) view).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private static JsonArray rows() {
        // Every row of the tracking table, turned into JSON so count can treat rows and server
        // events the same way.
        return (JsonArray) new Gson().toJsonTree(SQLite.select().from(BaseInfoModel.class).queryList());
    }

    /** The phone's network, as the tracking SDK (set up with the first application of this JVM) sees it. */
    private static void network(int type, int subtype) {
        // Set on the current application and on the one the tracking SDK stored, since those can
        // differ when a test is not the first to run.
        for (Context context : new Context[]{RuntimeEnvironment.getApplication(), MiriTraConfigure.mApplication}) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype,
                    true, NetworkInfo.State.CONNECTED));
        }
    }

    private static int count(JsonArray events, String type) {
        int n = 0;
        for (JsonElement e : events) {
            // Elements that are not objects or have no type field are skipped, not counted.
            if (e.isJsonObject() && e.getAsJsonObject().has("type") && type.equals(e.getAsJsonObject().get("type").getAsString())) n++;
        }
        return n;
    }

    private static void waitIdle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Time passes through waitFor instead of a sleep; the timeout is 5 s past the end, so the
        // condition, not the timeout, ends the wait.
        AppHost.waitFor("idle", () -> System.currentTimeMillis() > end, ms + 5000);
    }
}
