package cn.miritra.yctone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.activity.login.LoginOrRegisterActivity;
import cn.miritra.yctone.activity.welcome.GuideActivity;
import cn.miritra.yctone.activity.welcome.MainActivity;
import cn.miritra.yctone.activity.welcome.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app starts from its Application and launcher, passes the guide and shows the home tab with the server's data;
 * the tabs carry their names, a goods card and the Me tab offer a logged-out user the log-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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
        AppHost.waitFor("last guide page", () -> AppHost.shows(guide, "立即体验"), 5000);
        AppHost.tapText(guide.getWindow().getDecorView(), "立即体验");

        MainActivity main = AppHost.follow(guide, MainActivity.class);
        AppHost.waitFor("home goods from the server", () -> AppHost.shows(main, "全合成机油"), 20000);
        View root = main.getWindow().getDecorView();
        for (String tab : new String[]{"首页", "分类", "我的采购", "购物车", "我的"}) assertTrue(tab, AppHost.shows(root, tab));
        assertTrue(AppHost.findText(root, "首页").isSelected());

        // the Me tab, logged out: its header offers the log-in
        AppHost.tapText(root, "我的");
        AppHost.waitShows(main, "收藏商品");
        assertTrue(AppHost.findText(root, "我的").isSelected());
        assertFalse(AppHost.findText(root, "首页").isSelected());
        AppHost.tapText(root, "登录");
        LoginOrRegisterActivity login = AppHost.follow(main, LoginOrRegisterActivity.class);
        AppHost.waitShows(login, "注册");

        // a home goods card, logged out: the log-in hint once, in its prices' place; tapping it asks for the log-in
        AppHost.tapText(root, "首页");
        View card = AppHost.rowOf(main, "全合成机油 5W-30 4L");
        assertEquals(1, java.util.Collections.frequency(AppHost.texts(card), "登录查看价格"));
        AppHost.tapText(card, "登录查看价格");
        AppHost.waitFor("the log-in", () -> { // past the permission prompts the home tab raised
            Intent next = org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
            return next != null && next.getComponent() != null;
        }, 15000);
        AppHost.follow(main, LoginOrRegisterActivity.class);
    }
}
