/*
 * Lets the user pick a location on a Baidu map and returns it as a LocationParamsBean posted on
 * the default EventBus, then closes the screen. A device fix from LocationUtils sets the city and
 * centres the map. Each time the map settles, its centre is reverse geocoded, and the first named
 * POI fills the address bar and mLocationBean. Keyword searches go to SuggestionSearch within the
 * located city and fill a list whose rows can be picked directly. The isSearch flag ties these
 * paths together: a search or a POI tap sets it, so the move it causes is not reverse geocoded
 * over the chosen place.
 */
package cn.miritra.yctone.activity.me.cy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.join.LocationParamsBean;
import cn.miritra.yctone.utils.LocationUtils;
import cn.miritra.yctone.view.ClearEditText;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity itself receives clicks, suggestion results and reverse geocode results, so every
 * callback below reads and writes the same shared fields.
 */
public class StoreLocationActivity extends AppActivity implements View.OnClickListener, OnGetSuggestionResultListener, OnGetGeoCoderResultListener {
    private LinearLayout mLLAddress;
    private TextView mTvBack;
    private ClearEditText mEtSearch;
    private Button mBtnSearch;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private BDLocation mBDLocation;
    /**
     * City of the latest device fix. It stays null until the first fix arrives, and search() will
     * not run without it because suggestions are scoped to a city.
     */
    private String mCity;
    private ImageView mIvLocation;
    private TextView tvBuilding;
    private TextView mTvAddress;
    private ListView mListView;
    /**
     * Holds the suggestion results. Row 0 is drawn highlighted because onGetSuggestionResult
     * centres the map on the first entry.
     */
    private XQuickAdapter<LocationParamsBean> mAdapter;
    private SuggestionSearch mSuggestionSearch = null;
    /**
     * A single option object is reused for every reverse geocode; searchMoveFinish overwrites its
     * location before each request.
     */
    private ReverseGeoCodeOption mCodeOption;
    private GeoCoder mGeoCoder;
    private LocationUtils mLocationUtils;

    @Override
    public Object getContentLayout() {
        return R.layout.activity_location;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 初始化建议搜索模块，注册建议搜索事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

        // 初始化反地理编码模块
        mGeoCoder = GeoCoder.newInstance();
        mCodeOption = new ReverseGeoCodeOption();
        mGeoCoder.setOnGetGeoCodeResultListener(this);
    }

    @Override
    public void initView(View rootView) {
        TitleBarUtil.compatM(getAppActivity(), rootView);
        mTvBack = findViewById(R.id.id_tv_title_left);
        mEtSearch = findViewById(R.id.id_et_search);
        mBtnSearch = findViewById(R.id.id_btn_search);
        mMapView = findViewById(R.id.mapView);
        mLLAddress = findViewById(R.id.ll_choose_add_1);
        mIvLocation = findViewById(R.id.iv_location);
        tvBuilding = findViewById(R.id.tv_building);
        mTvAddress = findViewById(R.id.tv_addr);
        mListView = findViewById(R.id.lv_search);

        mAdapter = new XQuickAdapter<LocationParamsBean>(getAppActivity(), R.layout.act_item_location) {
            @Override
            public void convert(QuickViewHolder holder, final LocationParamsBean item, int position) {

                // Only the first row shows the location icon and red text, which marks the place
                // the map was moved to after a search.
                holder.setImageResource(R.id.iv_location, position == 0 ? R.drawable.shop_location_selected : R.drawable.shop_location_normal);
                holder.setVisible(R.id.iv_location, position == 0);
                holder.setTextColor(R.id.tv_building, getResources().getColor(position == 0 ? R.color.c_red_38 : R.color.c_33));
                holder.setTextColor(R.id.tv_addr, getResources().getColor(position == 0 ? R.color.c_red_38 : R.color.c_99));
                holder.setText(R.id.tv_building, item.name);
                holder.setText(R.id.tv_addr, item.address);

                // Tapping a row skips the map entirely: that row's own bean is posted and the
                // screen closes, whatever mLocationBean currently holds.
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            selectedLocation(item);
                        } finally {
                            // This call sits in finally so the click aspect is notified even if
                            // the selection throws.
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);

        // The map is set up before location is requested, because the location callback writes to
        // mBaiduMap.
        initMap();

        requestLocation();

        mBtnSearch.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mIvLocation.setOnClickListener(this);
        mLLAddress.setOnClickListener(this);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done, Next and Search keys all hide the keyboard, run the search and consume
                // the event. Any other action returns false and gets default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    closeKeyBord(mEtSearch);
                    search(mEtSearch.getText().toString(), mCity);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Posts the bean to the default EventBus for whichever subscriber is registered, then closes
     * this screen.
     */
    private void selectedLocation(final LocationParamsBean bean) {
        try {
            EventBus.getDefault().post(bean);
            finish();
        } catch (Throwable e) {
        }
    }

    private void initMap() {
        // 不显示地图上比例尺
        // 不显示地图缩放控件（按钮控制栏）
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // The scale bar and zoom buttons are hidden. ZOOM_LEVEL is applied only here; later moves
        // keep whatever zoom the user has set.
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        // 设置缩放级别
        MapStatus mapStatus = new MapStatus.Builder().zoom(ZOOM_LEVEL).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // While a search or a POI tap is moving the camera, the result list stays visible.
                // A move started by the user hides it.
                if (!isSearch) {
                    mListView.setVisibility(View.GONE);
                }

                closeKeyBord(mEtSearch);
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                closeKeyBord(mEtSearch);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The settle that follows a search or POI move is consumed here. The flag is
                // cleared and no reverse geocode runs, so the displayed result stays. The next
                // user drag then geocodes normally.
                if (isSearch) {
                    isSearch = false;
                    return;
                }

                // A user-driven move ends with the new map centre being reverse geocoded.
                searchMoveFinish(mapStatus);
            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                // MapPoi supplies only a name and a position, so the name fills the building, the
                // address and locationAddress alike.
                if (mapPoi != null) {
                    String mapPoiName = mapPoi.getName();
                    LatLng position = mapPoi.getPosition();
                    if (position != null && mapPoiName != null) {
                        // Setting the flag stops the settle after onlyMoveMap from replacing the
                        // tapped POI with a reverse geocode result.
                        isSearch = true;
                        mListView.setVisibility(View.GONE);
                        tvBuilding.setText(mapPoiName);
                        mTvAddress.setText(mapPoiName);
                        mLocationBean.locationAddress = mapPoiName;
                        mLocationBean.name = mapPoiName;
                        mLocationBean.address = mapPoiName;
                        mLocationBean.mapLng = position.longitude + "";
                        mLocationBean.mapLat = position.latitude + "";
                        onlyMoveMap(position.latitude, position.longitude);
                    }
                }
            }
        });
    }

    public static final int ZOOM_LEVEL = 17;

    /**
     * True from a search request or a POI tap until the next camera settle. An empty suggestion
     * response also clears it.
     */
    private boolean isSearch;

    @Override
    public void onClick(View v) {
        try {
            closeKeyBord(mEtSearch);
            if (v == mBtnSearch) {
                search(mEtSearch.getText().toString(), mCity);
            } else if (v == mTvBack) {
                finish();
            } else if (v == mIvLocation) {
                requestLocation();
            } else if (v == mLLAddress) {
                // Posts mLocationBean, which holds whatever the last reverse geocode or POI tap
                // stored in it. Before either has happened, it is the bean created at its
                // declaration.
                selectedLocation(mLocationBean);
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    private void search(final String keyWord, final String city) {
        // Without a city, this starts a new location request instead of searching. The user has to
        // search again once the fix arrives.
        if (TextUtils.isEmpty(city)) {
            requestLocation();
            return;
        }

        if (TextUtils.isEmpty(keyWord)) {
            TSUtil.show("请输入搜索地点");
            return;
        }

        // The flag is set before the request, so the camera move to the first suggestion does not
        // trigger a reverse geocode.
        isSearch = true;
        SuggestionSearchOption option = new SuggestionSearchOption().keyword(keyWord).city(city);
        mSuggestionSearch.requestSuggestion(option);
    }

    /**
     * 请求定位
     */
    private void requestLocation() {
        // The previous locator is stopped first, so only one listener delivers fixes at a time.
        if (mLocationUtils != null) {
            mLocationUtils.stopLocation();
        }
        // 启动定位
        mLocationUtils = new LocationUtils(this);
        mLocationUtils.setOnLocationListener(new LocationUtils.OnLocationListener() {

            @Override
            public void onLocation(BDLocation location) {
                // mMapView is nulled in onDestroy, so a fix that arrives after the screen is
                // destroyed is dropped.
                if (location != null && mMapView != null) {
                    mBDLocation = location;
                    mCity = mBDLocation.getCity();
                    //设置定位数据的构造器。
                    MyLocationData locData = new MyLocationData.Builder()
                            //设置定位数据的精度信息，单位：米
                            .accuracy(mBDLocation.getRadius())
                            //设置定位数据的方向信息
                            .direction(mBDLocation.getDirection())
                            //设置定位数据的纬度信息。
                            .latitude(mBDLocation.getLatitude())
                            //设置定位数据的经度信息。
                            .longitude(mBDLocation.getLongitude())
                            //创建locData。
                            .build();
                    //设置定位图层的位置数据
                    mBaiduMap.setMyLocationData(locData);
                    //移动地图至定位位置
                    moveMap(location.getLatitude(), location.getLongitude());
                }
            }
        });
        mLocationUtils.startLocation();
    }

    /**
     * 移动地图至指定地点，并反地理编码该点
     */
    private void moveMap(final double latitude, final double longitude) {

        // Reverse geocodes the target immediately from the returned status, without waiting for
        // the animation to settle. It does nothing if the map is not ready.
        MapStatus mapStatus = onlyMoveMap(latitude, longitude);
        if (mapStatus == null) {
            return;
        }
        searchMoveFinish(mapStatus);
    }

    @Nullable
    private MapStatus onlyMoveMap(double latitude, double longitude) {
        if (mBaiduMap == null) {
            return null;
        }
        // Keeps the current zoom. For example, if the user zoomed to 15, the camera moves to the
        // new point at 15, not at ZOOM_LEVEL 17.
        float zoom = mBaiduMap.getMapStatus().zoom;
        // Removes any overlays before moving. The location layer is refreshed separately through
        // setMyLocationData.
        mBaiduMap.clear();

        LatLng latLng = new LatLng(latitude, longitude);

        MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(zoom).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        return mapStatus;
    }

    private void searchMoveFinish(MapStatus mapStatus) {
        // 获取地图中心点
        mCodeOption.location(mapStatus.target).newVersion(1);
        // The result arrives asynchronously in onGetReverseGeoCodeResult.
        mGeoCoder.reverseGeoCode(mCodeOption);
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A null or empty response shows a toast and clears isSearch, since no camera move will
        // follow.
        if (suggestionResult == null ||
                suggestionResult.getAllSuggestions() == null ||
                suggestionResult.getAllSuggestions().size() <= 0) {
            TSUtil.show("抱歉，未找到结果");
            isSearch = false;
            return;
        }
        mListView.setVisibility(View.VISIBLE);

        List<LocationParamsBean> list = new ArrayList<>();

        // 处理搜索地址
        for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
            LatLng pt = info.getPt();
            // Entries without a key or coordinates are skipped, so the list can be shorter than
            // the response, or empty.
            if (info.key == null || pt == null) {
                continue;
            }

            LocationParamsBean bean = new LocationParamsBean();
            // Coordinates are stored as strings and parsed back below; for example, a latitude of
            // 30.25 becomes "30.25", then 30.25 again.
            bean.mapLat = pt.latitude + "";
            bean.mapLng = pt.longitude + "";
            bean.locationAddress = info.getKey();
            bean.name = info.getKey();
            bean.address = info.getAddress();
            list.add(bean);
        }
        // Replaces any earlier results, and the list scrolls back to the top.
        mAdapter.replaceAll(list);
        mListView.smoothScrollToPosition(0);

        // Only when at least one entry survived: the bar shows the first entry and the camera
        // moves without geocoding. isSearch is then cleared by the settle that follows.
        if (list.size() > 0) {
            LocationParamsBean bean = list.get(0);
            tvBuilding.setText(bean.name);
            mTvAddress.setText(bean.address);
            // 移动地图
            onlyMoveMap(Double.parseDouble(bean.mapLat), Double.parseDouble(bean.mapLng));
        }
    }

    /**
     * The location shown in the address bar. Reverse geocoding and POI taps overwrite its fields
     * in place, and the address bar click posts it.
     */
    private LocationParamsBean mLocationBean = new LocationParamsBean();

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    /**
     * 反地址编码
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // With no POIs, only a toast is shown; mLocationBean and the displayed text keep their
        // earlier values.
        if (result == null || result.getPoiList() == null || result.getPoiList().size() <= 0) {
            TSUtil.show("抱歉，未找到结果");
            return;
        }
        mListView.setVisibility(View.GONE);
        // 取第一个有效地点
        for (PoiInfo info : result.getPoiList()) {
            LatLng pt = info.getLocation();
            if (info.getName() == null || pt == null) {
                continue;
            }

            mLocationBean.mapLat = pt.latitude + "";
            mLocationBean.mapLng = pt.longitude + "";
            mLocationBean.locationAddress = info.getName();
            mLocationBean.name = info.getName();
            mLocationBean.address = info.getAddress();
            break;
        }
        if (mLocationBean != null) {
            tvBuilding.setText(mLocationBean.name);
            mTvAddress.setText(mLocationBean.address);
        }
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public void onPause() {
        // The map view is paused before the base class and resumed after it, so it mirrors the
        // activity lifecycle.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        // Location updates are stopped and the layer is disabled before the map view is destroyed
        // and nulled, which stops late callbacks from drawing on it.
        mLocationUtils.stopLocation();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mSuggestionSearch.destroy();
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible suggestion list; only when the list is hidden does it leave
        // the screen.
        if (mListView != null && mListView.getVisibility() == View.VISIBLE) {
            mListView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
