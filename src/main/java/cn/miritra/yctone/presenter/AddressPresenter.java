/*
 * Sends address changes for the signed-in user to the server. Each static method builds a
 * REST-style URL from the base URL and the ids, then posts the common base request map through
 * OkHttpPresenter bound to the given activity, and the reply goes to the caller's callback.
 */
package cn.miritra.yctone.presenter;

import android.app.Activity;

import cn.miritra.yctone.bean.CommResBean;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

import java.util.Map;

public class AddressPresenter {
    /**
     * 删除地址
     *
     * @param userAddressId
     * @param addressId
     * @param callback
     */
    public static void deleteAddress(Activity activity, String userAddressId, String userId,
                                     String addressId, StringCallback<CommResBean> callback) {

        // The ids travel in the path, not in the body. For example, userAddressId 7, userId 3 and
        // addressId 9 give ".../mapi/userAddress/7/delete/userId_3_address_9.json".
        String newUrl = Keys.getBaseUrl() + "/mapi/userAddress"
                + "/" + userAddressId
                + "/delete"
                + "/userId_" + userId
                + "_address_" + addressId
                + ".json";

        Map<String, Object> map = JsonMapUtils.getBaseRequestData();
        OkHttpPresenter.with(activity).post(newUrl, map, callback);
    }

    /**
     * 进行设置默认地址
     *
     * @param userAddressId
     * @param callback
     */
    public static void setDefAddress(Activity activity, String userAddressId, String addressId,
                                     StringCallback<CommResBean> callback) {

        // Only the address id follows the action segment here, and no user id is put in the path.
        String newUrl = Keys.getBaseUrl() + "/mapi/userAddress"
                + "/" + userAddressId
                + "/setDefault"
                + "/addressId_" + addressId
                + ".json";

        Map<String, Object> map = JsonMapUtils.getBaseRequestData();
        OkHttpPresenter.with(activity).post(newUrl, map, callback);
    }
}
