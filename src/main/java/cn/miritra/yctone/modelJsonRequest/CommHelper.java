/*
 * Small request helpers around user data. messageReadByUser marks a message category read and then
 * refreshes; refreshBasicData reloads user data, or resets the cart count when logged out.
 * getCommHelper returns a new instance each time, while the completion listener is static, so it
 * is shared by every instance.
 */
package cn.miritra.yctone.modelJsonRequest;

import cn.miritra.yctone.activity.main.presenter.MePresenter;
import cn.miritra.yctone.bean.CountResultData;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;

/**
 * 公共的网络请求业务处理
 */
public class CommHelper {
    public static CommHelper getCommHelper() {
        return new CommHelper();
    }


    /**
     * Does nothing without stored user info that has both a type and a business id; e.g. type "2",
     * business id "88" and catId "5" give ".../userType_2_userId_88_catId_5.json".
     */
    public void messageReadByUser(final String catId) {
        UserInfo userInfo = BaseSPUtils.getUserInfo();
        if (userInfo != null && !BaseStringUtils.isEmpty(userInfo.userType) && !BaseStringUtils.isEmpty(userInfo.businessId)) {
            String urlBase = Keys.getBaseUrl() + "/mapi/message/readByUser/userType_%s_userId_%s_catId_%s.json";
            String url = String.format(urlBase, userInfo.userType, userInfo.businessId, catId);

            OkHttpPresenter.with().post(url, JsonMapUtils.getRequestMap(), new BeanCallback<Object>() {
                @Override
                public void onSucceed(BaseResponseHead head, Object object) {
                    // Refresh runs only when the callback reports success.
                    refreshBasicData();
                }
            });

        }
    }

    /**
     * 刷新基本数据，用户信息
     */
    public void refreshBasicData() {
        if (!StringUtils.isLogin()) {
            // When logged out, the cart count event is sent instead, and MePresenter is not
            // called.
            CountResultData.sendEventBusShopCarItemBean();
            return;
        }
        MePresenter.refreshBasicData(null);
    }

    /**
     * Listener of the older callers; static because getCommHelper hands out a new instance on
     * every call.
     */
    private static OnCommCompletedListener sOnCommCompletedListener;

    public void setOnCommCompletedListener(OnCommCompletedListener listener) {
        // Replaces the one shared listener, whichever instance it is called on.
        sOnCommCompletedListener = listener;
    }

    /**
     * Refreshes the basic data (as refreshBasicData, the counts arrive by their own event), then
     * tells the completed listener.
     */
    public void fromNet() {
        refreshBasicData();
        if (sOnCommCompletedListener != null) {
            sOnCommCompletedListener.onCommCompleted();
        }
    }

    /**
     * Drops the listener, so it no longer holds the caller.
     */
    public void onDestroy() {
        sOnCommCompletedListener = null;
    }

    public interface OnCommCompletedListener {
        void onCommCompleted();
    }


}
