/*
 * Builds supplier-area request URLs from Keys.getBaseUrl() and posts them through OkHttpPresenter
 * bound to the given Activity, which hands the reply to the caller's StringCallback; both methods
 * are static and keep no state.
 */
package cn.miritra.yctone.activity.index.supplyarea;

import android.app.Activity;

import cn.miritra.yctone.bean.ActivityCommData;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.CommBean;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

import java.util.Map;

public class SupplyAreaPresenter {

    /**
     * 供应商专区
     */
    public static void supplierSupply(Activity activity, BaseDataParameter supplyData, StringCallback<ActivityCommData> stringCallback) {
        String url = Keys.getBaseUrl() + "/mapi/wst/supplierSupply/page/get.json";
        // The body is built from supplyData's fields, whereas the favorite call below sends only
        // the base request data.
        Map<String, Object> params = JsonMapUtils.getBaseMapData(supplyData);
        OkHttpPresenter.with(activity).post(url, params, stringCallback);
    }

    /**
     * 关注店铺
     */
    public static void favoriteAddOrDel(Activity activity, boolean favorite, String supplierId, StringCallback<CommBean> stringCallback) {
        String url;
        // The flag only chooses the add or del path, and supplierId goes straight into the path,
        // so favorite=true with id 12 posts to /mapi/favorite/add/12.json.
        if (favorite) {
            url = Keys.getBaseUrl() + "/mapi/favorite/add/" + supplierId + ".json";
        } else {
            url = Keys.getBaseUrl() + "/mapi/favorite/del/" + supplierId + ".json";
        }
        Map<String, Object> params = JsonMapUtils.getBaseRequestData();
        OkHttpPresenter.with(activity).post(url, params, stringCallback);
    }
}
