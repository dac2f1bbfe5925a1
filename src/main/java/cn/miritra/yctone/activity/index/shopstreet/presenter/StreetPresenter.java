/*
 * Builds requests for the parts-centre endpoints. Each method joins Keys.getBaseUrl() with an
 * endpoint path and wraps its parameters in a BaseRequestBean handed to
 * JsonUtils.getBaseRequestData. The class keeps no state, so callers such as the filter dialog and
 * the list adapter each create their own instance. savePartsCentreLookHistory also posts to its
 * URL through OkHttpPresenter, and its success callback does nothing, so the caller gets no result
 * back.
 */
package cn.miritra.yctone.activity.index.shopstreet.presenter;

import cn.miritra.yctone.activity.index.shopstreet.bean.CityData;
import cn.miritra.yctone.activity.index.shopstreet.bean.PartsCentreBoBean;
import cn.miritra.yctone.activity.index.shopstreet.bean.PartsCentreHistoryPrams;
import cn.miritra.yctone.activity.index.shopstreet.bean.PartsCentreRootData;
import cn.miritra.yctone.activity.index.shopstreet.bean.ShopStreetData;
import cn.miritra.yctone.activity.index.shopstreet.bean.ShopStreetParameterData;
import cn.miritra.yctone.activity.index.shopstreet.bean.ShopStreetRootData;
import cn.miritra.yctone.activity.index.shopstreet.bean.StreetFilterData;
import cn.miritra.yctone.bean.CommBean;
import cn.miritra.yctone.bean.base.BaseRequestBean;
import cn.miritra.yctone.utils.JsonUtils;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.util.OnNetListener;
import com.utils.Keys;

public class StreetPresenter {

    //汽配市场店铺列表
    public void querySuppliers(ShopStreetParameterData data, OnNetListener<ShopStreetRootData> onNetListener) {
        String url = Keys.getBaseUrl() + "/mapi/parts/centre/shop/list.json";
        JsonUtils.getBaseRequestData(new BaseRequestBean(data));
    }

    // 按条件查询汽配城
    public void queryPartsCentre(ShopStreetParameterData data, OnNetListener<PartsCentreRootData> onNetListener) {
        String url = Keys.getBaseUrl() + "/mapi/parts/centre/list.json";
        JsonUtils.getBaseRequestData(new BaseRequestBean(data));
    }

    //通过id获取汽配城详情
    public void queryPartsCentreById(String id, OnNetListener<PartsCentreBoBean> onNetListener) {
        String url = Keys.getBaseUrl() + "/mapi/parts/centre/detail.json";
        // The detail endpoint takes only the id, so a CommBean carries it instead of the shared
        // ShopStreetParameterData.
        CommBean data = new CommBean();
        data.id = id;
        JsonUtils.getBaseRequestData(new BaseRequestBean(data));
    }

    //获取商铺信息
    public void queryPartsCentreSuppliers(ShopStreetParameterData mData, OnNetListener<ShopStreetData> onNetListener) {
        String url = Keys.getBaseUrl() + "/mapi/parts/centre/shop/floor.json";
        JsonUtils.getBaseRequestData(new BaseRequestBean(mData));
    }

    //商铺排行
    public void queryCentreSuppliersRanking(ShopStreetParameterData mData, OnNetListener<ShopStreetData> onNetListener) {
        String url = Keys.getBaseUrl() + "/mapi/parts/centre/shop/ranking.json";
        JsonUtils.getBaseRequestData(new BaseRequestBean(mData));
    }

    //查询查看历史
    public void queryPartsCentreLookHistory(ShopStreetParameterData mData, OnNetListener<ShopStreetData> onNetListener) {
        String url = Keys.getBaseUrl() + "/mapi/parts/centre/history/list.json";
        JsonUtils.getBaseRequestData(new BaseRequestBean(mData));
    }

    // 获取省市信息
    public void queryArea(OnNetListener<CityData> onNetListener) {
        String url = Keys.getBaseUrl() + "/mapi/parts/centre/shop/area.json";
        // The area lookup has no inputs, so the request bean is built with no payload.
        JsonUtils.getBaseRequestData(new BaseRequestBean());
    }

    // 获取筛选条件
    public void querySuppliersConditions(String cityId, OnNetListener<StreetFilterData> onNetListener) {
        String url = Keys.getBaseUrl() + "/mapi/parts/centre/shop/filter.json";
        // Only cityId is set on the CommBean, so the request carries the city id and nothing else.
        CommBean data = new CommBean();
        data.cityId = cityId;
        JsonUtils.getBaseRequestData(new BaseRequestBean(data));
    }

    // 保存查看历史
    public void savePartsCentreLookHistory(PartsCentreHistoryPrams data) {
        String url = Keys.getBaseUrl() + "/mapi/parts/centre/history/add.json";
        JsonUtils.getBaseRequestData(new BaseRequestBean(data));
        // The method returns nothing, and the empty onSucceed ignores whatever head and body come
        // back.
        OkHttpPresenter.with()
                .post(url, JsonMapUtils.getBaseRequestData(), new BeanCallback<Object>() {
                    @Override
                    public void onSucceed(BaseResponseHead head, Object obj) {

                    }
                });
    }
}
