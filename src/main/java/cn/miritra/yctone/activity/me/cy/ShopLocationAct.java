/*
 * Lets the user pick a location on a map and returns it to another screen as a LocationData event.
 * The flow starts in setViewDatas, which starts the location client. The first fix centres the map
 * and calls searchMoveFinish, which reverse-geocodes the map centre. A result with flag 0 fills
 * the address header, mLL and the nearby-place list, and every later map drag repeats that lookup.
 * Typed text runs a suggestion search limited to mCity, which is only known after the first
 * reverse geocode. Tapping a list row sets flag to 1, so the next reverse-geocode result is posted
 * through EventBus and the activity finishes. Tapping the header posts the current centre instead.
 */
package cn.miritra.yctone.activity.me.cy;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.BaseActivity;
import cn.miritra.yctone.bean.LocationData;
import cn.miritra.yctone.utils.KeyBoardUtil;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.ClearEditText;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.utils.LG;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the suggestion and geocoder listener interfaces itself, so both search clients
 * registered in initDatas deliver their results straight to this activity.
 */
public class ShopLocationAct extends BaseActivity implements OnGetSuggestionResultListener, OnGetGeoCoderResultListener {
    private BaiduMap baiduMap;
    private LocationClient mLocClient;
    private TextView tvBuilding;
    private TextView tvAddress;
    private MapView mMapView;
    private QuickAdapter<PoiInfo> mAdapter;
    private QuickAdapter<SuggestionResult.SuggestionInfo> mSAdapter;
    /**
     * Nearby places from the latest reverse geocode with flag 0; it is replaced by the result's
     * own list each time.
     */
    private List<PoiInfo> mBDatas = new ArrayList<>();
    /**
     * Suggestions that have a coordinate. It stays null until the first suggestion result, and
     * keyboardShowingChanged uses that to choose which adapter the list shows.
     */
    private List<SuggestionResult.SuggestionInfo> sDatas;
    private ListView mLvSearch;
    private ClearEditText mCet;
    private PoiSearch poiSearch;
    /**
     * Name shown in the header: the first nearby place, or the full address when there is none.
     * The header click joins it to street.
     */
    String mBuilding;
    String street;
    /**
     * Reused option object: each map-centre lookup overwrites its location before the request is
     * sent.
     */
    ReverseGeoCodeOption reverCoder;
    GeoCoder geoCoder;
    /**
     * City from the latest flag-0 reverse geocode. suggestionSearch refuses to run while it is
     * empty.
     */
    private String mCity;
    /**
     * Coordinate of the latest flag-0 result. The header click does nothing while it is null.
     */
    private LatLng mLL;

    /**
     * 0 means a reverse-geocode result refreshes the screen; 1 means the result is the user's
     * choice and is posted before finishing. Nothing here resets it, because that path ends the
     * activity.
     */
    private int flag = 0;
    private SuggestionSearch mSuggestionSearch;

    /**
     * Set to 1 when a search comes from the keyboard action, so onGetSuggestionResult also hides
     * the keyboard; it is reset there.
     */
    private int isETSearch = 0;
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only done, search and next run a search and return true to consume the action; other
            // actions return false and keep their default handling.
            boolean isSearch = false;
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_NEXT) {
                isETSearch = 1;
                suggestionSearch();
                isSearch = true;
            }
            return isSearch;
        }
    };

    /**
     * 根据edittext填写的内容进行搜索
     */
    private ClearEditText.OnTextChangedListener mSearchWatcher = new ClearEditText.OnTextChangedListener() {

        // Runs a suggestion search on every change. Clearing the field therefore shows the
        // empty-location toast from suggestionSearch, and the button colour also switches on empty
        // text.
        @Override
        public void textChanged(String s) {
            searchStr = s.toString();
            if (s.toString().length() > 0) {
                findViewById(R.id.id_btn_search).setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_btn_dd38_05));
            } else {
                findViewById(R.id.id_btn_search).setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_99_bg));
            }
            suggestionSearch();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
    }

    /**
     * The geocoder and reverCoder must exist before the first location fix reaches
     * searchMoveFinish, or that call fails on a null field.
     */
    @Override
    protected void initDatas() {
        // 关键字检索
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
        geoCoder = GeoCoder.newInstance();
        reverCoder = new ReverseGeoCodeOption();
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            if (poiResult != null && poiResult.getAllPoi() != null) {
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    };

    /**
     * Starts the map at zoom 14 without scale or zoom controls. The same level is used when the
     * first fix recentres the map.
     */
    @Override
    protected void initViews() {
        mMapView = (MapView) findViewById(R.id.mapView);
        baiduMap = mMapView.getMap();
        baiduMap.setMyLocationEnabled(true);

        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        MapStatus mapStatus = new MapStatus.Builder().zoom(14).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

        mLvSearch = (ListView) findViewById(R.id.lv_search);
        mCet = (ClearEditText) findViewById(R.id.id_et_search);
        List<PoiInfo> datas;
        datas = new ArrayList<>();
        mAdapter = new QuickAdapter<PoiInfo>(this, R.layout.act_item_location, datas) {
            @Override
            protected void convert(BaseAdapterHelper helper, final PoiInfo item) {
                // Row 0 is drawn in the highlighted colour with the selected icon; all other rows
                // use the normal colours.
                int position = helper.getPosition();
                helper.setImageResource(R.id.iv_location, position == 0 ? R.drawable.shop_location_selected : R.drawable.shop_location_normal);
                helper.setInVisible(R.id.iv_location, position == 0);
                helper.setTextColor(R.id.tv_building, getResources().getColor(position == 0 ? R.color.c_red_38 : R.color.c_33));
                helper.setTextColor(R.id.tv_addr, getResources().getColor(position == 0 ? R.color.c_red_38 : R.color.c_99));
                helper.setText(R.id.tv_building, item.name);
                helper.setText(R.id.tv_addr, item.address);
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // flag must be set before the request, so onGetReverseGeoCodeResult takes
                        // the publish-and-finish branch instead of refreshing the list.
                        flag = 1;
                        LG.e("ITE===" + item.location.latitude + ",item.location.longitude=" + item.location.longitude);
                        LG.e("geocode==" + (geoCoder == null));
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(item.location.latitude, item.location.longitude)));
                    }
                });
            }
        };
        // 适配器自己的数据列表，与字段 sDatas 分开
        List<SuggestionResult.SuggestionInfo> sDatas = new ArrayList<>();
        mSAdapter = new QuickAdapter<SuggestionResult.SuggestionInfo>(this, R.layout.act_item_location, sDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, final SuggestionResult.SuggestionInfo item) {
                // Suggestions without pt never reach this adapter because onGetSuggestionResult
                // filters them out, so the click handler below can read item.pt.
                LG.e("it==" + item.city + "," + item.key + "," + item.district + "," + item.uid + "," + item.describeContents());
                LG.e("PT==" + (item.pt == null));
                int position = helper.getPosition();
                helper.setInVisible(R.id.iv_location, position == 0);
                helper.setImageResource(R.id.iv_location, position == 0 ? R.drawable.shop_location_selected : R.drawable.shop_location_normal);
                helper.setTextColor(R.id.tv_building, getResources().getColor(position == 0 ? R.color.c_red_38 : R.color.c_33));
                helper.setTextColor(R.id.tv_addr, getResources().getColor(position == 0 ? R.color.c_red_38 : R.color.c_99));
                helper.setText(R.id.tv_building, item.key);
                helper.setText(R.id.tv_addr, item.district);
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As in the nearby list, flag 1 makes the reverse-geocode result for this
                        // coordinate become the chosen location.
                        flag = 1;
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(item.pt.latitude, item.pt.longitude)));
                    }
                });
            }
        };

        tvAddress = (TextView) findViewById(R.id.tv_building);
        tvBuilding = (TextView) findViewById(R.id.tv_addr);
    }

    @Override
    protected void setViewDatas() {
        // Requests bd09ll coordinates with GPS enabled and a 1000 ms scan span. The listener stops
        // the client after its first usable fix, so scanning does not keep running.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new MyLocationListenner());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        mLocClient.requestLocation();
    }

    @Override
    protected void initEvents() {
        // While the map moves, the search list and keyboard are hidden. When the move ends, the
        // new centre is reverse-geocoded and the header and nearby list refresh.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                mLvSearch.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(mCet, ShopLocationAct.this);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                searchMoveFinish(mapStatus);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                mLvSearch.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(mCet, ShopLocationAct.this);
            }
        });

        findViewById(R.id.id_tv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow first dismisses an open result list and only finishes the
                // activity when the list is already hidden. onBackPressed does the same.
                if (mLvSearch.getVisibility() == View.VISIBLE) {
                    mLvSearch.setVisibility(View.GONE);
                    KeyBoardUtils.closeKeybord(mCet, ShopLocationAct.this);
                } else {
                    finish();
                }
            }
        });
        mCet.setOnTextChangedListener(mSearchWatcher);
        mCet.setOnEditorActionListener(editorActionListener);

        findViewById(R.id.iv_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the location client for a new fix. The listener stops it again after
                // that fix and recentres the map, which refreshes the address.
                if (mLocClient != null) {
                    mLocClient.start();
                    mLocClient.requestLocation();
                }
            }
        });

        KeyBoardUtil.attach(this, new KeyBoardUtil.KeyBoardListener() {
            @Override
            public void keyboardHeight(int height) {

            }

            @Override
            public void keyboardShowingChanged(boolean showing) {
                if (showing) {
                    mLvSearch.setVisibility(View.VISIBLE);
                    // When no suggestions have arrived yet, the nearby-place list is shown instead
                    // of the empty suggestion list.
                    if (sDatas == null || sDatas.size() == 0) {
                        mLvSearch.setAdapter(mAdapter);
                    } else {
                        mLvSearch.setAdapter(mSAdapter);
                    }
                } else {
                    mLvSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.ll_addr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mLL is only set by a flag-0 result, so nothing is posted before the first
                // address lookup succeeds. des joins street and mBuilding without a separator, for
                // example "North Rd" and "Plaza A" give "North RdPlaza A".
                if (mLL != null) {
                    LocationData data = new LocationData();
                    data.mapLat = "" + mLL.latitude;
                    data.mapLng = "" + mLL.longitude;
                    data.des = street + mBuilding;
                    EventBus.getDefault().post(data);
                    finish();
                }
            }
        });
        findViewById(R.id.id_btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field directly rather than relying on the value the text watcher last
                // stored, then shows a toast when it is empty.
                searchStr = mCet.getText().toString();
                if (TextUtils.isEmpty(searchStr)) {
                    TSUtil.show("地点不能为空");
                } else {
                    KeyBoardUtils.closeKeybord(mCet, ShopLocationAct.this);
                    suggestionSearch();
                }
            }
        });
    }

    @Override
    protected void initNet() {

    }

    /**
     * Only mapStatus.target is used, so callers can pass a status built from a bare coordinate.
     */
    private void searchMoveFinish(MapStatus mapStatus) {
        LG.e("TAR==" + mapStatus.target.latitude + ",LON=" + mapStatus.target.longitude);
        reverCoder.location(mapStatus.target);
        geoCoder.reverseGeoCode(reverCoder);
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A null result or null suggestion list leaves the current list untouched. Otherwise both
        // the adapter and sDatas are rebuilt from scratch.
        if (suggestionResult != null && suggestionResult.getAllSuggestions() != null) {
            mSAdapter.clear();
            if (sDatas != null) {
                sDatas.clear();
            } else {
                sDatas = new ArrayList<>();
            }
            List<SuggestionResult.SuggestionInfo> datas = suggestionResult.getAllSuggestions();
            for (SuggestionResult.SuggestionInfo item : datas) {
                // Entries without a coordinate are dropped because a row click builds its lookup
                // from item.pt.
                if (item.pt != null) {
                    sDatas.add(item);
                }
            }
            if (mLvSearch.getVisibility() != View.VISIBLE) {
                mLvSearch.setVisibility(View.VISIBLE);
            }
            mSAdapter.addAll(sDatas);
            mLvSearch.setAdapter(mSAdapter);
            LG.e("isETSearch==" + isETSearch);
            // For keyboard-triggered searches, focus is cleared and the keyboard is closed twice,
            // once immediately and again after 200 ms. The window is also set to keep the soft
            // input hidden.
            if (isETSearch == 1) {
                mCet.clearFocus();
                UIUtils.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyBoardUtils.closeKeybord(mCet, ShopLocationAct.this);
                    }
                }, 200);
                KeyBoardUtils.closeKeybord(mCet, this);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                isETSearch = 0;
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Without a POI list, neither branch runs and only the no-data toast appears. That means a
        // chosen row produces nothing when its lookup returns no POI list.
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.getPoiList() != null) {
            if (flag == 0) {
                mCity = reverseGeoCodeResult.getAddressDetail().city;
                // With at least one nearby place, the first place's name becomes the building; an
                // empty list falls back to the full formatted address.
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() > 0) {
                    mBuilding = reverseGeoCodeResult.getPoiList().get(0).name;
                } else {
                    mBuilding = reverseGeoCodeResult.getAddress();
                }
                tvBuilding.setText(mBuilding);
                street = reverseGeoCodeResult.getAddressDetail().street;
                tvAddress.setText(street);
                mLL = reverseGeoCodeResult.getLocation();
                mBDatas.clear();
                // The list reference is replaced by the result's own list, then copied into the
                // adapter, whose row 0 is highlighted as the nearest place.
                mBDatas = reverseGeoCodeResult.getPoiList();
                mAdapter.clear();
                mAdapter.addAll(mBDatas);
            } else {
                // The chosen point is taken from the geocoder's location rather than the tapped
                // row, and its description is built the same way as in the header: street plus the
                // first place name or the address.
                LocationData data = new LocationData();
                data.mapLat = "" + reverseGeoCodeResult.getLocation().latitude;
                data.mapLng = "" + reverseGeoCodeResult.getLocation().longitude;
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() > 0) {
                    data.des = reverseGeoCodeResult.getAddressDetail().street + reverseGeoCodeResult.getPoiList().get(0).name;
                } else {
                    data.des = reverseGeoCodeResult.getAddressDetail().street + reverseGeoCodeResult.getAddress();
                }
                EventBus.getDefault().post(data);
                finish();
            }
        } else {
            TSUtil.show("未查询到数据");
        }
    }

    /**
     * Nulling mMapView after destroying it lets a late location callback return early through the
     * null check in onReceiveLocation.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    /**
     * The map view must receive the activity's resume and pause events to manage its own
     * rendering.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 实现定位回调监听
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Each fix clears map overlays and animates to the fix at zoom 14. The address lookup is
         * started directly from the fix, and then the client is stopped so only one fix is handled
         * per start.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mMapView == null)
                return;
            baiduMap.clear();
            LG.e("onReceiveLocation:getLatitude==" + location.getLatitude() + ",getLongitude==" + location.getLongitude());
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(14);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            // This status carries only the target, which is all searchMoveFinish reads.
            MapStatus mapStatus = new MapStatus.Builder().target(new LatLng(location.getLatitude(), location.getLongitude())).build();
            searchMoveFinish(mapStatus);
            // 拿到定位结果后停止定位
            mLocClient.stop();
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    /**
     * Needs both a keyword and mCity. Before the first reverse geocode sets the city, any search
     * shows the empty-location toast even when text was entered.
     */
    private void suggestionSearch() {
        if (!TextUtils.isEmpty(searchStr) && !TextUtils.isEmpty(mCity)) {
            mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(searchStr.toString()).city(mCity));
        } else {
            Toast.makeText(this, "地点不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Last search text, written by the text watcher and the search button and read by
     * suggestionSearch.
     */
    private CharSequence searchStr;

    @Override
    public void onBackPressed() {
        // The system back key also closes an open result list and its keyboard before leaving the
        // screen.
        if (mLvSearch.getVisibility() == View.VISIBLE) {
            KeyBoardUtils.closeKeybord(mCet, this);
            mLvSearch.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

}
