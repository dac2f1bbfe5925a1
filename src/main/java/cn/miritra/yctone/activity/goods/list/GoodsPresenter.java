/*
 * Static request helpers for the goods list screen. Each builds a URL from the business base URL
 * plus a fixed path and sends a GET through OkHttpPresenter bound to the given activity. The
 * parsed result goes to the typed callback, and no state is kept between calls.
 */
package cn.miritra.yctone.activity.goods.list;

import android.app.Activity;

import cn.miritra.yctone.activity.goods.list.bean.AreaData;
import cn.miritra.yctone.activity.goods.list.bean.GoodsListData;
import cn.miritra.yctone.activity.goods.list.bean.item.ItemBrands;

import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.miritra.base.http.util.RequestUtil;
import com.utils.Keys;

import java.util.List;
import java.util.Map;

public class GoodsPresenter {

    public static void goodsListByFilter(Activity activity, GoodsListParams params,
            StringCallback<GoodsListData> callback) {
        String url = Keys.getBusinessBaseUrl() + "/goods";
        // The whole filter params object is passed as the query, while the area tree and brand
        // calls each build a one-entry map.
        OkHttpPresenter.with(activity).get(url, params, callback);
    }

    public static void areaUserLocation(Activity activity, StringCallback<AreaLocationData> callback) {
        String url = Keys.getBusinessBaseUrl() + "/area/user-location";
        OkHttpPresenter.with(activity).get(url, callback);
    }

    public static void areaTree(Activity activity, String maxChildDepth, StringCallback<AreaData> callback) {
        String url = Keys.getBusinessBaseUrl() + "/area/tree";
        // Builds a single-parameter map that carries the depth string exactly as the caller gave
        // it.
        Map<String, Object> param = RequestUtil.getObjParams("maxChildDepth", maxChildDepth);
        OkHttpPresenter.with(activity).get(url, param, callback);
    }

    public static void brandList(Activity activity, String brandIds, StringCallback<List<ItemBrands>> callback) {
        String url = Keys.getBusinessBaseUrl() + "/brand/group/first-letter";
        Map<String, Object> param = RequestUtil.getObjParams("brandIds", brandIds);
        OkHttpPresenter.with(activity).get(url, param, callback);
    }
}
