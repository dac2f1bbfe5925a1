/*
 * Static request wrappers. Each builds a URL from a Keys base and hands parameters plus the
 * caller's typed callback to OkHttpPresenter, bound to the given activity; the callback parses the
 * response. The hot-search and special-area calls POST the base request data to the base URL. The
 * suggestion, supplier and brand searches GET the business base URL, sending the key as "keyword"
 * or "keywordLike".
 */
package cn.miritra.yctone.activity.index.search;

import android.app.Activity;

import cn.miritra.yctone.bean.SearchKeyListBean;
import cn.miritra.yctone.bean.main.IndexData;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.miritra.base.http.util.RequestUtil;
import com.utils.Keys;

import java.util.List;
import java.util.Map;

public class SearchPresenter {

    /**
     * 热门搜索
     */
    public static void getSearchKeywordlist(Activity activity,
                                            final StringCallback<SearchKeyListBean> callback) {
        // MAPI接口 - 热搜
        String len = Keys.getBaseUrl() + "/mapi/searchLabel/list.json";

        // Sends only the shared base request data, with no search key.
        OkHttpPresenter.with(activity).post(len, JsonMapUtils.getBaseRequestData(), callback);
    }
    /**
     * 专区
     */
    public static void getAreaSpecialList(Activity activity,
                                          final StringCallback<IndexData> callback) {
        // MAPI接口
        String len = Keys.getBaseUrl() + "/mapi/wst/areaSpecialSupply/areaActivityPage.json";

        OkHttpPresenter.with(activity).post(len, JsonMapUtils.getBaseRequestData(), callback);
    }

    /**
     * 词联想
     */
    public static void suggestion(Activity activity, String key,
                                  final StringCallback<List<SearchBean>> callback) {

        // Word suggestions use the "keyword" parameter, unlike the two searches below, which use
        // "keywordLike".
        Map<String, Object> params = RequestUtil.getObjParams("keyword", key);
        String url = Keys.getBusinessBaseUrl() + "/goods/search-phrase/suggestion";

        OkHttpPresenter.with(activity).get(url, params, callback);
    }

    /**
     * 供应商
     */
    public static void supplier(Activity activity, String key,
                                final StringCallback<SearchWrapData> callback) {

        Map<String, Object> params = RequestUtil.getObjParams(
                "keywordLike", key);
        String url = Keys.getBusinessBaseUrl() + "/supplier/search";

        OkHttpPresenter.with(activity).get(url, params, callback);
    }

    /**
     * 商品品牌
     */
    public static void goods(Activity activity, String key,
                             final StringCallback<SearchWrapData> callback) {

        Map<String, Object> params = RequestUtil.getObjParams(
                "keywordLike", key);
        // Despite the method name, this hits the brand search; its SearchWrapData carries the
        // brands in items.
        String url = Keys.getBusinessBaseUrl() + "/brand/search";

        OkHttpPresenter.with(activity).get(url, params, callback);
    }
}
