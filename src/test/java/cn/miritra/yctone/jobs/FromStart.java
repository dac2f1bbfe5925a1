package cn.miritra.yctone.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.nio.charset.StandardCharsets;

import cn.miritra.yctone.AppHost;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.welcome.GuideActivity;
import cn.miritra.yctone.activity.welcome.MainActivity;
import cn.miritra.yctone.activity.welcome.SplashActivity;
import cn.miritra.yctone.view.limit.TabLayoutView;

/**
 * How a user reaches a job from the app's start: the launcher to the main screen, a bottom tab, and a tile of the
 * Home or Me page by its word (the tile's text, or the word its picture carries: the stand-in's placeholder pictures,
 * /pic/label.png?text=word, or an icon's description).
 */
final class FromStart {

    /** The bottom tabs' words, as BottomIconsUtils names them. */
    static final String HOME = "首页", ME = "我的";

    private FromStart() {
    }

    /** The app started from its launcher, past the guide the first time (swiped to its last page and entered), on its main screen. */
    static MainActivity main() {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.dropEarlierSubscribers();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        AppHost.waitFor("the splash's next screen", () -> shadowOf(splash).peekNextStartedActivity() != null, 15000);
        if (MainActivity.class.getName().equals(shadowOf(splash).peekNextStartedActivity().getComponent().getClassName()))
            return AppHost.follow(splash, MainActivity.class); // the guide was seen before
        GuideActivity guide = AppHost.follow(splash, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        AppHost.waitFor("the guide's last page", () -> guide.findViewById(R.id.tv_next) != null
                && guide.findViewById(R.id.tv_next).isShown(), 5000);
        AppHost.click(guide.findViewById(R.id.tv_next));
        return AppHost.follow(guide, MainActivity.class);
    }

    /** The main screen from the launcher, on the bottom tab with this word. */
    static MainActivity tab(String word) {
        MainActivity main = main();
        TabLayoutView tabs = bottomTabs(main.getWindow().getDecorView());
        AppHost.waitFor("the bottom tab " + word, () -> AppHost.find(tabs, word) != null, 10000);
        AppHost.click(AppHost.find(tabs, word));
        return main;
    }

    /** From the launcher, the Home tab's tile with this word tapped; the main screen, to follow the next one from. */
    static MainActivity homeTile(String word) {
        MainActivity main = tab(HOME);
        tapTile(main, word);
        return main;
    }

    /** From the launcher, the Me tab's tile (the tools grid) with this word tapped; the main screen. */
    static MainActivity meTool(String word) {
        MainActivity main = tab(ME);
        tapTile(main, word);
        return main;
    }

    /** Taps the shown tile that carries the word (as its text or on its picture), scrolling the page down to it. */
    static void tapTile(android.app.Activity screen, String word) {
        View root = screen.getWindow().getDecorView();
        View[] tile = {null};
        long start = System.currentTimeMillis();
        try {
            do { // a list that is being refilled is laid out first: till then its rows stand for other items
                AppHost.waitFor("the tile " + word, () -> {
                    tile[0] = root.isLayoutRequested() ? null : tile(root, word);
                    if (tile[0] == null && System.currentTimeMillis() - start > 3000) scrollDown(root); // the page has come
                    return tile[0] != null;
                }, 20000);
            } while (root.isLayoutRequested() || tile(root, word) != tile[0]);
        } catch (AssertionError e) {
            throw new AssertionError("no tile " + word + " in " + AppHost.texts(root));
        }
        Intent asked; // the system's permission prompts the main screen raised at its start: the user has answered them
        while ((asked = shadowOf(screen).peekNextStartedActivity()) != null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.getAction())) {
            shadowOf(screen).getNextStartedActivity();
        }
        AppHost.click(tile[0]);
    }

    /** The shown view with a size that holds the word as its text, its description or the word on its picture, or null. */
    static View tile(View root, String word) {
        View text = AppHost.find(root, word);
        if (text != null) return text;
        for (View v : AppHost.all(root)) {
            if (v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && (word.equals(String.valueOf(v.getContentDescription()))
                    || pictureWords(v).contains(word))) return v;
        }
        return null;
    }

    /** The words of the placeholder pictures the view shows: the stand-in's (its image request, which Glide keeps on the
     *  view) and the app's own (the comment its PNG under src/main/res was drawn with). */
    private static List<String> pictureWords(View v) {
        List<String> words = new ArrayList<>();
        Object request = v.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        if (request != null) {
            try {
                java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
                model.setAccessible(true);
                Object source = model.get(request);
                String url = String.valueOf(source);
                String key = url.contains("/pic/banner.png") ? "/pic/banner.png?text=" : "/pic/label.png?text=";
                int at = url.indexOf(key);
                if (at >= 0) words.add(URLDecoder.decode(url.substring(at + key.length()), StandardCharsets.UTF_8));
                if (source instanceof Integer) words.add(resourceWord(v, (Integer) source));
            } catch (ReflectiveOperationException e) {
                // not an image request
            }
        }
        List<Drawable> shown = new ArrayList<>();
        if (v instanceof ImageView) shown.add(((ImageView) v).getDrawable());
        if (v instanceof TextView) shown.addAll(java.util.Arrays.asList(((TextView) v).getCompoundDrawables()));
        for (Drawable d : shown) if (d != null) words.add(resourceWord(v, shadowOf(d).getCreatedFromResId()));
        return words;
    }

    /** The word a placeholder PNG of src/main/res was drawn with (its tEXt "comment"), or null. */
    private static String resourceWord(View v, int id) {
        if (id == 0 || id == -1) return null; // not from a resource
        String name = v.getResources().getResourceEntryName(id) + ".png";
        for (File dir : new File("src/main/res").listFiles()) {
            File png = new File(dir, name);
            if (!png.isFile()) continue;
            try {
                byte[] b = Files.readAllBytes(png.toPath());
                int at = new String(b, StandardCharsets.ISO_8859_1).indexOf("tEXtcomment\0");
                if (at < 4) return null;
                int length = ByteBuffer.wrap(b, at - 4, 4).getInt(); // the chunk's: "comment", 0, the word
                return new String(b, at + 12, length - 8, StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return null;
    }

    /** Scrolls the page's vertical lists down half a screen, as a user's swipe does. */
    private static void scrollDown(View root) {
        for (View v : AppHost.all(root)) {
            if (v instanceof RecyclerView && v.isShown() && v.canScrollVertically(1)
                    && ((RecyclerView) v).getLayoutManager() instanceof LinearLayoutManager) {
                v.scrollBy(0, Math.max(1, v.getHeight() / 2));
            }
        }
    }

    /** The main screen's bottom tab bar (its tab_layout outside the fragments' content). */
    static TabLayoutView bottomTabs(View view) {
        if (view.getId() == R.id.fl_content) return null;
        if (view instanceof TabLayoutView && view.getId() == R.id.tab_layout) return (TabLayoutView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TabLayoutView found = bottomTabs(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
