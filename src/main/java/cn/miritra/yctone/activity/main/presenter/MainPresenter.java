/*
 * Gathers static request helpers for the main screens: home page, purchase list, cart, bottom
 * icons and page config each map to one POST or GET, with callbacks supplied by the caller. The
 * home page call runs its own flow. It reads a cached response first and delivers it on the main
 * thread, then builds version parameters on an io thread and requests fresh data. Also sends an
 * incoming link scheme to a goods target and lazily creates the five tab fragments in a map the
 * caller owns.
 */
package cn.miritra.yctone.activity.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.miritra.yctone.activity.main.CategoryFragment;
import cn.miritra.yctone.activity.main.HomeFragment;
import cn.miritra.yctone.activity.main.MeFragment;
import cn.miritra.yctone.activity.main.OftenBuyFragment;
import cn.miritra.yctone.activity.main.bean.CountData;
import cn.miritra.yctone.activity.main.bean.DeleteData;
import cn.miritra.yctone.activity.main.bean.GoodsMainAttribute;
import cn.miritra.yctone.activity.main.bean.MoreBuyData;
import cn.miritra.yctone.activity.main.shop.CarFragment;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.GoodBean;
import cn.miritra.yctone.bean.GoodData;
import cn.miritra.yctone.bean.IconBean;
import cn.miritra.yctone.bean.More;
import cn.miritra.yctone.bean.MoreBean;
import cn.miritra.yctone.bean.category.BrandCateItemBean;
import cn.miritra.yctone.bean.main.IndexData;
import cn.miritra.yctone.bean.main.LimitVisitorBean;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.RxObserver;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.app.bean.BaseRspBean;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.app.utils.VersionUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.miritra.base.http.util.GsonUtil;
import com.miritra.base.http.util.ParameterTypeUtils;
import com.miritra.base.http.util.ParameterizedTypeImpl;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.LG;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainPresenter {
    /**
     * Single static slot for the parsed cached home response. Each indexIndexV3 call resets it and
     * the next step of that call's chain reads it; overlapping calls share it.
     */
    private static BaseRspBean<IndexData> bean = null;

    //首页缓存
    public static void indexIndexV3(final Activity activity, final BeanCallback<IndexData> listener, final boolean isRefresh) {
        final String url = Keys.getBaseUrl() + "/mapi/index/indexPage.json";
        bean = null;

        // With no subscribeOn, this first step reads and parses the cache on the calling thread.
        // The response type is rebuilt as BaseRspBean<T> from the listener's generic parameter so
        // Gson can parse it. A parse failure jumps to onError.
        Observable.just(url).map(new Function<String, String>() { // 2.先取缓存
            @Override
            public String apply(String s) throws Exception {
                String cacheJson = BaseRspBean.getCache(s);
                Type typeOfSrc = ParameterTypeUtils.parameterType(listener);
                Type type = new ParameterizedTypeImpl(BaseRspBean.class, new Type[]{typeOfSrc});
                bean = GsonUtil.getGson().fromJson(cacheJson, type);
                return s;
            }
        }).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<String, String>() { // 3. 设置缓存
            @Override
            public String apply(String s) throws Exception {
                // Cached data is shown only when not refreshing, and is flagged with isNetTigeCY
                // false. The request below gets the same listener in both cases.
                if (bean != null && !isRefresh) {
                    bean.data.isNetTigeCY = false;
                    listener.onSucceed(bean.head, bean.data);
                }
                return s;
            }
        }).observeOn(Schedulers.io()).map(new Function<String, BaseDataParameter>() { // 4. 设置参数
            @Override
            public BaseDataParameter apply(String s) throws Exception {
                BaseDataParameter parameter = new BaseDataParameter();
                String versionName = VersionUtils.getVersionName(activity);
                String version = BaseSPUtils.getString(Keys.VERSION_KEY, "");
                // Debug builds may override the reported version with one stored under
                // VERSION_KEY. Release builds always send the installed version name.
                if (LG.isDebug()) {
                    if (!BaseStringUtils.isEmpty(version)) {
                        versionName = version;
                    }
                }
                parameter.versionNumber = versionName;

                // 设置debug 首页客户端自矫
                String shareVersion = BaseSPUtils.getString(Keys.INDEX_KEY, "");
                // In debug builds, a stored INDEX_KEY value replaces the version entirely:
                // versionNumber is cleared and the value is sent as testSecretKey instead.
                if (LG.isDebug()) {
                    if (!BaseStringUtils.isEmpty(shareVersion)) {
                        parameter.versionNumber = null;
                        parameter.testSecretKey = shareVersion;
                    }
                }
                return parameter;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<BaseDataParameter>() {// 5. 设置网络
            @Override
            public void onNext(BaseDataParameter parameter) {
                Map<String, Object> map = JsonMapUtils.getBaseMapData(parameter);
                // Posted from the main thread with the caller's listener.
                OkHttpPresenter.with(activity).post(url, map, listener, false);
            }

            @Override
            public void onError(Throwable e) {
                // Reached when reading the cache or building the parameters throws, and then no
                // request is sent. Storing an empty string under the url key makes the next call
                // fetch anew, and the listener still gets onAfter.
                e.printStackTrace();
                // 下次请求重新获取
                BaseSPUtils.putString(url, "");
                listener.onAfter();
            }
        });
    }

    //限时访客
    public static void limitTimeUserVisitTemp(Activity activity, StringCallback<LimitVisitorBean.LimitVisitorData> callback) {
        String url = Keys.getBaseUrl() + "/mapi/index/limitTimeUserVisitTemp.json";
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseRequestData(), callback);
    }

    // 获取更多猜你喜欢
    public static void getMoreAlsoLike(Activity activity, String pageIndex, StringCallback<MoreBean.Data> callback) {
        String url = Keys.getBaseUrl() + "/mapi/goods/moreAlsoLike.json";
        // Pages are requested 20 at a time, and pageIndex is passed through as given.
        More more = new More(pageIndex, "20");
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseMapData(more), callback);
    }

    //采购获取边栏数据
    public static void goodsCatList(Activity activity, StringCallback<List<BrandCateItemBean>> callback) {
        String url = Keys.getBaseUrl() + "/mapi/goodsCat/purchase/list.json";
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseRequestData(), callback);
    }

    //采购页面获取更多常购商品
    public static void getMorePurchase(Activity activity, String pageIndex, String id, StringCallback<MoreBuyData> callback) {
        String url = Keys.getBaseUrl() + "/mapi/goods/purchase/page.json";
        More more = new More(pageIndex, "20");
        // Unlike getMoreAlsoLike, this clears More's commentType and sets catId to the given id,
        // still at 20 per page.
        more.commentType = null;
        more.catId = id;
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseMapData(more), callback);
    }

    //采购页面 查询商品属性
    public static void goodsAttribute(Activity activity, String id, StringCallback<List<GoodsMainAttribute>> callback) {
        String url = Keys.getBaseUrl() + "/mapi/goods/purchase/goods/" + id + "/attribute.json";
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseRequestData(), callback);
    }

    //采购页面 删除常购商品
    public static void goodsDelete(Activity activity, List<String> list, StringCallback<Object> callback) {
        String url = Keys.getBaseUrl() + "/mapi/goods/purchase/list/delete.json";
        DeleteData deleteData = new DeleteData(list);
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseMapData(deleteData), callback);
    }

    //采购页面 --->加入购物车
    public static void addToShopCar(Activity activity, List<GoodBean> list, StringCallback<CountData> callback) {
        // The stored user's businessId goes into the path, so a user must be stored before
        // calling; a null UserInfo throws here.
        UserInfo userInfo = BaseSPUtils.getUserInfo();
        String url = Keys.getBaseUrl() + "/mapi/shoppingCart/add/business/list/" + userInfo.businessId + ".json";
        GoodData goodData = new GoodData(list);
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseMapData(goodData), callback);
    }

    //采购页面 --->加入购物车
    public static void addToShopCar(Activity activity, GoodBean bean, StringCallback<CountData> callback) {
        // The single-item and id-pair overloads wrap their goods in a list and end in the list
        // version, so all three reach the same endpoint.
        List<GoodBean> list = new ArrayList<>();
        list.add(bean);
        addToShopCar(activity, list, callback);

    }

    //采购页面 --->加入购物车
    public static void addToShopCar(Activity activity, String goodsId, String skuId, StringCallback<CountData> callback) {
        addToShopCar(activity, new GoodBean(goodsId, skuId), callback);
    }

    //App 底部Icon
    public static void appBottomIcon(Activity activity, StringCallback<IconBean> callback) {
        String url = Keys.getBaseUrl() + "/mapi/index/indexPageBottomNavi.json";
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseRequestData(), callback);
    }

    /**
     * 获得首页配置
     */
    public static void pageIndexConfig(Activity activity, StringCallback<String> pageIndexConfig) {
        // When not logged in, nothing is sent and the callback is never called. Unlike the others,
        // this call uses the business base url and a GET.
        if (StringUtils.isLogin()) {
            String url = Keys.getBusinessBaseUrl() + "/page-app-index-configs/app-id/1";
            OkHttpPresenter.with(activity).get(url, pageIndexConfig);
        }
    }

    /**
     * 处理scheme
     */
    public static void handleScheme(Activity activity) {

        if (activity == null) {
            return;
        }

        Intent intent = activity.getIntent();

        String scheme = intent.getScheme();
        // Only links whose scheme is appcarb, ignoring case, are handled. A missing or empty
        // goodsId, or a logged-out user, ends the call silently.
        if ("appcarb".equalsIgnoreCase(scheme)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String goodsId = uri.getQueryParameter("goodsId");
                if (TextUtils.isEmpty(goodsId)) {
                    return;
                }

                if (StringUtils.isLogin()) {
                    TargetUtil.targetClick(activity, "533", goodsId);
                }
            }
        }
    }

    /**
     * Caches one fragment per tab position in the caller's map, so each tab is built once.
     * Positions 0 to 4 map to home, category, purchase, cart and me. Any other position stores and
     * returns null, and the lookup is retried on every later call.
     */
    public static Fragment getFragment(Map<Integer, Fragment> map, int position) {
        Fragment newFragment = map.get(position);
        if (newFragment == null) {
            switch (position) {
                case 0://首页
                    newFragment = new HomeFragment();
                    break;
                case 1: //分类
                    newFragment = new CategoryFragment();
                    break;
                case 2: // 我的采购
                    newFragment = OftenBuyFragment.getInstance(true);
                    break;
                case 3: // 购物车
                    newFragment = CarFragment.getInstance(0);
                    break;
                case 4: // 个人中心
                    newFragment = new MeFragment();
                    break;
            }
            map.put(position, newFragment);
        }
        return newFragment;
    }
}
