package cn.miritra.yctone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.activity.welcome.GuideActivity;
import cn.miritra.yctone.activity.welcome.MainActivity;
import cn.miritra.yctone.activity.welcome.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from its Application and launcher, passes the guide and shows the home tab with the server's data. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void launcherReachesMainWithHomeData() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // first start: the guide, left through the button on its last page
        GuideActivity guide = AppHost.follow(splash, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        AppHost.waitFor("last guide page", () -> guide.findViewById(R.id.tv_next) != null, 5000);
        View next = guide.findViewById(R.id.tv_next);
        next.performClick();

        MainActivity main = AppHost.follow(guide, MainActivity.class);
        AppHost.waitFor("home goods from the server", () -> AppHost.shows(main, "全合成机油"), 20000);
        assertTrue(AppHost.shows(main, "全合成机油"));
    }
}
