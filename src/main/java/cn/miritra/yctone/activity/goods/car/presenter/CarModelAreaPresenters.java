/*
 * Sends GET requests for the car-model lookups to fixed paths under the business base URL, through
 * OkHttpPresenter bound to the calling Activity, and the supplied BeanCallback receives the
 * result. Each method adds one path, passes one named query value or a request bean, and returns
 * at once. The parameters form a chain: brand id to factories, series id to engines, brand and
 * series ids to years, then spec id to one specific model.
 */
package cn.miritra.yctone.activity.goods.car.presenter;

import android.app.Activity;

import cn.miritra.yctone.activity.goods.car.bean.CarInfoBrandBean;
import cn.miritra.yctone.activity.goods.car.bean.CarInfoEnginesBean;
import cn.miritra.yctone.activity.goods.car.bean.CarInfoFactoriesBean;
import cn.miritra.yctone.activity.goods.car.bean.CarInfoSpecificModelsBean;
import cn.miritra.yctone.activity.goods.car.bean.CarInfoYearsBean;
import cn.miritra.yctone.activity.goods.car.bean.RqCarInfoBean;

import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.http.OkHttpPresenter;
import com.utils.Keys;

import java.util.List;

/**
 * 车型适用的入口
 */
public class CarModelAreaPresenters {

    public static void carInfoBrands(Activity activity, String brandName, BeanCallback<List<CarInfoBrandBean>> callBack) {
        String url = Keys.getBusinessBaseUrl() + "/car-info/brands";
        OkHttpPresenter.with(activity)
                .get(url, "brandName", brandName, callBack);
    }

    public static void carInfoFactories(Activity activity, String busBrandId, BeanCallback<List<CarInfoFactoriesBean>> callBack) {
        String url = Keys.getBusinessBaseUrl() + "/car-info/factories";
        OkHttpPresenter.with(activity)
                .get(url, "busBrandId", busBrandId, callBack);
    }

    public static void carInfoEngines(Activity activity, String busSeriesId, BeanCallback<List<CarInfoEnginesBean>> callBack) {
        String url = Keys.getBusinessBaseUrl() + "/car-info/engines";
        OkHttpPresenter.with(activity)
                .get(url, "busSeriesId", busSeriesId, callBack);
    }

    public static void carInfoYears(Activity activity, String busBrandId, String busSeriesId, BeanCallback<List<CarInfoYearsBean>> callBack) {
        String url = Keys.getBusinessBaseUrl() + "/car-info/years";
        OkHttpPresenter.with(activity)
                .get(url, new RqCarInfoBean(busBrandId, busSeriesId), callBack);
    }

    public static void carInfoSpecificModels(Activity activity, String specId, BeanCallback<CarInfoSpecificModelsBean> callBack) {
        // The spec id goes into the path and is also sent as the specId parameter; the callback
        // expects a single bean rather than a list.
        String url = Keys.getBusinessBaseUrl() + "/car-info/specific-models/" + specId;
        OkHttpPresenter.with(activity)
                .get(url, "specId", specId, callBack);
    }
}
