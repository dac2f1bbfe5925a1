/*
 * Reports page views for fragments whose class carries @FragmentTrack. When such a fragment
 * resumes or is un-hidden, it sends an APP_SCREEN event and starts a timer keyed by the fragment's
 * simple class name. Pausing or being hidden finishes that timer as an APP_SCREEN_SCAN event. The
 * annotation's value is used as the page title, and every advice ignores fragments without the
 * annotation.
 */
package com.miritra.track.aspect;

import androidx.fragment.app.Fragment;

import com.miritra.track.annotation.FragmentTrack;
import com.miritra.track.configure.AutoTrackConfigure;
import com.miritra.track.enums.AutoKeyEnum;
import com.miritra.track.info.EventInfo;

import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class FragmentAspect {

    private static final FragmentAspect INSTANCE = new FragmentAspect();

    /**
     * The aspect instance; fragments call its advice directly (the build does not weave with ajc,
     * which would otherwise generate this method).
     */
    public static FragmentAspect aspectOf() {
        return INSTANCE;
    }

    @Pointcut("execution(void onResume()) && within(androidx.fragment.app.Fragment) && target(fragment)")
    public void onResume(Fragment fragment) {
    }

    @After("onResume(fragment)")
    public void afterOnResume(Fragment fragment) {
        // Checked first in each advice, which guarantees that getAnnotation below returns
        // non-null.
        if (!isAnnotationTrack(fragment)) {
            return;
        }
        String pageName = fragment.getClass().getSimpleName();
        EventInfo info = new EventInfo();
        info.setPageName(pageName);
        String pageTitle = fragment.getClass().getAnnotation(FragmentTrack.class).value();
        info.setPageTitle(pageTitle);
        AutoTrackConfigure.getInstance().autoTrack(AutoKeyEnum.APP_SCREEN, info, false);
        // The timer key must match the pageName used in the finish calls, so start and finish pair
        // up by simple class name; two annotated fragments of the same class share one key.
        AutoTrackConfigure.getInstance().autoTrackTimerStart(pageName);
    }

    @Pointcut("execution(void onHiddenChanged(boolean)) && args(hidden) && target(fragment)")
    public void onHiddenChanged(boolean hidden, Fragment fragment) {
    }

    @After("onHiddenChanged(hidden,fragment)")
    public void afterOnHiddenChanged(boolean hidden, Fragment fragment) {
        if (!isAnnotationTrack(fragment)) {
            return;
        }
        String pageName = fragment.getClass().getSimpleName();
        EventInfo info = new EventInfo();
        info.setPageName(pageName);
        String pageTitle = fragment.getClass().getAnnotation(FragmentTrack.class).value();
        info.setPageTitle(pageTitle);
        // hidden=true ends the visit the way onPause does; hidden=false starts a new visit the way
        // onResume does.
        if (hidden) {
            AutoTrackConfigure.getInstance().autoTrackTimerFinish(AutoKeyEnum.APP_SCREEN_SCAN, info);
        } else {
            AutoTrackConfigure.getInstance().autoTrack(AutoKeyEnum.APP_SCREEN, info, false);
            AutoTrackConfigure.getInstance().autoTrackTimerStart(pageName);
        }
    }


    @Pointcut("execution(void onPause()) && within(androidx.fragment.app.Fragment) && target(fragment)")
    public void onPause(Fragment fragment) {
    }

    @After("onPause(fragment)")
    public void afterOnPause(Fragment fragment) {
        if (!isAnnotationTrack(fragment)) {
            return;
        }
        String pageTitle = fragment.getClass().getAnnotation(FragmentTrack.class).value();
        String pageName = fragment.getClass().getSimpleName();
        EventInfo info = new EventInfo();
        info.setPageName(pageName);
        info.setPageTitle(pageTitle);
        // No APP_SCREEN is sent here; only the running timer for this page name is closed.
        AutoTrackConfigure.getInstance().autoTrackTimerFinish(AutoKeyEnum.APP_SCREEN_SCAN, info);
    }

    private boolean isAnnotationTrack(Fragment fragment) {
        return fragment.getClass().isAnnotationPresent(FragmentTrack.class);
    }

}
