/*
 * Launches external map apps with a route to a LocationBean's coordinates. Each open method first
 * checks by package name that the app is installed and shows a toast if it is not. openBaidu
 * passes the stored coordinates unchanged, while openGaoDe and openTencent first run them through
 * BD2GCJ. Each method returns true only after startActivity was called without an exception, and
 * callers use that result to decide whether to close their UI.
 */
package cn.miritra.yctone.activity.index.shopstreet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.miritra.base.app.bean.LocationBean;
import com.utils.TSUtil;

/**
 * 调起各种地图导航的工具
 */
public class NavigationUtils {
    /**
     * Package names checked by isInstalled before each launch.
     */
    public static final String BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String GAODE_MAP = "com.autonavi.minimap";
    public static final String TENCENT_MAP = "com.tencent.map";

    /**
     * 调用百度地图
     */
    public static boolean openBaidu(Activity context, LocationBean locationBean) {
        try {
            if (!isInstalled(context, BAIDU_MAP)) {
                TSUtil.show("请先安装百度地图");
                return false;
            }

            Intent intent = new Intent();
            // Deep link to the app's directions page, carrying latitude, longitude, the city as
            // the destination label, driving mode, and this app's package name as the source.
            Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:"
                    + locationBean.getLatitude()
                    + "," + locationBean.getLongitude()
                    + "|name:" + locationBean.getCity()      //目的地
                    + "&mode=driving&src=" + context.getPackageName());
            intent.setData(uri);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 打开高德地图 需要将终点转换为高德地图的标准
     */
    public static boolean openGaoDe(Activity activity, LocationBean locationBean) {
        try {
            if (!isInstalled(activity, GAODE_MAP)) {
                TSUtil.show("请先安装高德地图");
                return false;
            }

            // Converts the coordinates before building the link, unlike openBaidu.
            LatLng finalLatLng = NavigationUtils.BD2GCJ(new LatLng(locationBean.getLatitude(), locationBean.getLongitude()));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            String data = "androidamap://route?sourceApplication="
                    + 2131755093
                    + "&sname=我的位置"
                    + "&dlat=" + finalLatLng.latitude
                    + "&dlon=" + finalLatLng.longitude
                    + "&dname=" + locationBean.getCity()
                    + "&dev=0"
                    + "&m=0"
                    + "&t=0";
            intent.setData(Uri.parse(data));
            // Setting the package sends the intent only to that app, not to any other handler of
            // the scheme.
            intent.setPackage("com.autonavi.minimap");
            activity.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 腾讯地图
     */
    public static boolean openTencent(Activity activity, LocationBean locationBean) {
        try {
            if (!isInstalled(activity, TENCENT_MAP)) {
                TSUtil.show("请先安装腾讯地图");
                return false;
            }
            // Same conversion as in openGaoDe; the route type in the link is bus.
            LatLng finalLatLng = NavigationUtils.BD2GCJ(new LatLng(locationBean.getLatitude(), locationBean.getLongitude()));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Unlike openGaoDe, no package is set on this intent, so any app that handles the
            // scheme may receive it.
            String data = "qqmap://map/routeplan?type=bus"
                    + "&from=我的位置"
                    + "&fromcoord=0,0"
                    + "&to=" + locationBean.getCity()
                    + "&tocoord=" + finalLatLng.latitude + "," + finalLatLng.longitude
                    + "&policy=1"
                    + "&referer=myapp";
            intent.setData(Uri.parse(data));
            activity.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断app是否安装
     */
    public static boolean isInstalled(Context context, String uri) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(uri, 0);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Uses the map SDK's CoordinateConverter with BD09LL as the source type; no target type is set
     * here.
     */
    public static LatLng BD2GCJ(LatLng sourceLatLng) {
        CoordinateConverter converter = new CoordinateConverter();
        // 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.BD09LL);
        // sourceLatLng待转换坐标
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    /**
     * Shifts a point using its polar form: z and theta are the distance and angle of (longitude,
     * latitude) from the origin, each nudged by a small sine or cosine term. The point is then
     * rebuilt, and fixed offsets are added to longitude and latitude.
     */
    public static LatLng GCJ2BD(LatLng sourceLatLng) {
        double x = sourceLatLng.longitude, y = sourceLatLng.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI);
        double tempLongitude = z * Math.cos(theta) + 0.0065;
        double tempLatitude = z * Math.sin(theta) + 0.006;
        LatLng gps = new LatLng(tempLatitude, tempLongitude);
        return gps;
    }
}
