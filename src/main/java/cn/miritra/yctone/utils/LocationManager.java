/*
 * Gets one device location fix through the Baidu location SDK, then asks GeoCoder to
 * reverse-geocode it. The constructor sets this object as the GeoCoder's result listener and calls
 * reInit, which builds a LocationClient with the inner listener. startLocation starts that client.
 * The first non-null fix stops the client, starts the reverse geocode and saves the location.
 * stopLocation clears both the client and the context, so another start needs reInit with a
 * context first.
 */
package cn.miritra.yctone.utils;

import android.content.Context;

import cn.miritra.yctone.application.Keys;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.utils.LG;

/**
 * 百度定位管理类
 */
public class LocationManager implements OnGetGeoCoderResultListener {
    // 定位
    private LocationClient mLocClient;
    private GeoCoder mBaiduSearch;

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    private Context mContext;
    /**
     * Counts consecutive null fixes since the last startLocation and is shared with the inner
     * listener.
     */
    private int flag = 0;

    public LocationManager(Context context) {
        mContext = context;
        initLocation();
    }

    private void initLocation() {
        try {
            // An exception here is only printed, which leaves mBaiduSearch or mLocClient null;
            // startLocation then does nothing because it checks mLocClient first.
            mBaiduSearch = GeoCoder.newInstance();
            mBaiduSearch.setOnGetGeoCodeResultListener(this);//反地址编译
            reInit(mContext);//定位
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call makes a new client and listener and replaces the old mLocClient. A null context
     * leaves mLocClient as it was, which is null after stopLocation.
     */
    public void reInit(Context context) {
        mContext = context;
        if (mContext != null) {
            MyLocationListenner myListener = new MyLocationListenner();
            //声明LocationClient类
            mLocClient = new LocationClient(mContext);
            //注册监听函数
            mLocClient.registerLocationListener(myListener);

            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            // The scan span makes the client keep sending fixes until stopLocation runs. That is
            // why the listener has to stop it.
            option.setScanSpan(1000);
            mLocClient.setLocOption(option);
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On a failed or missing reverse-geocode result this calls stopLocation, which also clears
        // the context.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            stopLocation();
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        LG.e("dakai=======(" + (mLocClient != null) + ")===============");
        if (mLocClient != null) {
            // The null-fix counter is reset here, so every start gets its own four tries.
            flag = 0;
            mLocClient.start();
            LG.e("dakai");
        }
    }

    /**
     * 关闭定位
     */
    public void stopLocation() {
        if (mLocClient != null) {
            mLocClient.stop();
        }

        if (mContext != null) {
            mContext = null;
        }

        // Clearing the client makes later startLocation calls no-ops until reInit supplies a
        // context again.
        mLocClient = null;
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // 连续4次获取的定位为null,则停止定位
            LG.e("定位");
            if (location == null) {
                flag++;
                // Example: the first three null fixes raise flag to 3 and the listener keeps
                // waiting. The fourth makes it 4, which is above 3, so location stops.
                if (flag > 3) {
                    stopLocation();
                    LG.e("定位失败");
                }
                return;
            } else {
                LG.e("定位成功，location.getLatitude()=" + location.getLatitude() + ",location.getLongitude()=" + location.getLongitude());
            }
            // The client is stopped before the geocode request, so repeated fixes can't start more
            // reverse geocodes.
            stopLocation();
            // 反地址编译
            mBaiduSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(), location.getLongitude())));
            SPUtils.putObject(Keys.LOCATION_INFO, location);
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }
}
