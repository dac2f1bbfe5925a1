package cn.miritra.yctone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import cn.miritra.yctone.activity.comm.CommRegisterFragmentActivity;
import cn.miritra.yctone.http.AppPlatform;
import cn.miritra.yctone.supplier.activity.SupplierMainActivity;
import cn.miritra.yctone.supplier.activity.login.SupplierLoginGuideActivity;
import cn.miritra.yctone.view.limit.TabLayoutView;

import cn.miritra.yctone.bean.LoginData;
import cn.miritra.yctone.bean.UserDataBean;
import cn.miritra.yctone.presenter.LoginPresenter;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.app.utils.BaseActivityUtils;
import com.utils.BaseSPUtils;
import com.utils.Keys;

import shopstub.ShopServer;
import shopstub.Store;

/**
 * Runs the app on its host (Robolectric) against the shop API stand-in: starts the stand-in on a free loopback port
 * and names it as the app's server (java property yctone.server, read by the Application at start).
 */
public final class AppHost {

    private static ShopServer server;

    private AppHost() {
    }

    /** Starts the stand-in once per JVM; call before the app starts (@BeforeClass). */
    public static synchronized ShopServer startServer() {
        if (server == null) {
            try {
                server = new ShopServer(Store.load());
                int port = server.start(0);
                System.setProperty("yctone.server", "http://127.0.0.1:" + port);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Lets the main looper and its clock run until the condition holds; fails after timeoutMs of host time. */
    public static void waitFor(String what, BooleanSupplier condition, long timeoutMs) {
        dropEarlierSubscribers();
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.app.Application swept;

    /**
     * Robolectric never destroys an earlier test's application, activities and fragments, and they stay subscribed to
     * the app's EventBuses, answering this test's events with requests of their own. They are taken off once a test
     * waits for the first time, so only this test's screens answer. The app's list of open screens (BaseActivityUtils,
     * which registers its lifecycle callbacks on the first application it is given) likewise follows this test's screens.
     */
    public static void dropEarlierSubscribers() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        if (app == swept) return;
        swept = app;
        BaseActivityUtils screens = BaseActivityUtils.getInstance();
        for (Activity a : screens.getActivities()) if (a.getApplication() != app) screens.detach(a);
        org.robolectric.util.ReflectionHelpers.setField(screens, "callback", null);
        screens.init(app);
        for (String bus : new String[] {"org.greenrobot.eventbus.EventBus", "de.greenrobot.event.EventBus"}) {
            unregisterWhere(bus, subscriber -> {
                Object owner = subscriber instanceof Fragment ? ((Fragment) subscriber).getActivity()
                        : subscriber instanceof View ? ((View) subscriber).getContext() : subscriber;
                Object ownerApp = owner instanceof Activity ? ((Activity) owner).getApplication()
                        : owner instanceof android.app.Application ? owner : app;
                return ownerApp != app;
            });
        }
    }

    /** Takes the subscribers that the test picks off the default instance of the named EventBus class. */
    @SuppressWarnings("unchecked")
    private static void unregisterWhere(String busClass, Predicate<Object> test) {
        try {
            Class<?> type = Class.forName(busClass);
            Object bus = type.getMethod("getDefault").invoke(null);
            java.lang.reflect.Field field = type.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((java.util.Map<Object, ?>) field.get(bus)).keySet())) {
                if (test.test(subscriber)) type.getMethod("unregister", Object.class).invoke(bus, subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the activity to start another one and starts that one on the host. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        waitFor("start of " + expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null, 15000);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (!expected.getName().equals(next.getComponent().getClassName()))
            throw new AssertionError("expected " + expected.getName() + " but started " + next.getComponent());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The texts of the shown TextViews under the view, in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    public static boolean shows(Activity activity, String text) {
        for (String t : texts(activity.getWindow().getDecorView())) if (t.contains(text)) return true;
        return false;
    }

    /** Waits until the screen shows the text; on a time-out the failure names what the screen shows. */
    public static void waitShows(Activity activity, String text) {
        try {
            waitFor(text, () -> shows(activity, text), 20000);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + activity.getClass().getSimpleName() + ": "
                    + texts(activity.getWindow().getDecorView()));
        }
    }

    /** Waits until the dialog shows the text; on a time-out the failure names what the dialog shows. */
    public static void waitShows(android.app.Dialog dialog, String text) {
        View root = dialog.getWindow().getDecorView();
        try {
            waitFor(text, () -> shows(root, text), 20000);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in the dialog: " + texts(root));
        }
    }

    /** The shown dialog that shows the text, or null; a loading dialog shown after it may be the latest. */
    public static android.app.Dialog shownDialog(String text) {
        return shownDialog(dialog -> shows(dialog.getWindow().getDecorView(), text));
    }

    /** The newest shown dialog that holds the view, or null; a loading dialog shown after it may be the latest. */
    public static android.app.Dialog shownDialog(int viewId) {
        return shownDialog(dialog -> dialog.findViewById(viewId) != null);
    }

    private static android.app.Dialog shownDialog(Predicate<android.app.Dialog> test) {
        List<android.app.Dialog> shown = new ArrayList<>(org.robolectric.shadows.ShadowDialog.getShownDialogs());
        java.util.Collections.reverse(shown);
        for (android.app.Dialog dialog : shown) if (dialog.isShowing() && test.test(dialog)) return dialog;
        return null;
    }

    /** Taps the shown text as a user would: the nearest clickable view holding a TextView with exactly this text. */
    public static void tap(View root, String text) {
        View target = find(root, text);
        if (target == null) throw new AssertionError("no shown text " + text + " in " + texts(root));
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        if (target == null) throw new AssertionError("nothing clickable holds " + text);
        target.performClick();
    }

    /** The first shown TextView under the view whose text is exactly this text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Logs a buyer in through the app's login request and its saving of the login data, as the login screen does. */
    public static void logIn(Activity activity, String phone, String password) {
        LoginData data = new LoginData(phone, password);
        data.loginType = "0";
        boolean[] done = {false};
        LoginPresenter.login(activity, data, new BeanCallback<UserDataBean>() {
            @Override
            public void onSucceed(BaseResponseHead head, UserDataBean result) {
                LoginPresenter.saveLoginData(result);
                done[0] = true;
            }
        });
        waitFor("login", () -> done[0], 15000);
    }

    /** A plain host screen on the buyer side (leaving the supplier side as its Me page does) with the seed buyer logged in. */
    public static Activity buyerHost() {
        return buyerHost("13800000000", "123456");
    }

    /** A plain host screen on the buyer side with this buyer logged in. */
    public static Activity buyerHost(String phone, String password) {
        dropEarlierSubscribers();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (AppPlatform.getInstance().isSupplier()) {
            AppPlatform.getInstance().changeMiriTra(host);
            shadowOf(host).getNextStartedActivity(); // its main screen is not needed here
        }
        logIn(host, phone, password);
        if (!BaseSPUtils.getBoolean(Keys.IS_LOGIN)) throw new AssertionError("the buyer is not logged in");
        return host;
    }

    /**
     * The supplier side as the buyer app's switch (AppPlatform.changeSupplier) opens it, on its Me tab, with the seed
     * supplier logged in: when logged out, through the Me header's log-in guide and its password form.
     */
    public static SupplierMainActivity supplierLogIn() {
        dropEarlierSubscribers();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppPlatform.getInstance().changeSupplier(host);
        SupplierMainActivity main = follow(host, SupplierMainActivity.class);
        if (!AppPlatform.getInstance().isLogin()) {
            tapText(supplierTab(main, 2), "登录");
            SupplierLoginGuideActivity guide = follow(main, SupplierLoginGuideActivity.class);
            tapText(guide.getWindow().getDecorView(), "登录");
            Activity form = follow(guide, CommRegisterFragmentActivity.class);
            edit(form, "请输入手机号").setText("13900000000");
            edit(form, "请输入密码").setText("123456");
            tapText(form.getWindow().getDecorView(), "立即登录");
            waitFor("supplier log-in", () -> AppPlatform.getInstance().isLogin(), 15000);
        }
        waitFor("the supplier's Me page", () -> supplierTab(main, 2) != null && shows(supplierTab(main, 2), "示例配件供应商"), 15000);
        return main;
    }

    /** The logged-in supplier side on its first tab (the dashboard), once that tab shows the text. */
    public static SupplierMainActivity supplierDashboard(String text) {
        SupplierMainActivity main = supplierLogIn();
        tapText(find(main.getWindow().getDecorView(), TabLayoutView.class, v -> true), "管理中心");
        waitFor("dashboard", () -> supplierTab(main, 0) != null && shows(supplierTab(main, 0), text), 15000);
        return main;
    }

    /** The view of the supplier side's tab at that position (its fragment is tagged with the position), or null. */
    public static View supplierTab(SupplierMainActivity main, int position) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(position));
        return f == null ? null : f.getView();
    }

    /**
     * The code the stand-in sends to the phone by SMS when send runs. The stand-in lives for the whole run, so a code
     * an earlier test had sent to the same phone is dropped first: it would be read before the new one arrives.
     */
    public static String smsCode(String phone, Runnable send) {
        server.store.smsCodes.remove(phone);
        send.run();
        waitFor("sms code for " + phone, () -> server.store.smsCodes.get(phone) != null, 15000);
        return server.store.smsCodes.get(phone);
    }

    /**
     * Posts the event on the app's EventBus as the host would, to the application and the shown activity and its
     * fragments only: Robolectric destroys no activity, so the screens this test has left (its log-in screen) stay
     * subscribed and would answer it too.
     */
    public static void postTo(Activity shown, com.miritra.base.app.bean.EventBean event) {
        unregisterWhere("org.greenrobot.eventbus.EventBus", subscriber -> subscriber != shown
                && subscriber != shown.getApplication()
                && !(subscriber instanceof Fragment && ((Fragment) subscriber).getActivity() == shown));
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /** A piece of the stand-in's state (server.store.areas), by its key. */
    @SuppressWarnings("unchecked")
    public static <T> T area(String key) {
        synchronized (server.store.areas) {
            return (T) server.store.areas.get(key);
        }
    }

    /** The item of a list in the stand-in's supplier-side state whose key field has this id. */
    public static com.google.gson.JsonObject supplierItem(String list, String key, String id) {
        com.google.gson.JsonObject state = area("supplier");
        for (com.google.gson.JsonElement e : state.getAsJsonArray(list)) {
            if (id.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no " + list + " " + id);
    }

    /** Keeps the domain a presenter hands back in result[0] (a bean, or Boolean for an action; "error" or the exception on an error). */
    public static IObjectCallback callback(Object[] result) {
        return new IObjectCallback() {
            @Override
            public void onSuccess(String tag, Object domain, Class clazz) {
                result[0] = domain;
            }

            @Override
            public void onError(Exception e) {
                result[0] = e == null ? "error" : e;
            }
        };
    }

    /** Whether a shown TextView under the view holds the text. */
    public static boolean shows(View view, String text) {
        for (String t : texts(view)) if (t.contains(text)) return true;
        return false;
    }

    /** Every view under the root, the root first, level by level. */
    public static List<View> all(View root) {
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

    /** The first shown view of the type under root (depth first) that passes the test, or null. */
    public static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(root) && test.test(type.cast(root))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The shown TextView under root (level by level) whose text is exactly this text, else the first whose text
     * contains it, or null. Unlike find(View, String) it also finds a text inside a longer one ("余额: 1280.50").
     */
    public static TextView findText(View root, String text) {
        List<TextView> shown = new ArrayList<>();
        List<View> level = new ArrayList<>();
        level.add(root);
        for (int i = 0; i < level.size(); i++) {
            View v = level.get(i);
            if (v.getVisibility() != View.VISIBLE) continue;
            if (v instanceof TextView && ((TextView) v).getText() != null) shown.add((TextView) v);
            if (v instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) level.add(((ViewGroup) v).getChildAt(j));
            }
        }
        for (TextView t : shown) if (text.contentEquals(t.getText())) return t;
        for (TextView t : shown) if (t.getText().toString().contains(text)) return t;
        return null;
    }

    /** Taps the text found by findText as a user does (the nearest clickable view holding it), then runs the looper. */
    public static void tapText(View root, String text) {
        TextView t = findText(root, text);
        if (t == null) throw new AssertionError("not shown: " + text + " in " + texts(root));
        click(t);
    }

    /** Clicks the nearest clickable view holding the view, then runs the main looper. */
    public static void click(View v) {
        View target = clickableAncestor(v);
        if (target == null) throw new AssertionError("nothing to tap at " + v);
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view itself or its nearest parent with a click listener, or null. */
    public static View clickableAncestor(View v) {
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v;
    }

    /** The list row (the child of a RecyclerView or a ListView) that holds the text found by findText. */
    public static View rowOf(View root, String text) {
        View v = findText(root, text);
        if (v == null) throw new AssertionError("not shown: " + text + " in " + texts(root));
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AbsListView)) v = (View) v.getParent();
        return v;
    }

    /** The list row of the screen (the child of a RecyclerView or a ListView) that holds the text found by findText. */
    public static View rowOf(Activity activity, String text) {
        return rowOf(activity.getWindow().getDecorView(), text);
    }

    /** Taps the picker icon of a form row: the first clickable view in the row of that name that is not its text field. */
    public static void tapIconOf(View container, String rowName) {
        View text = findText(container, rowName);
        if (text == null) throw new AssertionError("no row " + rowName + " in " + texts(container));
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

    /** The shown views with click listeners under root, depth first (in screen order). */
    public static List<View> clickables(View root) {
        List<View> out = new ArrayList<>();
        collectClickables(root, out);
        return out;
    }

    private static void collectClickables(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.hasOnClickListeners()) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectClickables(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The text shown in any window, popups included (findText in each window), or null. */
    public static TextView popupText(String text) {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            TextView t = findText(windows.getRootView(name), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The shown EditText under root whose hint is this text; fails when there is none. */
    public static EditText edit(View root, String hint) {
        EditText found = find(root, EditText.class, v -> v.getHint() != null && hint.contentEquals(v.getHint()));
        if (found == null) throw new AssertionError("no field " + hint);
        return found;
    }

    /** The screen's shown EditText whose hint is this text; fails when there is none. */
    public static EditText edit(Activity activity, String hint) {
        return edit(activity.getWindow().getDecorView(), hint);
    }

    /** Types the text into the shown EditText under root whose hint is this text. */
    public static void type(View root, String hint, String text) {
        edit(root, hint).setText(text);
    }
}
