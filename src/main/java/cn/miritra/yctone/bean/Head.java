/*
 * Builds the common request header: each new instance stamps the current time, derives a request
 * token from it, and gathers the stored user token, payment-password flag, app and system
 * versions, routing key, session id, last saved location and a device id. The constructor reads
 * stored preferences and the application context, so both must be available before a Head is
 * created. Create a fresh Head per request, since the timestamp and token are fixed when the
 * constructor runs.
 */
package cn.miritra.yctone.bean;

import android.os.Build;

import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.utils.DeviceUtils;
import cn.miritra.yctone.utils.MD5;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.baidu.location.BDLocation;
import com.ct.utils.CTSystemUtil;
import com.utils.LG;

public class Head {
    /**
     * Device type, channel and platform default to 1 at field initialisation, and _dev_ takes the
     * phone model from Build.MODEL.
     */
    public int _device_type_ = 1;
    public String _dev_ = Build.MODEL;
    //用户的经纬度
    public String _xy_;
    // 分配 渠道
    public int _channel_ = 1;
    public int _platform_id_ = 1;
    public long _request_time_stamp_;
    // 加密token :MD5(前缀 + "请求时的毫秒数" + 后缀)
    public String _request_token_;
    // 用户登陆成功后的token
    public String _user_token_;
    // 是否有支付密码
    public String _sixcode_token_;
    // 版本名称（ 1.0.0 ）
    public String _app_version_code_;
    // Android（6.0.1）
    public String _system_version_no_;
    public String _routing_key_;
    public String _session_id_;
    // 获取android手机设备号
    public String _device_id_;
    /** 对应调试接口key */
    public String _key_;

    public Head() {
        _request_time_stamp_ = System.currentTimeMillis();
        // The token is the hex MD5 of a fixed prefix literal, the millisecond timestamp and a
        // fixed suffix literal, so it changes with each instance and pairs with the
        // _request_time_stamp_ sent beside it.
        _request_token_ = MD5.getHexMD5("REQUEST_SALT_PREFIX" + _request_time_stamp_ + "REQUEST_SALT_SUFFIX");
        /*获取当前的用户token*/
        _user_token_ = SPUtils.getToken().userToken;
        _sixcode_token_ = SPUtils.getUserInfo().hasSixCodePass;
        /*APP版本*/
        _app_version_code_ = PhoneUtils.getVersionName(UIUtils.getContext());
        _system_version_no_ = CTSystemUtil.getSystemVersion();
        _routing_key_ = SPUtils.getString(Keys.routingkey, null);
        _session_id_ = SPUtils.getString(Keys._session_id_, null);
        BDLocation location = SPUtils.getObject(Keys.LOCATION_INFO, BDLocation.class);
        // Stays null unless a stored location exists with a non-empty city; then it becomes
        // "longitude,latitude", for example 121.5,31.2.
        _xy_ = null;
        if (location != null && !StringUtils.isEmpty(location.getCity())) {
            _xy_ = location.getLongitude() + "," + location.getLatitude();
        }

        _device_id_ = DeviceUtils.getUniqueId(UIUtils.getContext());
        LG.e("_xy_==" + _xy_);
    }
}
