/*
 * Builds the header fields sent with a request, filling them from build info, stored preferences,
 * the last known location and the platform mode at construction time. Field initializers run
 * before the constructor body, so the timestamp, its MD5 token and the six-code value are fixed
 * first. The constructor then fills in the version, session, routing key, location, device id and
 * user token. In supplier mode the user token is replaced by the supplier login token and the
 * platform id becomes 3.
 */
package com.miritra.base.app.bean;

import android.os.Build;

import com.miritra.base.app.utils.BaseAppPlatform;
import com.miritra.base.app.utils.DeviceUtils;
import com.miritra.base.app.utils.MD5;
import com.miritra.base.app.utils.VersionUtils;
import com.miritra.base.utils.CTSystemUtil;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.Keys;
import com.utils.LG;

public class BaseRequestHead {
    public int _device_type_ = 1;// 平台标志 1 android 2 IOS 3 三方平台编号
    public String _dev_ = Build.MODEL;// 硬件信息 手机型号 DUA-AL10, 电脑型号 Test NeDaS Series
    public int _channel_ = 1;// 渠道编号
    public int _platform_id_ = 1;// 平台id  1车行后市场 3 供应商
    public String _xy_ = null;// 地理位置 经度，纬度
    public long _request_time_stamp_ = System.currentTimeMillis();// 请求时间戳,一个十三位的数字，不是一个字符串
    /**
     * The token is the MD5 hex digest of the timestamp wrapped in fixed text, so it is derived
     * from the same millisecond value sent in _request_time_stamp_.
     */
    public String _request_token_ = MD5.getHexMD5("car-mapi-" + _request_time_stamp_ + "-house");// 固定秘钥md5(car-mapi-(time)-house)
    public String _app_version_code_;// app版本编号 1.0.1
    public int _app_version_no_ = 0;// 客户端版本
    public String _system_version_no_;// 手机系统版本 6.0
    public String _device_id_;// 手机唯一标记
    public String _session_id_;// sessionId
    public String _routing_key_;// 推送key
    public String _user_token_;// 用户token
    public String _sixcode_token_ = BaseSPUtils.getUserInfo().hasSixCodePass;// 转账支付密码

    public BaseRequestHead() {
        String version = VersionUtils.getVersionName(BaseUIUtils.getContext());
        String endVersion = BaseSPUtils.getString(Keys.VERSION_KEY, "");
        // In debug builds a stored version string overrides the installed version name; an empty
        // or missing stored value falls back to the real one.
        if (LG.isDebug() && !BaseStringUtils.isEmpty(endVersion)) {
            _app_version_code_ = endVersion;
        } else {
            _app_version_code_ = version;
        }
        _app_version_no_ = VersionUtils.getVersionCode(BaseUIUtils.getContext());
        _system_version_no_ = CTSystemUtil.getSystemVersion();
        _routing_key_ = BaseSPUtils.getString(Keys.routingkey, null);
        _session_id_ = BaseSPUtils.getString(Keys._session_id_, null);
        LocationBean locationBean = LocationBean.getLocationBean();
        // _xy_ stays null when no location is known; otherwise it holds longitude then latitude
        // joined by a comma.
        _xy_ = null;
        if (locationBean != null) {
            _xy_ = locationBean.getLongitude() + "," + locationBean.getLatitude();
        }
        _device_id_ = DeviceUtils.getUniqueId(BaseUIUtils.getContext());
        LG.e("_user_token_====" + _user_token_ + "=====_xy_==" + _xy_);
        // The stored user token is read first; the supplier check below may overwrite it.
        _user_token_ = BaseSPUtils.getToken().userToken;
        //设置供应商token
        if (BaseAppPlatform.getInstance().isSupplier()) {
            _user_token_ = SupplierLoginInfo.get().getToken();
            _platform_id_ = 3;
        }

    }
}
