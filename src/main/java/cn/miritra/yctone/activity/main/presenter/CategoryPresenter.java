/*
 * Builds the two category requests, both POSTed with the common request map. One fetches the root
 * category list; the other fetches the detail sections for one category under a root.
 */
package cn.miritra.yctone.activity.main.presenter;

import android.app.Activity;

import cn.miritra.yctone.bean.category.BrandCateItemBean;
import cn.miritra.yctone.bean.main.IndexItemBean;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

import java.util.List;

public class CategoryPresenter {
    public void getLeftData(Activity activity, StringCallback<List<BrandCateItemBean>> callback) {
        String url = Keys.getBaseUrl() + "/mapi/goodsCat/root/list.json";
        OkHttpPresenter.with().post(url, JsonMapUtils.getRequestMap(), callback);
    }

    public void handleRightData(Activity activity, String targetId, String rootId, StringCallback<List<IndexItemBean>> callback) {
        // Both ids go straight into the path: rootId 3 and targetId 7 give
        // /mapi/goodsCat/3/7/detail.json.
        String url = Keys.getBaseUrl() + "/mapi/goodsCat/" + rootId + "/" + targetId + "/detail.json";
        OkHttpPresenter.with().post(url, JsonMapUtils.getRequestMap(), callback);
    }
}
