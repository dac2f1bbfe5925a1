package cn.miritra.yctone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.miritra.yctone.bean.LoginData;
import cn.miritra.yctone.bean.UserDataBean;
import cn.miritra.yctone.presenter.LoginPresenter;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;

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
}
