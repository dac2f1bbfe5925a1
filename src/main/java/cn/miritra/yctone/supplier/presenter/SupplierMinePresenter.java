/*
 * Fetches the supplier's profile from /my. When AppPlatform reports no login, it returns before
 * building the URL and the callback is never invoked.
 */
package cn.miritra.yctone.supplier.presenter;

import android.app.Activity;

import cn.miritra.yctone.http.AppPlatform;
import cn.miritra.yctone.supplier.bean.SupplierInfoBean;

import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

public class SupplierMinePresenter {
    public static void myInfo(Activity activity, StringCallback<SupplierInfoBean> callback) {
        if (!AppPlatform.getInstance().isLogin())
            return;
        String url = Keys.getSupplierBaseUrl() + "/my";
        OkHttpPresenter
                .with(activity)
                .get(url, callback);
    }
}
