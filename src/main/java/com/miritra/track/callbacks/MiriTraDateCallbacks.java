/*
 * Activity lifecycle hooks that drive app-level and page-level tracking. A counter of started
 * activities turns the first start into APP_INSTALL (sent once and remembered in
 * SharedPreferences) or APP_START, and turns the return to zero into APP_END. Each of these events
 * goes both to MiriTraConfigure.sendEvent and to AutoTrackConfigure. For activities without
 * @IgnoreActivityTrack, resuming starts a page timer, and stopping sends APP_SCREEN and finishes
 * the timer as APP_SCREEN_SCAN. Reflection helpers can also wrap views' click listeners in
 * HookedProxyOnClickListener and cache view-id-to-page mappings.
 */
package com.miritra.track.callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.miritra.track.annotation.IgnoreActivityTrack;
import com.miritra.track.configure.AutoTrackConfigure;
import com.miritra.track.configure.MiriTraConfigure;
import com.miritra.track.enums.AutoKeyEnum;
import com.miritra.track.enums.EventKeyEnum;
import com.miritra.track.info.EventInfo;
import com.miritra.track.info.PageInfo;
import com.miritra.track.listener.HookedProxyOnClickListener;
import com.miritra.track.utils.SharedPreferencesUtil;
import com.miritra.track.utils.ViewUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiriTraDateCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared static cache from a view's full resource name (package:type/entry) to the page that
     * contains the view; savePageViewId fills it.
     */
    public static Map<String, PageInfo> mViewIdMap = new HashMap<>();
    private static MiriTraDateCallbacks instance = null;
    private static final String INSTALL_KEY = "installKey";
    /**
     * Number of activities started but not yet stopped; 0 means no activity of the app is in the
     * started state.
     */
    private int mActivityCount = 0;

    /**
     * Registers the callbacks only on the first call; later calls return the same instance and
     * ignore their application argument.
     */
    public static MiriTraDateCallbacks init(Application application) {
        if (instance == null) {
            instance = new MiriTraDateCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    private ViewTreeObserver mViewTreeObserver;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 是否第一次安装
        mActivityCount++;
        //没有存储在本地
        boolean first = TextUtils.isEmpty(SharedPreferencesUtil.getString(MiriTraConfigure.mApplication, INSTALL_KEY, ""))
                && mActivityCount == 1;
        // Example: on a fresh install the first activity starts, the count goes from 0 to 1 and no
        // key is stored, so APP_INSTALL is sent and "1" is stored. On later cold starts the key is
        // present and a count of 1 gives APP_START. A second activity starting while the first is
        // still started (count 2) sends nothing.
        if (first) {
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.APP_INSTALL);
            SharedPreferencesUtil.putString(MiriTraConfigure.mApplication, INSTALL_KEY, "1");
            AutoTrackConfigure.getInstance().autoTrack(AutoKeyEnum.APP_INSTALL, null, false);
        } else if (mActivityCount == 1) {
            //APP启动
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.APP_START);
            AutoTrackConfigure.getInstance().autoTrack(AutoKeyEnum.APP_START, null, false);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String pageName = activity.getClass().getSimpleName();
        String pageTitle = "";
        if (!TextUtils.isEmpty(activity.getTitle())) {
            pageTitle = activity.getTitle().toString();
        }
        if (!activity.getClass().isAnnotationPresent(IgnoreActivityTrack.class)) {
            EventInfo info = new EventInfo();
            info.setPageName(pageName);
            info.setPageTitle(pageTitle);
            // Only the timer starts here; the APP_SCREEN event for this page is sent in
            // onActivityStopped.
            AutoTrackConfigure.getInstance().autoTrackTimerStart(pageName);
        }
    }

    /**
     * 缓存大多数界面的id
     *
     * @param view
     * @param pageName
     * @param pageTtile
     */
    private void savePageViewId(View view, String pageName, String pageTtile) {
        // One try wraps the whole loop, so the first exception stops caching for all remaining
        // views; views that share an id name overwrite earlier entries.
        try {
            List<View> viewList = ViewUtil.getAllChildViews(view);
            for (View v : viewList) {
                int viewId = v.getId();
                if (viewId != -1) {
                    String viewIdName = MiriTraConfigure.mApplication.getResources().getResourceName(viewId);
                    PageInfo info = new PageInfo();
                    info.setPageName(pageName);
                    info.setPageTitle(pageTtile);
                    mViewIdMap.put(viewIdName, info);
                }
            }
        } catch (Exception e) {
        }
    }

    private void injectCode(View view, Activity activity) {
        EventInfo info = new EventInfo();
        info.setPageName(activity.getClass().getSimpleName());
        if (!TextUtils.isEmpty(activity.getTitle())) {
            info.setPageTitle(activity.getTitle().toString());
        }
        List<View> viewList = ViewUtil.getAllChildViews(view);
        for (View v : viewList) {
            // The try is per view: a view without an id, or whose own class has no mText field
            // (getDeclaredField ignores superclasses), throws and is skipped while the loop goes
            // on.
            try {
                int viewId = v.getId();
                String viewIdName = MiriTraConfigure.mApplication.getResources().getResourceName(viewId);
                info.setElementId(viewIdName);
                info.setElementType(v.getClass().getSimpleName());
                Class cls = v.getClass();
                Field field = cls.getDeclaredField("mText");
                field.setAccessible(true);
                String content = (String) field.get(v);
                info.setElementContent(content);
                //hook click
                hookOnClickListener(v, info);
            } catch (Exception e) {
            }
        }
    }

    private void hookOnClickListener(View v, EventInfo info) throws Exception {
        Method method = View.class.getDeclaredMethod("getListenerInfo");
        method.setAccessible(true);
        Object listenerInfo = method.invoke(v);
        Class<?> listenerInfoCls = Class.forName("android.view.View$ListenerInfo");
        Field listenerField = listenerInfoCls.getDeclaredField("mOnClickListener");
        listenerField.setAccessible(true);
        View.OnClickListener source = (View.OnClickListener) listenerField.get(listenerInfo);
        // The simple-name check keeps a listener that is already wrapped from being wrapped again.
        // A view with no click listener gives a null source, and the resulting exception reaches
        // the caller's catch.
        if (!"HookedProxyOnClickListener".equals(source.getClass().getSimpleName())) {
            listenerField.set(listenerInfo, new HookedProxyOnClickListener(source, info));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    /**
     * 计算APP推出前台
     *
     * @param activity
     */
    @Override
    public void onActivityStopped(Activity activity) {
        // Example: activity A opens B. A is paused, B is started (count 2), then A is stopped
        // (count 1), so no APP_END is sent between screens.
        mActivityCount--;
        if (mActivityCount == 0) {
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.APP_END);
            AutoTrackConfigure.getInstance().autoTrack(AutoKeyEnum.APP_END, null, false);
        }
        if (!activity.getClass().isAnnotationPresent(IgnoreActivityTrack.class)) {
            String pageName = activity.getClass().getSimpleName();
            EventInfo info = new EventInfo();
            // Two separate EventInfo objects with the same page fields are built, one for the
            // screen event and one for the timer finish.
            EventInfo info1 = new EventInfo();
            info.setPageName(pageName);
            info1.setPageName(pageName);
            if (!TextUtils.isEmpty(activity.getTitle())) {
                info.setPageTitle(activity.getTitle().toString());
                info1.setPageTitle(activity.getTitle().toString());
            }
            AutoTrackConfigure.getInstance().autoTrack(AutoKeyEnum.APP_SCREEN, info, false);
            AutoTrackConfigure.getInstance().autoTrackTimerFinish(AutoKeyEnum.APP_SCREEN_SCAN, info1);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
