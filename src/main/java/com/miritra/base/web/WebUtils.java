package com.miritra.base.web;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.route.APath;
import com.tencent.smtt.sdk.QbSdk;

/**
 * Sets up the X5 web core and opens the web screen (route APP_WEB_VIEW, which reads the WebData
 * stored under "mWebData").
 */
public class WebUtils {
    /**
     * Eager single shared instance; getInstance always returns this same object.
     */
    public static WebUtils webUtils = new WebUtils();
    public boolean isInit;

    public static WebUtils getInstance() {
        return webUtils;
    }

    public void init(Application application) {
        try {
            // isInit is set only after initX5Environment returns without throwing, so a failed
            // attempt is retried on the next call.
            if (isInit) return;
            QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean isSuccess) {
                    //初始化回调，isSuccess表示是否成功
                }

                @Override
                public void onCoreInitFinished() {
                }
            };
            //x5内核初始化接口
            QbSdk.initX5Environment(application.getApplicationContext(), preInitCallback);
            isInit = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void startActivity(Context context, String url) {
        startActivity(context, null, url);
    }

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
