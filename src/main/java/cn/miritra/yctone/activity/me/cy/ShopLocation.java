/*
 * Lets the user pick a shop location on a Baidu map and hands it back through EventBus. On start,
 * a LocationClient fix centres the map, drops a marker and triggers a reverse geocode; while flag
 * is 0, that result sets mCity and fills the bottom list with nearby POIs. Typing in the search
 * box requests suggestions limited to that city, and they replace the adapter on the overlay
 * search list. Tapping any POI or suggestion sets flag to 1 and reverse-geocodes its point; that
 * result is posted as LocationData and the activity finishes. The shared flag is what tells these
 * two kinds of reverse-geocode result apart.
 */
package cn.miritra.yctone.activity.me.cy;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import cn.miritra.yctone.view.ClearEditText;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.utils.LG;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺位置选择
 */
public class ShopLocation extends BaseActivity implements OnGetGeoCoderResultListener,
        OnGetSuggestionResultListener {

    private MapView mMapView;
    private LocationClient mLocClient;
    BaiduMap mBaiduMap;
    private ListView mLv;
    private ClearEditText mCet;
    private ListView mLvSearch;
    private GeoCoder mSearch;
    private boolean isFirst = true;
    /**
     * Nearby POIs from the latest location-driven reverse geocode. initBottomList copies them into
     * mAdapter.
     */
    private List<PoiInfo> bDatas = new ArrayList<>();
    /**
     * 0 while reverse-geocode results should refresh the POI list. A row tap sets it to 1, so the
     * next result is posted and the activity finishes.
     */
    private int flag = 0;
    /**
     * City from the location-driven reverse geocode. suggestionSearch refuses to run until it is
     * set.
     */
    private String mCity;
    QuickAdapter<PoiInfo> mAdapter;
    private QuickAdapter<SuggestionResult.SuggestionInfo> mSAdapter;
    private View backView;
    private SuggestionSearch mSuggestionSearch;
    /**
     * Read by mAdapter for rows after the first. It is cleared once the soft keyboard appears.
     */
    private boolean isShowLocation = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_location_shop);
    }

    @Override
    protected void initDatas() {
        // 初始化搜索模块，注册搜索事件监听
        mSearch = GeoCoder.newInstance();
        // Both search clients report back to this activity through the listener interfaces it
        // implements.
        mSearch.setOnGetGeoCodeResultListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        List<PoiInfo> datas = new ArrayList<>();
        // POI rows: the first row always shows the selected icon and red text, and later rows the
        // normal icon and grey text. For those later rows, isShowLocation is passed to
        // setInVisible for the icon.
        mAdapter = new QuickAdapter<PoiInfo>(this, R.layout.act_item_location, datas) {
            @Override
            protected void convert(BaseAdapterHelper helper, final PoiInfo item) {
                int position = helper.getPosition();
                if (position == 0) {
                    helper.setVisible(R.id.iv_location, true);
                } else {
                    helper.setInVisible(R.id.iv_location, isShowLocation);
                }
                helper.setImageResource(R.id.iv_location, position == 0 ? R.drawable.shop_location_selected : R.drawable.shop_location_normal);
                helper.setTextColor(R.id.tv_building, getResources().getColor(position == 0 ? R.color.c_red_38 : R.color.c_33));
                helper.setTextColor(R.id.tv_addr, getResources().getColor(position == 0 ? R.color.c_red_38 : R.color.c_99));
                helper.setText(R.id.tv_building, item.name);
                helper.setText(R.id.tv_addr, item.address);
                // A tap does not return the POI directly. It reverse-geocodes the POI's point with
                // flag 1, and onGetReverseGeoCodeResult then posts the geocoded coordinates and
                // street.
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flag = 1;
                        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                                .location(new LatLng(item.location.latitude, item.location.longitude)));
                    }
                });
            }
        };

        List<SuggestionResult.SuggestionInfo> sDatas = new ArrayList<>();
        // Suggestion rows use the same layout and first-row highlighting, with key as the title
        // and district as the address line.
        mSAdapter = new QuickAdapter<SuggestionResult.SuggestionInfo>(this, R.layout.act_item_location, sDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, final SuggestionResult.SuggestionInfo item) {
                LG.e("it==" + item.city + "," + item.key + "," + item.district + "," + item.uid + "," + item.describeContents());
                int position = helper.getPosition();
                helper.setInVisible(R.id.iv_location, position == 0);
                helper.setImageResource(R.id.iv_location, position == 0 ? R.drawable.shop_location_selected : R.drawable.shop_location_normal);
                helper.setTextColor(R.id.tv_building, getResources().getColor(position == 0 ? R.color.c_red_38 : R.color.c_33));
                helper.setTextColor(R.id.tv_addr, getResources().getColor(position == 0 ? R.color.c_red_38 : R.color.c_99));
                helper.setText(R.id.tv_building, item.key);
                helper.setText(R.id.tv_addr, item.district);
                // Same hand-off as a POI tap, using the suggestion's pt.
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flag = 1;
                        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                                .location(new LatLng(item.pt.latitude, item.pt.longitude)));
                    }
                });
            }
        };
    }

    @Override
    protected void initViews() {
        // 地图初始化
        mMapView = (MapView) findViewById(R.id.mapview);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mLv = (ListView) findViewById(R.id.lv);
        mLvSearch = (ListView) findViewById(R.id.lv_search);
        mCet = (ClearEditText) findViewById(R.id.id_et_search);
        backView = findViewById(R.id.id_tv_title_left);
        // This title back control and the system back key act alike: if the search overlay is
        // showing, they close it and the keyboard; otherwise they leave.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLvSearch.getVisibility() == View.VISIBLE) {
                    mLvSearch.setVisibility(View.GONE);
                    KeyBoardUtils.closeKeybord(mCet, ShopLocation.this);
                } else {
                    finish();
                }
            }
        });
        mCet.setOnEditorActionListener(editorActionListener);
        mCet.setOnTextChangedListener(mSearchWatcher);
        // Re-locating restarts the client, because the listener stops it after each fix. The new
        // fix recentres the map and, while flag is 0, reloads the POI list.
        findViewById(R.id.iv_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLocClient != null) {
                    mLocClient.start();
                    mLocClient.requestLocation();
                }
            }
        });
        initLocation();
        // When the keyboard appears, the overlay opens on the POI adapter until suggestions arrive
        // and swap in mSAdapter. Both branches leave the overlay visible, so only the back
        // controls hide it.
        KeyBoardUtil.attach(this, new KeyBoardUtil.KeyBoardListener() {
            @Override
            public void keyboardShowingChanged(boolean visible) {
                if (visible) {
                    isShowLocation = false;
                    mLvSearch.setVisibility(View.VISIBLE);
                    mLvSearch.setAdapter(mAdapter);
                } else {
                    mLvSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void keyboardHeight(int keyboardHeight) {

            }
        });
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initNet() {

    }

    /**
     * Stops location updates before tearing down the map. mMapView is set to null afterwards,
     * which is the value the listener's guard checks.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    /**
     * Requests GPS-assisted fixes in bd09ll coordinates with a 1000 ms scan span. start plus
     * requestLocation asks for an immediate fix, and the listener stops the client after the first
     * one it handles.
     */
    private void initLocation() {
        LG.e("初始化");
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new MyLocationListenner());

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        mLocClient.requestLocation();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Handles one fix: clears all overlays, animates to the fix at zoom 14, adds the
         * location_point marker, reverse-geocodes the same point and stops the client. A null
         * location returns before the stop, so the client keeps running.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // 清除地图覆盖物
            mBaiduMap.clear();
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            // 地图中心设置为所在位置
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(14.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // 自定义图标
            MarkerOptions ooD = new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_point)).zIndex(0).period(10);
            mBaiduMap.addOverlay(ooD);
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(), location.getLongitude())));
            mLocClient.stop();
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    /**
     * Only reports failures; nothing else is done with a forward-geocode result.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 反向地理编码结果
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null or failed result shows the not-found toast and leaves flag and both lists
        // unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        // 获取反向地理编码结果
        if (flag != 1) {
            // With flag 0 the result came from a location fix. Its city is kept for suggestion
            // searches and its POIs refill the bottom list.
            mCity = result.getAddressDetail().city;
            LatLng latLng = new LatLng(result.getLocation().latitude, result.getLocation().longitude);
            List<PoiInfo> poiList = result.getPoiList();
            bDatas.clear();
            bDatas.addAll(poiList);
            initBottomList();
        } else {
            // With flag 1 the result came from a tapped row. Coordinates are sent as strings and
            // des holds only the street. The activity then finishes, so a subscriber must already
            // be registered to receive the event.
            LocationData data = new LocationData();
            data.mapLat = result.getLocation().latitude + "";
            data.mapLng = result.getLocation().longitude + "";
            data.des = result.getAddressDetail().street;
            EventBus.getDefault().post(data);
            finish();
        }
    }

    /**
     * 联想搜索结果回调
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // A null result or null suggestion list leaves the current list untouched. Otherwise the
        // list is replaced and the overlay switches from the POI adapter to the suggestion
        // adapter.
        if (res != null) {
            if (res.getAllSuggestions() != null) {
                List<SuggestionResult.SuggestionInfo> allSuggestions = res.getAllSuggestions();
                mSAdapter.clear();
                mSAdapter.addAll(res.getAllSuggestions());
                mLvSearch.setAdapter(mSAdapter);
            }
        }

    }

    /**
     * mAdapter is also the overlay's first adapter, so until suggestions arrive both lists show
     * the same POIs.
     */
    private void initBottomList() {
        mAdapter.clear();
        mAdapter.addAll(bDatas);
        mLv.setAdapter(mAdapter);
    }

    /**
     * 键盘搜索实现.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the Done action is consumed. Other actions return false so their default
            // handling still runs.
            boolean bRet = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mCet.getWindowToken(), 0);
                suggestionSearch();
                bRet = true;
            }
            return bRet;
        }
    };

    /**
     * 输入内容监听.
     */
    private CharSequence searchStr;
    /**
     * Every text change, clearing the box included, runs a suggestion search, so empty text shows
     * the empty-place toast.
     */
    private ClearEditText.OnTextChangedListener mSearchWatcher = new ClearEditText.OnTextChangedListener() {
        @Override
        public void textChanged(String text) {
            searchStr = text.toString();
            suggestionSearch();
        }
    };

    /**
     * Needs both a keyword and mCity. Until the first location-driven reverse geocode sets mCity,
     * every search stops at the toast.
     */
    private void suggestionSearch() {
        if (TextUtils.isEmpty(searchStr) || TextUtils.isEmpty(mCity)) {
            Toast.makeText(this, "地点不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        mSuggestionSearch
                .requestSuggestion(new SuggestionSearchOption().keyword(searchStr.toString())
                        .city(mCity));
    }

    @Override
    public void onBackPressed() {
        // Mirrors the title back control, so back first closes the search overlay before leaving.
        if (mLvSearch.getVisibility() == View.VISIBLE) {
            KeyBoardUtils.closeKeybord(mCet,this);
            mLvSearch.setVisibility(View.GONE);
        }else{
            super.onBackPressed();
        }
    }
}
