/*
 * Gets the device position once through the Baidu location SDK for one Activity. startLocation
 * registers a lifecycle callback that stops everything when that Activity is destroyed. It then
 * asks for coarse and fine location. Once both are granted, it builds and starts a LocationClient
 * whose MyLocationListener handles results. The first non-null fix is cached as a LocationBean,
 * handed to OnLocationListener, and followed by stopLocation. stopLocation drops the client, the
 * listener and the Activity. Because mActivity is null afterwards, a later startLocation returns
 * at once, so each lookup needs a new instance.
 */
package cn.miritra.yctone.utils;

import android.Manifest;
import android.app.Activity;

import cn.miritra.permission.XPermission;
import cn.miritra.permission.callback.PermissionListener;
import cn.miritra.permission.callback.PermissionListenerAdapter;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.miritra.base.app.bean.LocationBean;
import com.miritra.base.utils.DefActivityLifecycleCallbacks;
import com.utils.LG;

/**
 * 百渡地图定位
 */

public class LocationUtils {

    /**
     * Both permissions are requested together, and the client starts only in onSucceed.
     */
    private final String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };



    private Activity mActivity;
    private LocationClient mLocationClient;

    private OnLocationListener mOnLocationListener;
    private PermissionListener permissionListener;

    public void setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    public LocationUtils(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void startLocation() {
        if (mActivity == null)
            return;
        // The callback compares the destroyed Activity with mActivity, so other activities closing
        // are ignored. Only the matching one unregisters the callback and stops location.
        mActivity.getApplication().registerActivityLifecycleCallbacks(new DefActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (mActivity == null)
                    return;
                if (mActivity == activity) {
                    mActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    stopLocation();
                }
            }
        });
        XPermission.with(mActivity)
                .permissions(needPermissions)
                .showSetting(false)
                .request(new PermissionListenerAdapter() {
                    @Override
                    public void onSucceed() {
                        // Any error while creating or starting the client is swallowed. In that
                        // case OnLocationListener is never called.
                        try {
                            LocationClient client = initLocationOption();
                            if (client != null)
                                client.start();
                        } catch (Throwable throwable) {
                        }
                    }

                    @Override
                    public void onAfter() {
                        if (permissionListener != null) {
                            permissionListener.onAfter();
                        }
                    }
                });
    }

    /**
     * Stops and drops the client and clears the listener and Activity. A second call finds nothing
     * to stop and leaves everything null.
     */
    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        mOnLocationListener = null;
        mActivity = null;
    }

    private LocationClient initLocationOption() {
        if (mActivity == null) return null;
        // A client that already exists is returned as is, so options and the listener are
        // registered only once per client.
        if (mLocationClient != null)
            return mLocationClient;
        // The client is given the application context rather than the Activity.
        mLocationClient = new LocationClient(mActivity.getApplicationContext());

        LocationClientOption option = new LocationClientOption();
        // 设置是否打开gps进行定位
        option.setOpenGps(true);
        // 设置定位模式（高精度，仅电池，仅gps）
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置返回经纬度坐标类型，默认如下gcj02
        // gcj02：国测局坐标,bd09ll：百度经纬度坐标,bd09：百度墨卡托坐标,海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");
        // 设置发起定位请求的间隔，int类型，单位ms，如果设置为0，则代表单次定位，即仅定位一次，默认为0
        // 如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(1000);
        // 设置是否需要地址信息，默认为无地址
        option.setIsNeedAddress(true);

        option.setOpenAutoNotifyMode();
        option.setOpenAutoNotifyMode(1000, 1, 1);

        mLocationClient.setLocOption(option);

        MyLocationListener mLocationListener = new MyLocationListener();
        // 注册监听函数
        mLocationClient.registerLocationListener(mLocationListener);
        return mLocationClient;
    }

    public void setOnLocationListener(OnLocationListener onLocationListener) {
        this.mOnLocationListener = onLocationListener;
    }

    public interface OnLocationListener {
        void onLocation(BDLocation bdLocation);
    }

    /**
     * 实现实位回调监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result is passed on to the listener, but location keeps running because
            // stopLocation is not called on this path.
            if (location == null) {
                if (mOnLocationListener != null) {
                    mOnLocationListener.onLocation(location);
                }
                return;
            } else {
                try {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    LocationBean bean = new LocationBean(latitude, longitude);
                    String city = location.getCity();
                    LG.e("location", "latitude==" + latitude);
                    LG.e("location", "longitude==" + longitude);
                    LG.e("location", "city==" + city);
                    // A null city leaves the LocationBean's city unset. Latitude and longitude are
                    // cached either way.
                    if (city != null) bean.setCity(city);
                    bean.cache();// 保存起来
                    LG.e(bean.toString());
                } catch (Throwable et) {
                }
                if (mOnLocationListener != null) {
                    mOnLocationListener.onLocation(location);
                }
                // Runs after the listener. The listener can therefore read this object, but the
                // client, listener and Activity are all cleared once it returns.
                stopLocation();
            }

        }


    }

}
