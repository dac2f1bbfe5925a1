/*
 * Holds the profile screen's two requests. One fetches the page data for the caller's callback;
 * the other refreshes that data in the background and saves it.
 */
package cn.miritra.yctone.activity.main.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.miritra.yctone.bean.CountResultData;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.BaseSPUtils;
import com.utils.Keys;

public class MePresenter {

    // 个人中心请求接口
    public static void getMineData(Activity activity, StringCallback<CountResultData> myCallBack) {
        String url = Keys.getBaseUrl() + "/mapi/page/my/data.json";
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseRequestData(), myCallBack);
    }

    // 刷新个人中心的基础数据并保存
    public static void refreshBasicData(Activity activity) {

        // Skips the request unless the user is logged in with a stored user whose businessId and
        // userType are both non-empty. The userType value is held in userID.
        if (!StringUtils.isLogin()) {
            return;
        }
        String businessId = null;
        String userID = null;
        UserInfo userInfo = BaseSPUtils.getUserInfo();
        if (userInfo != null) {
            businessId = userInfo.businessId;
            userID = userInfo.userType;
        }
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(businessId)) {
            return;
        }
        String url = Keys.getBaseUrl() + "/mapi/page/my/refresh.json";
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getRequestMap(), new BeanCallback<CountResultData>() {
            @Override
            public void onSucceed(BaseResponseHead head, CountResultData data) {
                if (data != null) {
                    try {
                        // Components are copied from the stored data into the fresh response
                        // before it is saved. Any exception from either step is printed and
                        // swallowed, and nothing reaches the caller.
                        data.components = CountResultData.getCommData().components;
                        data.putCountResultData();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

}
