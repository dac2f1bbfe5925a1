/*
 * Requests the brand hall data by posting the base request fields to the base URL, delivering a
 * parsed BrandData to the given callback.
 */
package cn.miritra.yctone.activity.index.brand;

import android.app.Activity;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

public class BrandPresenter {

    /**
     * /mapi/brand/info.json   品牌馆数据
     */
    public static void brandInfo(Activity activity, StringCallback<BrandData> callback) {
        String url = Keys.getBaseUrl() + "/mapi/brand/info.json";
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseRequestData(), callback);
    }
}
