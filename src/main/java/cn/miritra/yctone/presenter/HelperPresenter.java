/*
 * Fetches the hot help articles: helper posts the base request map to a fixed endpoint, and the
 * callback receives a parsed list of HelperBean.
 */
package cn.miritra.yctone.presenter;

import android.app.Activity;

import cn.miritra.yctone.bean.HelperBean;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

import java.util.List;
import java.util.Map;

public class HelperPresenter {
    public static void helper(Activity context, StringCallback<List<HelperBean>> callback) {
        String url = Keys.getBaseUrl() + "/mapi/help/article/hot/3.json";
        Map<String, Object> map = JsonMapUtils.getBaseRequestData();
        // Uses OkHttpPresenter.with() with no activity, so the passed context is not bound to the
        // request.
        OkHttpPresenter.with().post(url, map, callback);
    }
}
