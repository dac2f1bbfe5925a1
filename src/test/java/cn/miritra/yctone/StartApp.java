package cn.miritra.yctone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.activity.welcome.GuideActivity;
import cn.miritra.yctone.activity.welcome.MainActivity;
import cn.miritra.yctone.activity.welcome.SplashActivity;

import com.bumptech.glide.request.Request;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the server stand-in, launches the app from its launcher intent on the host,
 * runs it until the main screen shows, and prints the texts of each screen it reaches and saves a PNG of it under
 * target/screens (a phone of 360x640dp), once the screen is laid out and its data came. Not part of the test suite:
 * mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        show(splash, "1-splash");

        GuideActivity guide = AppHost.follow(splash, GuideActivity.class);
        AppHost.waitFor("guide laid out", () -> guide.getWindow().getDecorView().getWidth() > 0
                && ((ViewPager) guide.findViewById(R.id.vp_guide)).getChildCount() > 0, 5000);
        show(guide, "2-guide");
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        AppHost.waitFor("last guide page", () -> AppHost.shows(guide, "立即体验"), 5000);
        AppHost.tapText(guide.getWindow().getDecorView(), "立即体验");

        MainActivity main = AppHost.follow(guide, MainActivity.class);
        try {
            AppHost.waitFor("home data", () -> AppHost.shows(main, "全合成机油"), 20000);
            // the banner's and the 15 tiles' pictures come after the data, each by its own request
            AppHost.waitFor("home pictures", () -> pictures(main, R.id.iv_banner) > 0 && pictures(main, R.id.iv_item) >= 15, 20000);
        } finally {
            show(main, "3-main");
        }
        // the other tabs as a logged-out user taps them (my purchases and the cart ask for a log-in first)
        String[] tabs = {"分类", "我的"};
        String[] data = {"精选分类", "收藏商品"};
        for (int i = 0; i < tabs.length; i++) {
            AppHost.tapText(main.getWindow().getDecorView(), tabs[i]);
            String shown = data[i];
            AppHost.waitFor(tabs[i] + " data", () -> AppHost.shows(main, shown), 20000);
            show(main, (4 + i) + "-" + (i == 0 ? "category" : "me"));
        }
    }

    /** How many shown pictures with this id have their image, once every shown one of them has it (else 0). */
    private static int pictures(Activity activity, int id) {
        int done = 0;
        for (View v : AppHost.all(activity.getWindow().getDecorView())) {
            if (v.getId() != id || !v.isShown()) continue;
            Object request = v.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            if (!(request instanceof Request) || !((Request) request).isComplete()) return 0;
            done++;
        }
        return done;
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        AppHost.waitFor("layout of " + name, () -> !root.isLayoutRequested() && root.getWidth() > 0, 5000);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        for (String text : AppHost.texts(root)) System.out.println("   " + text);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved target/screens/" + name + ".png");
    }
}
