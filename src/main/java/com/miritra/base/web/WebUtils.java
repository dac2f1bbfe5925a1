package com.miritra.base.web;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.route.APath;

/**
 * The web screen starter of the current code: the older {@link cn.miritra.yctone.activity.WebUtils} sets up the X5
 * web core; this one opens the web screen by its route (APP_WEB_VIEW, which reads the WebData stored under "mWebData").
 */
public class WebUtils extends cn.miritra.yctone.activity.WebUtils {
    /**
     * Eager single shared instance; getInstance always returns this same object.
     */
    public static WebUtils webUtils = new WebUtils();

    public static WebUtils getInstance() {
        return webUtils;
    }

    @Override
    public void startActivity(Context context, String url) {
        startActivity(context, null, url);
    }

    @Override
    public void startActivity(Context context, String title, String url) {
        startActivity(context, new WebData(title, url));
    }

    public void startActivity(Context context, WebData webData) {
        // A null context, null data or empty url starts nothing.
        if (context != null && webData != null && !TextUtils.isEmpty(webData.getUrl())) {
            // Makes sure the X5 environment is set up before the web screen opens; repeat calls
            // return early.
            init((Application) context.getApplicationContext());
            // ARouter adds NEW_TASK itself when the context is not an Activity.
            ARouter.getInstance()
                    .build(APath.APP_WEB_VIEW)
                    .withSerializable("mWebData", webData)
                    .navigation(context);
        }
    }
}
