/*
 * Supplier address requests. Listing and creating both use the /my/addresses collection path,
 * while fetching, changing and deleting one address append its id to that path. Each method builds
 * its URL from the supplier base URL. It then hands the URL, any bean and the callback to
 * OkHttpPresenter bound to the given activity. Results come back only through the callback, typed
 * by its generic parameter.
 */
package cn.miritra.yctone.supplier.presenter;

import android.app.Activity;

import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.miritra.base.route.bean.SupplierAddressBean;
import com.utils.Keys;

import java.util.List;

public class SupplierAddressPresenter {
    public static void addressList(Activity activity, StringCallback<List<SupplierAddressBean>> callback) {
        String url = Keys.getSupplierBaseUrl() + "/my/addresses";
        OkHttpPresenter .with(activity).get(url, callback);
    }

    /**
     * Uses the same path as addressList; the POST with a bean, rather than a GET, is what makes
     * this a create.
     */
    public static void addAddress(Activity activity, SupplierAddressBean bean, StringCallback<Object> callback) {
        String url = Keys.getSupplierBaseUrl() + "/my/addresses";
        OkHttpPresenter .with(activity).post(url,bean, callback);
    }

    public static void getAddress(Activity activity,String id, StringCallback<SupplierAddressBean> callback) {
        // The id is appended as-is, so id 12 gives /my/addresses/12; a null id becomes the text
        // null in the path.
        String url = Keys.getSupplierBaseUrl() + "/my/addresses/"+id;
        OkHttpPresenter.with(activity).get(url, callback);
    }

    public static void changeAddress(Activity activity,String id, SupplierAddressBean bean, StringCallback<Object> callback) {
        String url = Keys.getSupplierBaseUrl() + "/my/addresses/"+id;
        // Uses the same path as getAddress; PUT with the bean updates instead of reading.
        OkHttpPresenter .with(activity).put(url,bean, callback);
    }

    public static void deleteAddress(Activity activity,String id, StringCallback<Object> callback){
        String url = Keys.getSupplierBaseUrl() + "/my/addresses/"+id;
        OkHttpPresenter .with(activity).delete(url,callback);
    }
}
