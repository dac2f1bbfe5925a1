/*
 * Sets up the app's libraries in two phases. init runs on the calling thread in a fixed order:
 * activity tracking, default refresh header and footer, the debug server switch, ARouter and the
 * MiriTra tracker. initBackground hands the other SDKs (JVerification and push, web, analytics,
 * IM, Baidu map, Bugly, Mob and SoLoader) to GlobalScopeUtils.launch as three InitTask groups.
 * Both read the Application stored by setApplication, and many steps catch and print any Throwable
 * so one failing SDK does not stop startup. isMainProcess compares the current process name with
 * the package name.
 */
package cn.miritra.yctone.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import androidx.annotation.NonNull;

import cn.miritra.yctone.activity.chat.uitls.ChatCoreUtil;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.push.MessageHelper;
import cn.miritra.yctone.utils.ActivityUtils;
import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.miritra.base.utils.DefActivityLifecycleCallbacks;
import com.miritra.base.views.refresh.AppFooter;
import com.miritra.base.views.refresh.AppHeader;
import com.miritra.base.web.WebUtils;
import com.miritra.track.configure.MiriTraConfigure;
import com.miritra.track.enums.NetworkEnum;
import com.facebook.soloader.SoLoader;
import com.lib.push.PushUtils;
import com.lib.push.convert.OnReceiverListener;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.utils.BaseSPUtils;
import com.utils.Keys;
import com.utils.LG;

import java.util.Iterator;
import java.util.List;

/**
 * 两个方法：前台init,后台 background
 */
public class InitUtils {
    /**
     * Guards for init and initBackground; once set, repeated calls to that method return at once.
     */
    private boolean isInit, isBack;
    /**
     * volatile, together with the double check in getInstance, gives every thread the one fully
     * built instance.
     */
    private volatile static InitUtils mInstance;
    private Application mApplication;

    public static final InitUtils getInstance() {
        if (mInstance == null) {
            synchronized (InitUtils.class) {
                if (mInstance == null) {
                    mInstance = new InitUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Must be called before init or initBackground, because the stored Application is passed to
     * every SDK set up here.
     */
    public final void setApplication(Application mApplication) {
        this.mApplication = mApplication;
    }

    /**
     * The order matters. initIP runs before initMiriTra, so that Keys.getServerUrl() is read
     * after any debug switch made by Keys.change.
     */
    public final void init() {
        if (isInit) {
            return;
        }
        // activity生命管理
        ActivityUtils.getInstance().init(mApplication);

        initSmartRefresh();

        initIP();

        //ARouter
        initARouter();

        initMiriTra();

        // Set only after every step returns; if an unguarded step throws, the flag stays false and
        // a later call runs all the steps again.
        isInit = true;
    }

    /**
     * Registers app-wide creators, so refresh layouts get AppHeader and AppFooter by default, each
     * built with that layout's own context.
     */
    private void initSmartRefresh() {

        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new AppHeader(context);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new AppFooter(context);
            }
        });
    }

    /***
     * ARouter
     */
    public final void initARouter() {
        ARouter.init(mApplication);
    }

    /**
     * Only in debug builds: reads the saved server choice and switches Keys to it; any Throwable
     * is printed and startup goes on with Keys unchanged.
     */
    public final void initIP() {
        try {
            if (LG.isDebug()) {
                int position = BaseSPUtils.getInt(Keys.IPSwitching, Keys.position);
                Keys.change(position);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the MiriTra tracker against Keys.getServerUrl with an upload size limit of 30 and a
     * network policy made by joining the Wi-Fi and 4G names into one string.
     */
    private void initMiriTra() {
        MiriTraConfigure.init(mApplication, Keys.getServerUrl())
                .setMaxUploadSize(30)
                .setNetworkPolicy(NetworkEnum.NET_WIFI.getName() + NetworkEnum.NET_4G.getName());
    }

    /**
     * 在后台任务中初始化各SDK
     */
    public final void initBackground() {
        // isBack is set as soon as the three tasks are handed to launch, not when they finish, so
        // a second call returns even while they are still running.
        if (isBack) {
            return;
        }
        GlobalScopeUtils utils = GlobalScopeUtils.INSTANCE;
        // Steps inside one group run in order; initX5 has no try block, so a throw there skips
        // initAnalytics in this group.
        utils.launch(new InitTask() {
            @Override
            public void execute() {
                // 推送
                initPush();
                // X5浏览器
                initX5();
                // 统计
                initAnalytics();
            }
        });

        utils.launch(new InitTask() {
            @Override
            public void execute() {
                // IM
                initIM();
                // 百度 地图
                initBaiDuMap();
                // bugly
                initBugly();
            }
        });

        utils.launch(new InitTask() {
            @Override
            public void execute() {
                //mob
                initMob();
                //So
                initSoLoader();
            }
        });
        isBack = true;
    }


    /**
     * So
     */
    private void initSoLoader() {
        SoLoader.init(mApplication, false);
    }

    /****
     * 统计
     */
    private void initAnalytics() {
        // AnalyticsManager.init and the callback registration share one try, so if init throws, no
        // lifecycle callbacks are added.
        try {
            AnalyticsManager.getInstance().init(mApplication);

            // Forwards started and stopped activities to onStart and onStop, and sends a screen
            // view on every resume, so returning to an activity reports it again.
            mApplication.registerActivityLifecycleCallbacks(new DefActivityLifecycleCallbacks() {

                @Override
                public void onActivityStarted(Activity activity) {
                    AnalyticsManager.getInstance().onStart(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    AnalyticsManager.getInstance().onStop(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    AnalyticsManager.getInstance().sendScreen(activity);
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Two separate try blocks: a failure in JVerification does not stop push setup.
     */
    private void initPush() {
        try {
            JVerificationInterface.init(mApplication);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 推送
        try {
            PushUtils.getInstance().init(mApplication);
            PushUtils.getInstance().setMessageListener(new OnReceiverListener() {
                @Override
                public void onMessageReceiver(Context context, Intent intent) {
                    // Passes on the "message" extra; getStringExtra gives null when the intent
                    // lacks it, and that null goes to MessageHelper as is.
                    String extras = intent.getStringExtra("message");
                    MessageHelper.onReceiveMessage(context, extras);
                }

                @Override
                public void onNotificationMessageClicked(Context context, Intent intent) {
                    String extras = intent.getStringExtra("message");
                    MessageHelper.onNotificationMessageClicked(context, extras);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void initIM() {
        try {
            ChatCoreUtil.init(mApplication);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initMob() {
        try {
            MobSDK.init(mApplication);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initBugly() {
        try {
            CrashReport.initCrashReport(mApplication);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initX5() {
        WebUtils.getInstance().init(mApplication);
    }

    private void initBaiDuMap() {
        try {
            SDKInitializer.initialize(mApplication);
            // The BD09LL coordinate type is set only after initialize returns; if initialize
            // throws, the catch skips this line too.
            SDKInitializer.setCoordType(CoordType.BD09LL);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 是否是主进程
     */
    public static final boolean isMainProcess(Context context) {
        // When no process name is found, the process counts as the main one; otherwise it is main
        // only when the name equals the package name, so a name made of the package name plus a
        // colon suffix is not.
        String processName = getProcessName(context);
        return processName != null ? processName.equals(context.getPackageName()) : true;
    }

    /**
     * Looks up the running process whose pid matches this one and returns its name; returns null
     * when the list is null, no entry matches, or any Throwable is thrown.
     */
    private static final String getProcessName(Context context) {
        try {
            ActivityManager modelManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processList = modelManager.getRunningAppProcesses();
            if (processList == null) {
                return null;
            }
            RunningAppProcessInfo process;
            Iterator<RunningAppProcessInfo> iterator = processList.iterator();
            while (iterator.hasNext()) {
                process = iterator.next();
                // An entry with a matching pid but a null name is skipped and the search goes on.
                if (process.pid == Process.myPid()) {
                    String processName = process.processName;
                    if (processName != null) {
                        return processName;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

}
