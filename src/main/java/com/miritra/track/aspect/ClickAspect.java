/*
 * Builds an APP_CLICK event after a click listener runs and hands it to AutoTrackConfigure. The
 * event holds the clicked view's resource entry name and simple class name, the text gathered from
 * its children when it is a ViewGroup, and the class name and title of the hosting activity. Every
 * failure is swallowed, so tracking never disturbs the click itself.
 */
package com.miritra.track.aspect;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miritra.track.configure.AutoTrackConfigure;
import com.miritra.track.enums.AutoKeyEnum;
import com.miritra.track.info.EventInfo;
import com.miritra.track.utils.AopUtil;

import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class ClickAspect {

    /**
     * Eagerly created single instance returned by aspectOf.
     */
    private static final ClickAspect INSTANCE = new ClickAspect();

    /**
     * The aspect instance; the app's click handlers call its advice directly (the build does not
     * weave with ajc, which would otherwise generate this method).
     */
    public static ClickAspect aspectOf() {
        return INSTANCE;
    }

    @Pointcut("execution(void android.view.View.OnClickListener+.onClick(..)) && args(view)")
    public void onClick(View view) {
    }

    @After("onClick(view)")
    public void afterOnClick(View view) {
        if (view == null) {
            return;
        }
        try {
            //elementId 取自 View 的资源名
            int viewId = view.getId();
            EventInfo info = new EventInfo();
            // -1 is View.NO_ID; getResourceEntryName would throw for it, so the element id is left
            // unset instead.
            if (viewId != -1) {
                info.setElementId(view.getContext().getResources().getResourceEntryName(view.getId()));
            }
            //elementType ： 再获取元素类型，一般为按钮选择框、文本框。一般设置为简单类名
            info.setElementType(view.getClass().getSimpleName());
            //获取元素内容，在例如注册按钮对应的文字（如“注册”二字）作为elementContent
            String elementContent = null;
            // Only ViewGroups are traversed for content, so a click on a plain TextView gets no
            // elementContent here.
            if (view instanceof ViewGroup) {
                try {
                    StringBuilder response = new StringBuilder();
                    elementContent = AopUtil.traverseView(response, (ViewGroup) view);
                    if (!TextUtils.isEmpty(elementContent)) {
                        // Drops the last character of the collected text; the emptiness check
                        // keeps the substring end from going negative.
                        elementContent = elementContent.substring(0, elementContent.length() - 1);
                    }
                } catch (Exception e) {
                }
            }
            if (!TextUtils.isEmpty(elementContent)) {
                info.setElementContent(elementContent);
            }
            // A null activity leaves the page name and title unset rather than failing the event.
            Activity activity = AopUtil.getActivityFromContext(view.getContext(), view);
            if (activity != null) {
                info.setPageName(activity.getClass().getSimpleName());
                if (!TextUtils.isEmpty(activity.getTitle())) {
                    info.setPageTitle(activity.getTitle().toString());
                }
            }
            AutoTrackConfigure.getInstance().autoTrack(AutoKeyEnum.APP_CLICK, info, false);
        } catch (Exception e) {
        }
    }
}
