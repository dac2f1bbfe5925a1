/*
 * Handles two main-screen jobs that post directly through OkUtils rather than through
 * BasePresenter. One uploads an error log saved via SPUtils under the key "error". The other
 * registers the JPush registration id for the logged-in account. The error upload clears the saved
 * log before sending, and the push upload runs only when StringUtils reports a login.
 */
package cn.miritra.yctone.presenter;

import android.app.Activity;

import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.ErrorData;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.jpush.android.api.JPushInterface;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

/**
 * 关于main界面的业务
 */
public class MainPresenter {


    /**
     * 上传错误日志
     */
    public void uploadError() {
        String err = SPUtils.getString("error", "");
        if (!StringUtils.isEmpty(err)) {
            // 清空记录
            SPUtils.putString("error", "");
            ErrorData data = new ErrorData(err);
            String jsons = JsonUtils.getErrorData(data);
            // 地址:/mapi/appErrorLog/record.json
            OkUtils.post(Keys.BASE_URL + "/mapi/appErrorLog/record.json", jsons, null);
        }
    }

    /**
     * 关联账号
     * 地址：/mapi/message/user/pushinfo/save/userType_保存类型_userId_保存类型账号ID.json
     *
     * @param activity
     */
    public void uploadPUshId(Activity activity) {
        // 判断登录
        if (StringUtils.isLogin()) {
            // The businessId from the stored user info is the value used as userId in the URL.
            String userId = SPUtils.getUserInfo().businessId;
            String userType = SPUtils.getUserInfo().userType;
            String jpUrl = Keys.BASE_URL + "/mapi/message/user/pushinfo/save/userType_" + userType + "_userId_" + userId + ".json";
            String pushId = JPushInterface.getRegistrationID(activity.getApplicationContext());
            LG.e("pushID", "" + pushId);
            // With no push registration id yet, the user id is sent instead; if that is empty too,
            // nothing is posted.
            if (StringUtils.isEmpty(pushId)) pushId = userId;
            // The callback ignores a successful reply and only prints the stack trace on error.
            if (!StringUtils.isEmpty(pushId))
                OkUtils.post(jpUrl, JsonUtils.getPushID(pushId), new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String data) {
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }
                });
        }
    }
}
