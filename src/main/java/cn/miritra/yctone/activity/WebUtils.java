/*
 * Opens web pages in WebActivity, passing the title and URL as a "WebData" Intent extra, and
 * starts X5 engine setup through QbSdk before a launch. A single shared instance keeps the isInit
 * flag, so later calls skip setup. The two convenience overloads both end up in the WebData
 * overload, which does the checks and the launch.
 */
package cn.miritra.yctone.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.miritra.yctone.application.BaseApplication;

import com.miritra.base.route.bean.WebData;
import com.tencent.smtt.sdk.QbSdk;

public class WebUtils {
    public static WebUtils webUtils = new WebUtils();
    public boolean isInit;

    public static WebUtils getInstance() {
        return webUtils;
    }

    public void init(Application application) {
        try {
            // isInit is set only after initX5Environment returns without throwing, so a failed
            // attempt is tried again on the next call.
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
        // Does nothing for a null context, null data, or a null or empty URL.
        if (context != null && webData != null && !TextUtils.isEmpty(webData.getUrl())) {
            init(BaseApplication.getApplication());
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("WebData", webData);
            // A non-Activity context, such as the application, has no task of its own, so the
            // activity must start with NEW_TASK; CLEAR_TOP is added with it.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        }
    }
}
