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
}
