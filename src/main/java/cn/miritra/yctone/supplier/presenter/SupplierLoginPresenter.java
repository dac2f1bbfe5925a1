/*
 * Supplier sign-in and password change. login POSTs credentials to /tokens and parses the reply as
 * SupplierLoginInfo. passwordUpdate PUTs new password data under /my/security/passwords. Neither
 * method checks login state itself.
 */
package cn.miritra.yctone.supplier.presenter;

import android.app.Activity;

import cn.miritra.yctone.supplier.bean.SupplierLoginData;
import cn.miritra.yctone.supplier.bean.SupplierSetPasswordData;

import com.miritra.base.app.bean.SupplierLoginInfo;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

public class SupplierLoginPresenter {
    public static void login(Activity activity, SupplierLoginData loginData, StringCallback<SupplierLoginInfo> callback) {
        // Creating a token at /tokens is the sign-in; the returned SupplierLoginInfo comes only
        // through the callback.
        String url = Keys.getSupplierBaseUrl() + "/tokens";
        OkHttpPresenter
                .with(activity)
                .post(url, loginData, callback);
    }

    /**
     * 修改密码
     *
     * @param data
     * @param callback
     */
    public static void passwordUpdate(Activity activity, SupplierSetPasswordData data, StringCallback<String> callback) {
        String url = Keys.getSupplierBaseUrl() + "/my/security/passwords";
        OkHttpPresenter
                .with(activity)
                .put(url, data, callback);
    }

}
