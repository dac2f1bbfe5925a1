/*
 * Tracks every live Activity in creation order by registering lifecycle callbacks once through
 * init: creation appends the activity to a thread-safe list, and destruction removes it and
 * cancels HTTP calls filed under the activity's tag. The other methods read that list to return
 * the newest or oldest activity or to finish activities chosen by class, and startActivity wraps
 * building and sending an Intent. init must be called with the Application before the list fills;
 * attach and detach can also be called directly.
 */
package com.miritra.base.app.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.miritra.base.http.util.CallUtil;
import com.miritra.base.http.util.TagUtils;
import com.miritra.base.utils.DefActivityLifecycleCallbacks;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseActivityUtils {
    private static final BaseActivityUtils instance = new BaseActivityUtils();
    private CopyOnWriteArrayList<Activity> mActivities = new CopyOnWriteArrayList<>();

    public static BaseActivityUtils getInstance() {
        return instance;
    }

    private DefActivityLifecycleCallbacks callback;

    public final void init(Application application) {
        if (callback == null) {
            // The callback is assigned inside the call, so a second init sees it non-null and does
            // not register twice.
            application.registerActivityLifecycleCallbacks(callback = new DefActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    BaseActivityUtils.getInstance().attach(activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    BaseActivityUtils.getInstance().detach(activity);
                    // A null or empty tag skips cancellation, because TextUtils.isEmpty treats
                    // both as empty.
                    String tag = TagUtils.getTag(activity);
                    if (!TextUtils.isEmpty(tag)) {
                        CallUtil.getInstance().cancel(tag);
                    }
                }
            });
        }
    }

    /**
     * 绑定Activity
     */
    public final void attach(Activity activity) {
        synchronized (mActivities) {
            mActivities.add(activity);
        }
    }

    /**
     * 解绑Activity
     */
    public final void detach(Activity activity) {
        synchronized (mActivities) {
            mActivities.remove(activity);
        }
    }


    /**
     * finish管理列表中第一个匹配指定Class的Activity
     *
     * @param clazz 指定Activity的Class
     */
    public final void finish(Class<? extends Activity> clazz) {
        // The loop walks a snapshot of the list in creation order, so the oldest matching instance
        // is the one finished.
        for (Activity activity : mActivities) {
            // The classes must be identical, so a subclass of clazz does not match.
            if (activity.getClass() == clazz) {
                activity.finish();
                break;
            }
        }
    }

    /**
     * finish管理列表中属于指定数组内所有Class的Activity
     *
     * @param clazzs 一组指定的Activity的Class
     */
    public final void finish(Class<? extends Activity>... clazzs) {
        // A null or empty array finishes nothing; a call with one class resolves to the
        // single-class overload instead, which finishes only one instance.
        if (clazzs != null && clazzs.length > 0) {
            List<?> clazzList = Arrays.asList(clazzs);
            for (Activity activity : mActivities) {
                // Unlike the single-class overload, every instance of each listed class is
                // finished, not just the first.
                if (clazzList.contains(activity.getClass())) {
                    activity.finish();
                }
            }
        }
    }

    public final boolean isEmpty() {
        return mActivities == null || mActivities.isEmpty();
    }

    /**
     * @return 获得当前activity
     */
    public final Activity getCurrentActivity() {
        if (mActivities.size() <= 0) {
            return null;
        }
        // The last element is the most recently created activity not yet destroyed; with [A, B]
        // this returns B.
        return mActivities.get(mActivities.size() - 1);
    }

    /**
     * @return 获得所有activity
     */
    public final List<Activity> getActivities() {
        // The list itself is returned, so callers see later attaches and detaches and can change
        // it.
        return mActivities;
    }

    /**
     * 从当前Activity跳转到下一个Activity
     *
     * @param context
     * @param clazz   下一个Activity的Class
     */
    public final void startActivity(Activity context, Class<? extends Activity> clazz) {
        startActivity(context, clazz, null);
    }

    /**
     * 从当前Activity跳转到下一个Activity,并携带Extra参数
     *
     * @param context
     * @param clazz   下一个Activity的Class
     * @param bundle  Extra携带参数
     */
    public final void startActivity(Activity context, Class<?> clazz, @Nullable Bundle bundle) {
        // A null context makes the call do nothing.
        if (context == null) return;
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }


    /**
     * 关闭当前Activity列表所有的界面并且finish掉，除保留的界面
     *
     * @param activityClass 指定需要保留的界面
     */
    public final void finishAll(Class<? extends Activity> activityClass) {
        for (Activity act : mActivities) {
            // Matching is by simple name, so any class with the same simple name in another
            // package is also kept; a null class keeps none.
            if (activityClass != null && act.getClass().getSimpleName().equals(activityClass.getSimpleName())) {
                continue;
            }
            act.finish();
        }

    }

    public final void finishAll() {
        for (Activity act : mActivities) {
            act.finish();
        }
    }

    /**
     * 拿到最后的activity
     */
    public final Activity getLast() {
        if (mActivities != null && mActivities.size() > 0) {
            return mActivities.get(mActivities.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * 拿到第一个activity
     */
    public final Activity getFirst() {
        // Index 0 is the oldest activity not yet destroyed.
        if (mActivities != null && mActivities.size() > 0) {
            return mActivities.get(0);
        } else {
            return null;
        }
    }
}
